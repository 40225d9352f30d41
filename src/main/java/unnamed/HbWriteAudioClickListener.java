package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;

import java.io.File;
import java.io.IOException;

/**
 * The audio icon of the picture-book spelling page: plays the word's audio, from the cache folder
 * when it was fetched before, else through the caching proxy. The prepared and completion
 * listeners set on the player switch the icon's level.
 */
public final class HbWriteAudioClickListener implements View.OnClickListener {
    public final hbWordWrite write;

    public HbWriteAudioClickListener(hbWordWrite write) {
        this.write = write;
    }

    @Override
    public void onClick(View v) {
        // With no player, or a clip still playing, the tap is ignored rather than restarting the
        // clip.
        if (write.mediaPlayer == null || write.mediaPlayer.isPlaying()) {
            return;
        }
        // reset returns the player to idle, so setDataSource is accepted again after an earlier
        // clip.
        write.mediaPlayer.reset();
        try {
            // The book id is part of the cache name, so the same word from different books gets
            // separate files.
            String cacheFile = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + write.currentWord.audio;
            File f = new File(cacheFile);
            // An empty file counts as not cached, and the word is streamed again.
            if (f.exists() && f.length() > 0) {
                write.mediaPlayer.setDataSource(cacheFile);
            } else {
                write.mediaPlayer.setDataSource(MainApp.getProxyServer().getProxyUrl(write.currentWord.audiourl + "&filename=" + write.currentWord.audio));
            }
            // prepare is synchronous and blocks the UI thread until the source is ready, longer
            // when streaming.
            write.mediaPlayer.prepare();
            write.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
