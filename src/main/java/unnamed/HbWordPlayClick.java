/*
 * Plays audio for a word when one of its buttons is clicked. It first stops any current playback
 * and flips the word image. If letter sound is off or the word has at most one character, it plays
 * the word's recording, from the cache or through the proxy. Otherwise it joins per-letter clips
 * from letterData into a temp file, starts a countdown sized to the word, and posts playback of
 * that file.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class HbWordPlayClick implements View.OnClickListener {
    public final hbWordMain target;

    public HbWordPlayClick(hbWordMain main) {
        this.target = main;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        MediaPlayer player = this.target.mediaPlayer;
        // Nothing happens unless a player exists and ready is true; letter playback sets ready to
        // false, so clicks are ignored while it stays false.
        if (player != null && this.target.ready) {
            if (player.isPlaying()) {
                this.target.mediaPlayer.stop();
                this.target.audioIcon.setImageLevel(1);
            }
            hbWordMain.flipWordImage(this.target);
            if (!this.target.letterSound || this.target.wordEnText.getText().toString().length() <= 1) {
                this.target.wordLoader = null;
                this.target.ready = true;
                if (this.target.mediaPlayer == null) {
                    return;
                }
                try {
                    this.target.mediaPlayer.reset();
                    // A cached file for this book is preferred; a missing or zero-length file
                    // falls back to streaming through the proxy.
                    String templocalAudio = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + this.target.currentWord.audio;
                    File tempAudio = new File(templocalAudio);
                    if (!tempAudio.exists() || tempAudio.length() <= 0) {
                        templocalAudio = MainApp.getProxyServer().getProxyUrl(this.target.currentWord.audiourl + "&filename=" + this.target.currentWord.audio);
                        this.target.mediaPlayer.setDataSource(templocalAudio);
                    } else {
                        this.target.mediaPlayer.setDataSource(templocalAudio);
                    }
                    // prepare is synchronous, so a proxied stream holds the click until it is
                    // ready; on IOException the trace is printed and start is still called.
                    this.target.mediaPlayer.prepare();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                this.target.mediaPlayer.start();
                return;
            }
            // The ivAudio1 button selects letter row type 0 with 1100 ms per letter; any other
            // button uses type 1 with 700 ms.
            int letterType = v.getId() == R.id.ivAudio1 ? 0 : 1;
            this.target.ready = false;
            String wordText = this.target.wordEnText.getText().toString();
            TaskDispatcher audioListen = new TaskDispatcher(14, this);
            int millSecondUntilFinished = 0;
            if (letterType == 0) {
                millSecondUntilFinished = 1100;
            } else {
                millSecondUntilFinished = 700;
            }
            // The length counts the raw text before non-letters are removed: a 4-character word on
            // ivAudio1 gives 4 * 1100 + 100 = 4500 ms, ticking every 1100 ms.
            MultiTargetCountDownTimer timer = new MultiTargetCountDownTimer(this.target, (wordText.length() * millSecondUntilFinished) + 100, millSecondUntilFinished, 7);
            this.target.countDownTimer = timer;
            this.target.wordLoader = audioListen;
            // Only ASCII letters are kept, in upper case, so each char minus 'A' is an index from
            // 0 to 25.
            String wordText2 = wordText.replaceAll("[^a-zA-Z]", "").toUpperCase();
            byte[] playcontent = new byte[320000];
            char[] playwords = wordText2.toCharArray();
            int lengthWrite = 0;
            this.target.countDownTimer.start();
            for (int i = 0; i < playwords.length; i++) {
                // two offset rows per audio button; the second one is used for the word's last letter
                int wordOffset = letterType * 2;
                if (i == playwords.length - 1) {
                    wordOffset++;
                }
                // Each offsets row has 26 letter starts, and a clip ends at the next entry, so for
                // Z the end is the next row's first entry. Example: type 1 with final letter 'C'
                // gives row 3, start offsets[80], end offsets[81].
                int letterStart = GifResources.offsets[(wordOffset * 26) + (playwords[i] - 'A')];
                int letterEnd = GifResources.offsets[(wordOffset * 26) + ((playwords[i] - 'A') + 1)];
                int length = letterEnd - letterStart;
                System.arraycopy(this.target.letterData, letterStart, playcontent, lengthWrite, length);
                lengthWrite += length;
            }
            try {
                File wordFile = new File(MainApp.filesDir + "/TempLetter");
                wordFile.deleteOnExit();
                FileOutputStream outStream = new FileOutputStream(wordFile);
                outStream.write(playcontent, 0, lengthWrite);
                outStream.close();
                // Posted to the current thread's looper, so the file is played only after this
                // click handler returns.
                new Handler().post(new PlayFileRunnable(this.target, wordFile, audioListen, 9));
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be written, the dispatcher's playAudio is called instead.
                audioListen.playAudio();
            }
        }
    }
}
