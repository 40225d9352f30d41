package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.listening.listeningMain;

/**
 * "查看原文" on the listening page: shows the original text and its divider, a second tap hides
 * them again.
 */
public final class ShowTextToggleListener implements View.OnClickListener {
    public final listeningMain listening;
    public final View divider;

    public ShowTextToggleListener(listeningMain listening, View divider) {
        this.listening = listening;
        this.divider = divider;
    }

    @Override
    public void onClick(View view) {
        listening.activity.playClickSound();
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap shows
        // both. The divider always ends in the text's new state.
        if (listening.showText.getVisibility() == View.VISIBLE) {
            listening.showText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            listening.showText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }
}
