package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;

import java.io.IOException;

/**
 * Plays the file named by the clicked view's tag on the pattern screen: the pattern's audio
 * (ivAudio0) or the learner's recording (the play-record panel). studyStep keeps the view id, so
 * the completion listener knows which button to restore.
 */
public final class PatternAudioClickListener implements View.OnClickListener {
    public final patternMain pattern;

    public PatternAudioClickListener(patternMain pattern) {
        this.pattern = pattern;
    }

    @Override
    public void onClick(View view) {
        patternMain main = this.pattern;
        // Nothing plays while a recording is made or scored, or once the player is released.
        if (main.playedSeconds != 0 || main.mediaPlayer == null) {
            return;
        }
        String path = (String) view.getTag();
        // The tag still holds the URL while the audio downloads, and the recording path before
        // anything was recorded: both are no playable file yet.
        if (path == null || !StringUtils.fileExists(path)) {
            return;
        }
        // reset puts the player back to idle, the only state that accepts a new data source after
        // an earlier play.
        main.mediaPlayer.reset();
        try {
            main.mediaPlayer.setDataSource(path);
            main.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Recording is blocked until the completion listener sets playedSeconds back to 0.
        main.playedSeconds = 3;
        main.studyStep = view.getId();
        main.recordIcon.setImageResource(R.drawable.ic_record_u);
        // Only the button that started playback changes its icon; the other panel keeps its own.
        if (view.getId() == R.id.ivAudio0) {
            main.audioButton.setImageResource(R.drawable.ic_playdd_d);
        } else {
            main.playRecordIcon.setImageLevel(0);
        }
        main.mediaPlayer.start();
    }
}
