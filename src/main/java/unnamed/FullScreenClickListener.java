package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;

/**
 * "Exit full screen" of the full-screen lesson: stops playback and returns to the lesson screen,
 * handing back the position reached as the result code (the lesson screen resumes there).
 */
public final class FullScreenClickListener implements View.OnClickListener {
    public final FullScreenClass activity;

    public FullScreenClickListener(FullScreenClass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position;
        // Lesson type 0 plays through audioPlayer; any other type plays through videoView.
        if (activity.lessonType == 0) {
            activity.audioPlayer.pause();
            position = activity.audioPlayer.getCurrentPosition();
        } else {
            activity.videoView.pause();
            position = activity.videoView.getCurrentPosition();
        }
        // Pausing first fixes the position before it is read and handed back as the result code.
        BitmapUtils.finishWithCode(activity, position);
    }
}
