/*
 * Pauses the spoken screen's embedded video and opens FilmPlayOnActivity with the word's title,
 * the video path and the current playback position as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

public final class PlayFilmClickListener implements View.OnClickListener {
    public final spokenMain spoken;
    public final WordVideoData item;

    public PlayFilmClickListener(spokenMain spoken, WordVideoData item){
        this.spoken=spoken;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        spoken.videoView.pause();
        Intent intent = new Intent(spoken.activity, FilmPlayOnActivity.class);
        intent.putExtra("title", item.worden);
        intent.putExtra("url", spoken.videoView.path);
        intent.putExtra("time", spoken.videoView.getCurrentPosition());
        // Request code 11 identifies this launch when its result reaches spoken's
        // onActivityResult.
        spoken.startActivityForResult(intent, 11);
    }
}
