package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * Prev and next buttons of the picture-book word page. Any other view passed in is ignored.
 */
public final class HbWordMainClickListener implements View.OnClickListener {
    public final hbWordMain wordMain;

    public HbWordMainClickListener(hbWordMain hbwordmain) {
        this.wordMain = hbwordmain;
    }

    @Override
    public void onClick(View view) {
        hbWordMain hbwordmain = this.wordMain;
        if (view == hbwordmain.prevButton) {
            // Going back is allowed only while the word position is positive, and each use steps
            // back one word. The next button has no such limit.
            if (DataSave.hb_select_wordposition > 0) {
                hbwordmain.activity.playClickSound();
                DataSave.hb_select_wordposition--;
                // Navigating to the same destination again redraws the page for the decremented
                // position.
                hbwordmain.activity.navController.navigate(R.id.id_huibenwordmain);
            }
        } else if (view == hbwordmain.nextButton) {
            hbwordmain.activity.playClickSound();
            // Next leaves hb_select_wordposition unchanged, so the reading page works on the same
            // word.
            hbwordmain.activity.navController.navigate(R.id.id_huibenwordread);
        }
    }
}
