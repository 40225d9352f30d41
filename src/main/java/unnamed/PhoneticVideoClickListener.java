/*
 * On click, hides the play image and bottom layout of the PhoneticMain screen, shows the video
 * container and progress bar, and sets a PreparedDispatcher of kind 9 as the video view's prepared
 * listener.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;

public final class PhoneticVideoClickListener implements View.OnClickListener {
    public final PhoneticMain phonetic;

    public PhoneticVideoClickListener(PhoneticMain main) {
        this.phonetic = main;
    }

    @Override
    public void onClick(View v) {
        PhoneticMain phoneticMain = this.phonetic;
        phoneticMain.playImage.setVisibility(View.GONE);
        phoneticMain.bottomLayout.setVisibility(View.GONE);
        phoneticMain.videoContainer.setVisibility(View.VISIBLE);
        phoneticMain.progressBar.setVisibility(View.VISIBLE);
        phoneticMain.videoView.setOnPreparedListener(new PreparedDispatcher(9, this));
    }
}
