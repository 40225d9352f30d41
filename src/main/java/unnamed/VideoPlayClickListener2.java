/*
 * On click, pauses the PDMain video and opens FilmPlayOnActivity with the current word, the video
 * path and the playback position, asking for a result with request code 11.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;

public final class VideoPlayClickListener2 implements View.OnClickListener {
    public final PDMain main;

    public VideoPlayClickListener2(PDMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // Paused before the position is read, so the time sent matches where playback stopped.
        main.videoView.pause();

        Intent intent = new Intent(main.activity, FilmPlayOnActivity.class);
        intent.putExtra("title", main.currentWord);
        intent.putExtra("url", main.videoPath);
        intent.putExtra("time", main.videoView.getCurrentPosition());
        main.startActivityForResult(intent, 11);
    }
}
