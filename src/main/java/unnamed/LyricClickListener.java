package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

/**
 * Selects the first tab. It highlights tabOne, dims tabTwo, shows contentPanel and hides
 * hintPanel, which is the reverse of the second tab's state.
 */
public final class LyricClickListener implements View.OnClickListener {
    public final videoMain main;

    public LyricClickListener(videoMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        videoMain main = this.main;
        main.tabOne.setTextColor(main.getResources().getColor(R.color.colorWhite));
        main.tabOne.setBackgroundColor(main.getResources().getColor(R.color.colorPrimaryDark));
        main.contentPanel.setVisibility(View.VISIBLE);
        main.tabTwo.setTextColor(main.getResources().getColor(R.color.colorLightBlack));
        main.tabTwo.setBackgroundColor(main.getResources().getColor(R.color.colorWhite));
        main.hintPanel.setVisibility(View.GONE);
    }
}
