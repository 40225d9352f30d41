/*
 * Pauses the current lesson player and records the position where it stopped. It then starts
 * FullScreenClass for a result with request code 11. The Bundle passes the exercise list, the
 * local file path and that position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

public final class OpenFullScreenListener implements View.OnClickListener {
    public final classMain classMain;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(classMain.activity, FullScreenClass.class);
        Bundle bundle = new Bundle();

        //包装视频播放信息
        int pausedPosition;
        // Lesson type 0 is played by audioPlayer and also sends the slide timings. Any other type
        // uses videoView and sends no slide list.
        if (classMain.lessonType == 0) {
            classMain.audioPlayer.pause();
            pausedPosition = classMain.audioPlayer.getCurrentPosition();
            bundle.putSerializable("slidlist", classMain.slideTimings);
        } else {
            classMain.videoView.pause();
            pausedPosition = classMain.videoView.getCurrentPosition();
        }
        bundle.putSerializable("exerlist", classMain.exerciseList);
        bundle.putString("url", classMain.localFilePath);
        bundle.putInt("currenttime", pausedPosition);

        intent.putExtras(bundle);
        classMain.startActivityForResult(intent, 11);
    }

    public OpenFullScreenListener(classMain main) {
        classMain = main;
    }
}
