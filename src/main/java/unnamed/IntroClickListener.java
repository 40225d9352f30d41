package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

/**
 * Selects the second tab (the video's introduction): it highlights introTab, dims lyricTab, shows
 * introText and hides the subtitle list, the reverse of LyricClickListener.
 */
public final class IntroClickListener implements View.OnClickListener {
    public final videoMain main;

    public IntroClickListener(videoMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        videoMain main = this.main;
        // All four tab colors are set on every tap, so the result never depends on which tab was
        // shown before.
        main.introTab.setTextColor(main.getResources().getColor(R.color.colorWhite));
        main.introTab.setBackgroundColor(main.getResources().getColor(R.color.colorPrimaryDark));
        main.introText.setVisibility(View.VISIBLE);
        main.lyricTab.setTextColor(main.getResources().getColor(R.color.colorLightBlack));
        main.lyricTab.setBackgroundColor(main.getResources().getColor(R.color.colorWhite));
        // GONE rather than INVISIBLE, so the list gives up its space to introText.
        main.trackList.setVisibility(View.GONE);
    }
}
