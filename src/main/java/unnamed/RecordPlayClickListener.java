/*
 * Plays back a recording whose file path is stored as the tag of the clicked view. The click is
 * acted on only when the reader's elapsedSeconds is 0, the tag is set and a player exists. It then
 * sets pageIndex and elapsedSeconds, resets the shared player, loads the path and starts it if it
 * is not playing. If loading fails, it puts back the reader's recording controls and prompt.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;

import java.io.IOException;
import java.util.Locale;

public final class RecordPlayClickListener implements View.OnClickListener {

    public final hbWordRead reader;

    public RecordPlayClickListener(hbWordRead reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        hbWordRead reader = this.reader;
        // Works as a gate: while elapsedSeconds is not 0, including the 3 set below, clicks are
        // ignored.
        if (reader.elapsedSeconds == 0) {
            // The tag must be a String path or null; a null tag does nothing.
            String str = (String) v.getTag();
            if (str != null && reader.mediaPlayer != null) {
                hbWordRead wordRead = this.reader;
                wordRead.pageIndex = R.id.rlPlayRecord;
                wordRead.elapsedSeconds = 3;
                if (wordRead.mediaPlayer.isPlaying()) {
                    this.reader.mediaPlayer.stop();
                }
                hbWordRead playerOwner = this.reader;
                // Resetting puts the player back to its idle state, because setDataSource on a
                // player that already has a source throws IllegalStateException.
                playerOwner.mediaPlayer.reset();
                try {
                    this.reader.mediaPlayer.setDataSource(str);
                    this.reader.mediaPlayer.prepare();
                } catch (IOException e) {
                    // On failure, recording is allowed again and elapsedSeconds goes back to 0,
                    // which reopens the gate; e.g. autoStopSeconds 10 makes the prompt name 10
                    // seconds.
                    this.reader.recordIcon.setImageResource(R.drawable.ic_record);
                    MainFragment.updateImageLevel(this.reader.playRecordIcon);
                    this.reader.recordAllowed = true;
                    this.reader.elapsedSeconds = 0;
                    this.reader.recordText.setText(String.format(Locale.CHINESE, "点击录音，%d秒后自动结束", Integer.valueOf(this.reader.autoStopSeconds)));
                }
                if (!this.reader.mediaPlayer.isPlaying()) {
                    this.reader.playRecordIcon.setImageLevel(0);
                    this.reader.audioIcon.setImageLevel(1);
                    this.reader.mediaPlayer.start();
                }
            }
        }
    }
}
