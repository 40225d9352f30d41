package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;

public final class WordMainClickListener implements View.OnClickListener {
    public final hbWordMain wordMain;

    public WordMainClickListener(hbWordMain hbwordmain) {
        this.wordMain = hbwordmain;
    }

    @Override
    public void onClick(View view) {
        hbWordMain hbwordmain = this.wordMain;
        if (view == hbwordmain.prevButton) {
            // Going back is allowed only while AppConfig.remaining is positive, and each use
            // spends one. The next button has no such limit.
            if (AppConfig.remaining > 0) {
                hbwordmain.base.click();
                AppConfig.remaining--;
                hbwordmain.base.navController.navigate(R.id.id_huibenwordmain);
            }
        } else if (view == hbwordmain.nextButton) {
            hbwordmain.base.click();
            hbwordmain.base.navController.navigate(R.id.id_huibenwordread);
        }
    }
}
