package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.notes.notesMain;

/**
 * Back button of a note in a unit with several notes: returns to the unit's note list.
 */
public final class NotesBackListener implements View.OnClickListener {
    public final notesMain notes;

    public NotesBackListener(notesMain notes) {
        this.notes = notes;
    }

    @Override
    public void onClick(View view) {
        notes.activity.playClickSound();
        notes.activity.navController.navigate(R.id.id_noteslist);
    }
}
