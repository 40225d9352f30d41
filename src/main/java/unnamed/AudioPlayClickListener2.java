/*
 * Plays the current word's audio when a view is clicked, using the shared hbWordRead object as
 * both the state holder and the holder of the UI views. A click does anything only when
 * elapsedSeconds is 0 and a MediaPlayer exists. It then marks the reader busy, stops and resets
 * the player, and loads either a cached file or a proxied stream URL. It prepares synchronously
 * and starts playback; on an I/O failure it restores the record controls.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Click listener for playing the audio of a word.
 */
public final class AudioPlayClickListener2 implements View.OnClickListener {
    public final hbWordRead wordRead;

    public AudioPlayClickListener2(hbWordRead wordRead) {
        this.wordRead = wordRead;
    }

    @Override
    public void onClick(View v) {
        hbWordRead wordRead = this.wordRead;

        // The elapsedSeconds == 0 check works as an idle guard: setting it to 3 makes later clicks
        // do nothing until it is set back to 0, as the catch block does.
        if (wordRead.elapsedSeconds == 0 && wordRead.mediaPlayer!=null) {
            wordRead.pageIndex = R.id.ivAudio0;
            wordRead.elapsedSeconds = 3;

            // Stop the active audio.
            if (wordRead.mediaPlayer.isPlaying()) {
                wordRead.mediaPlayer.stop();
            }

            // Prefer the cached file, otherwise stream through the proxy.
            try {
                // Resetting returns the player to its idle state, so setDataSource can be called
                // whatever state the previous playback left it in.
                wordRead.mediaPlayer.reset();
                // The cache path joins the cache dir, the book id, "_" and the audio name; for
                // example "/c/", 12 and "a.mp3" give "/c/12_a.mp3".
                String cacheFile = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + wordRead.currentWord.audio;
                File f = new File(cacheFile);
                // A zero-length file counts as not cached and falls through to streaming.
                if (f.exists() && f.length() > 0) {
                    wordRead.mediaPlayer.setDataSource(cacheFile);
                }
                else {
                    // The audio file name is appended as an extra filename query parameter before
                    // the URL is passed to getProxyUrl.
                    String vurl = wordRead.currentWord.audiourl + "&filename=" + wordRead.currentWord.audio;
                    String url = MainApp.getProxyServer().getProxyUrl(vurl);
                    wordRead.mediaPlayer.setDataSource(url);
                }
                // prepare blocks the calling thread until the source is ready, and its failures
                // land in the catch below.
                wordRead.mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure, recording is re-enabled, elapsedSeconds goes back to 0 and the
                // prompt text is formatted with autoStopSeconds.
                wordRead.recordIcon.setImageResource(R.drawable.ic_record);
                wordRead.audioIcon.setImageLevel(1);
                wordRead.recordAllowed = true;
                wordRead.elapsedSeconds = 0;
                String format = String.format(Locale.CHINESE, "点击录音，%d秒后自动结束", wordRead.autoStopSeconds);
                wordRead.recordText.setText(format);
            }

            // Start playback.
            if (!wordRead.mediaPlayer.isPlaying()) {
                wordRead.audioIcon.setImageLevel(0);

                MainFragment.updateImageLevel(wordRead.playRecordIcon);

                wordRead.mediaPlayer.start();
            }
        }
    }
}
