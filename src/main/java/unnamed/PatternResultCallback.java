/*
 * Receives results for patternMain. onResult shows the score string and comment and sets
 * isRecording, unless the activity is finishing or the screen is stopped. onBitmapLoaded puts a
 * loaded bitmap into the word image.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;

import java.util.Locale;

public final class PatternResultCallback implements CountListener, Dismissable {
    public final patternMain pattern;

    public PatternResultCallback(final patternMain pattern) {
        this.pattern = pattern;
    }

    @Override
    public void onResult(final int i, final String s, final int wordCount, final String com) {
        patternMain patternMain = pattern;
        if (patternMain.activity.isFinishing() || patternMain.stopped)
            return;
        patternMain.scoreText.setText("得分：".concat(s));
        patternMain.commentText.setText(com);
        patternMain.isRecording = true;
        // The record prompt is reset only after playback has happened, and it shows
        // maxRecordSeconds as the auto-stop limit.
        if (patternMain.hasPlayed) {
            patternMain.recordText.setText(String.format(Locale.CHINESE, "点击录音，%d秒后自动结束", patternMain.maxRecordSeconds));
            patternMain.recordIcon.setImageResource(R.drawable.ic_record);
            MainFragment.updateImageLevel(patternMain.playRecordIcon);
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        pattern.wordImage.setImageBitmap(bitmap);
    }

}
