/*
 * Plays a clip of an audio file when a list item is tapped. The file path comes from the view's
 * tag, and the clip bounds come from start and end times in seconds given at construction. It
 * stops any current playback and takes the animation from the tapped view's drawable. It then
 * prepares the player, works out position and length in milliseconds, updates the labels and seek
 * bar, and passes the length to listeningMain.startPlayback.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.columns.listening.listeningMain;

import java.io.IOException;
import java.util.Locale;

/**
 * 点击试听按钮
 */
public final class ListenItemClickListener implements View.OnClickListener {
    public final listeningMain activity;
    public final String startTime;
    public final String endTime;

    public ListenItemClickListener(listeningMain activity, final String startTime, final String endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }


    @Override
    public void onClick(View layout) {
        listeningMain activity = this.activity;
        if (activity.audioPlayer == null) {
            return;
        }
        String audioPath = (String) layout.getTag();
        // Tags shorter than three characters are treated as having no audio.
        if (audioPath == null || audioPath.length() < 3)
            return;

        // Only one clip plays at a time, so the previous animation goes back to its first frame
        // before the new one is taken.
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.stop();
            if (activity.playAnimation != null) {
                activity.playAnimation.selectDrawable(0);
                activity.playAnimation.stop();
            }
        }
        if (layout instanceof ImageView) {
            activity.playAnimation = (AnimationDrawable) ((ImageView) layout).getDrawable();
        } else if (layout instanceof TextView) {
            // For a TextView, the animation is its left compound drawable, index 0 of left, top,
            // right, bottom.
            activity.playAnimation = (AnimationDrawable) ((TextView) layout).getCompoundDrawables()[0];
        } else
            return;

        if (activity.playAnimation != null)
            activity.playAnimation.start();

        try {
            activity.audioPlayer.reset();
            activity.audioPlayer.setDataSource(audioPath);
            activity.audioPlayer.prepare();
        } catch (IOException te) {
            if (activity.playAnimation != null) {
                activity.playAnimation.selectDrawable(0);
                activity.playAnimation.stop();
            }
            te.printStackTrace();
        }

        double S1 = 0.0;
        if (!TextUtils.isEmpty(startTime)) {
            try {
                // A time that does not parse stays 0.0, which means the start of the file or no
                // end.
                S1 = Double.parseDouble(startTime);
            } catch (Exception e) {
            }
        }
        double S2 = 0.0;
        if (!TextUtils.isEmpty(endTime)) {
            try {
                S2 = Double.parseDouble(endTime);
            } catch (Exception e) {
            }
        }
        activity.playPosition = (int) (S1 * 1000);
        // Example: start "1.5" and end "4.25" give position 1500 and duration 2750 ms. A missing
        // end, or an end of 0, plays from 1500 to the end of the file.
        if (S2 > 0.001) {
            activity.playDuration = (int) ((S2 - S1) * 1000);
        } else {
            activity.playDuration = activity.audioPlayer.getDuration() - activity.playPosition;
        }
        activity.startText.setText("0:00.000");
        activity.progressText.setText("0:00.000");
        // Formats as m:ss.mmm. For example, 75250 ms gives sec 75 and min 1, so the label reads
        // "1:15.250".
        int sec = activity.playDuration / 1000;
        int min = sec / 60;
        String durationStr = String.format(Locale.CHINESE, "%d:%02d.%03d", min, sec - min * 60, activity.playDuration % 1000);
        activity.endText.setText(durationStr);
        activity.audioSeekBar.setMax(activity.playDuration);
        activity.audioSeekBar.setProgress(0);

        listeningMain.startPlayback(activity, activity.playDuration);
    }
}
