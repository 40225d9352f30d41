package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * The previous and next buttons of the picture-book word reading page: previous goes back to the
 * word before this one (its word page), next goes on to spelling this word.
 */
public final class ReadNavListener implements View.OnClickListener {
    public final hbWordRead read;

    public ReadNavListener(hbWordRead read) {
        this.read = read;
    }

    @Override
    public void onClick(View view) {
        if (view == read.prevButton) {
            // Position 0 is the first word, where previous does nothing and plays no sound.
            if (DataSave.hb_select_wordposition > 0) {
                read.activity.playClickSound();
                DataSave.hb_select_wordposition--;
                // Previous opens the earlier word's page; next keeps the position and goes on to
                // spelling this word.
                read.activity.navController.navigate(R.id.id_huibenwordmain);
            }
        } else if (view == read.nextButton) {
            read.activity.playClickSound();
            read.activity.navController.navigate(R.id.id_huibenwordwrite);
        }
    }
}
