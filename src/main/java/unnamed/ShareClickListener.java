package unnamed;

import android.content.Intent;
import android.view.View;

import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.videoMain;

/**
 * Full-screen button of the video screen: pauses the inline player and opens the full-screen
 * player at the same position. The position it returns comes back through onActivityResult.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final videoMain main;
    public final String title;

    public ShareClickListener(videoMain main, String title) {
        this.main = main;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // Pausing first means the position read below is where the inline player stopped, so full
        // screen resumes at the same spot.
        main.videoView.pause();
        Intent intent = new Intent(main.activity, FilmPlayOnActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", main.videoView.path);
        intent.putExtra("time", main.videoView.getCurrentPosition());
        // The full-screen player's result comes back under request code 11.
        main.startActivityForResult(intent, 11);
    }
}
