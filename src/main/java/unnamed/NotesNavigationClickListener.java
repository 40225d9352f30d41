/*
 * Plays a click sound and navigates the owning notesMain's activity to id_notesunit. While
 * owner.popupWindow is set, the click is ignored and makes no sound.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.notes.notesMain;

public final class NotesNavigationClickListener implements View.OnClickListener {
    public final notesMain owner;

    @Override
    public void onClick(View view) {
        if (owner.popupWindow != null) {
            return;
        }
        owner.activity.playClickSound();
        owner.activity.navController.navigate(R.id.id_notesunit);
    }

    public NotesNavigationClickListener(notesMain notesmain) {
        owner = notesmain;
    }
}
