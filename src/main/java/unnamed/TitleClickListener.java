package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

/**
 * The title bar (book name and grade): opens the book picker, except for book 137, which hides
 * the picker like the drawer does.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TitleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Book 137 returns before the click sound, so tapping its title gives neither a sound nor
        // the book picker.
        if (MainApp.adController.m_BookID == 137) {
            return;
        }
        activity.playClickSound();
        activity.navController.navigate(R.id.id_selectBook);
    }
}
