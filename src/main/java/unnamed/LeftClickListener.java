package unnamed;

import android.content.Intent;
import android.view.View;

import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;

/**
 * Back button of the full-screen player: hands the position reached back to the screen that
 * opened it (as the result code and as extra "result", in ms) and closes.
 */
public final class LeftClickListener implements View.OnClickListener {
    public final FilmPlayOnActivity activity;

    public LeftClickListener(FilmPlayOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read before finish, while the player still holds the position.
        int position = activity.videoView.getCurrentPosition();
        Intent data = new Intent();
        data.putExtra("result", position);
        // Some openers read the position from the result code, others from the extra.
        activity.setResult(position, data);
        // setResult comes before finish so the opener receives the position.
        activity.finish();
    }
}
