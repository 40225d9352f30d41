package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.io.File;
import java.io.IOException;

public final class PlayRecordClickListener implements View.OnClickListener {
    public final videoMain host;

    public PlayRecordClickListener(videoMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Ignored in states 1 and 2, without a player, or with an empty list. Only states 0 and 3
        // act.
        if (host.state != 1 && host.state != 2 && host.mediaPlayer != null && host.count > 0) {
            if (host.state == 0) {
                if (host.position >= 0 && host.position < host.count) {
                    PlaybackState record = (PlaybackState) host.items.get(host.position);
                    // Playback starts only when the file at record.note exists. Otherwise the
                    // click does nothing.
                    if (new File(record.note).exists()) {
                        host.playIcon.setImageResource(R.drawable.ic_bottom_play);
                        host.playIcon.setTag(1);
                        host.audioPlayer.pause();
                        host.stopPlayback();
                        // State 3 marks that the recording is playing, so the next click stops it.
                        host.state = 3;
                        host.mediaPlayer.reset();

                        try {
                            host.mediaPlayer.setDataSource(record.note);
                            host.mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        host.mediaPlayer.start();
                        host.statusText.setText("点击停止");
                        host.levelIcon.setImageLevel(0);
                    }
                }
            } else if (host.state == 3) {
                host.stopPlayback();
                host.statusText.setText("播放录音");
                host.levelIcon.setImageLevel(1);
            }
        }
    }
}
