package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.pattern.patternMain;

/**
 * Tapping the pattern's picture plays the pattern's audio, as the audio button does.
 */
public final class RecordToggleListener implements View.OnClickListener {
    public final patternMain pattern;
    public final PatternAudioClickListener audioListener;

    public RecordToggleListener(patternMain pattern, PatternAudioClickListener audioListener) {
        this.pattern = pattern;
        this.audioListener = audioListener;
    }

    @Override
    public void onClick(View view) {
        // The audio button is disabled when the pattern has no audio.
        if (pattern.audioButton.isEnabled()) {
            // The audio button is passed as the view, so the audio listener behaves as if that
            // button was clicked.
            audioListener.onClick(pattern.audioButton);
        }
    }
}
