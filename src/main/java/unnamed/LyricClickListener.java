/*
 * Switches a videoMain screen to its lyric tab. It highlights lyricTab, shows trackList, dims
 * introTab and hides introText, so exactly one tab's content is visible.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class LyricClickListener implements View.OnClickListener {
    public final videoMain main;

    public LyricClickListener(videoMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        videoMain main = this.main;
        main.lyricTab.setTextColor(main.getResources().getColor(R.color.colorWhite));
        main.lyricTab.setBackgroundColor(main.getResources().getColor(R.color.colorPrimaryDark));
        // The track list and the intro text are toggled as a pair; changing only one would leave
        // both visible or both hidden.
        main.trackList.setVisibility(View.VISIBLE);
        main.introTab.setTextColor(main.getResources().getColor(R.color.colorLightBlack));
        main.introTab.setBackgroundColor(main.getResources().getColor(R.color.colorWhite));
        main.introText.setVisibility(View.GONE);
    }
}
