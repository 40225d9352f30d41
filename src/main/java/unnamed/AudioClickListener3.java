package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the file whose path is the clicked view's tag on the word card: the two pronunciations and
 * the example sentences. A clicked speaker icon shows its playing level until CompletionListener4
 * puts it back.
 */
public final class AudioClickListener3 implements View.OnClickListener {
    public final WordMain wordMain;

    public AudioClickListener3(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public void onClick(View view) {
        WordMain main = this.wordMain;
        if (main.mediaPlayer == null) {
            return;
        }
        String path = (String) view.getTag();
        // A missing or empty file ignores the click.
        if (path == null || !new File(path).exists() || new File(path).length() == 0) {
            return;
        }
        if (main.mediaPlayer.isPlaying()) {
            main.mediaPlayer.stop();
            CompletionListener4.resetIcons(main);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageLevel(0);
        }
        // With letter sounds on, a pronunciation icon first spells the word from the letter clips
        // of Letter.data (first icon: long clips, second: short ones; the last letter uses the
        // next row), then WordLetterCallback plays the word itself.
        String word = main.wordTextView.getText().toString().replaceAll("[^a-zA-Z]", "").toUpperCase();
        // A one-letter word skips the spelling and plays directly, as does any view other than the
        // two pronunciation icons.
        if (MainApp.appConfig.m_letterSound && main.letterData != null && word.length() > 1
                && (view.getId() == R.id.ivAudio0 || view.getId() == R.id.ivAudio1)) {
            // ivAudio0 takes row 1 and ivAudio1 row 0; each row holds two blocks of 26 offsets.
            int row = view.getId() == R.id.ivAudio1 ? 0 : 1;
            // All letter clips of one word together must fit in these 320000 bytes.
            byte[] buffer = new byte[320000];
            int length = 0;
            char[] letters = word.toCharArray();
            for (int i = 0; i < letters.length; i++) {
                // The last letter takes the second block of its row. For example, "CAT" on
                // ivAudio0 uses block 2 for C and A and block 3 for T.
                int idx = row * 2 + (i == letters.length - 1 ? 1 : 0);
                int start = GifResources.offsets[letters[i] - 'A' + 26 * idx];
                // The end is the next letter's start, so C in block 2 runs from offsets[54] to
                // offsets[55]; Z's end is the first entry of the next block.
                int end = GifResources.offsets[letters[i] - 'A' + 1 + 26 * idx];
                System.arraycopy(main.letterData, start, buffer, length, end - start);
                length += end - start;
            }
            WordLetterCallback callback = new WordLetterCallback(main, path);
            main.wordLoader = callback;
            try {
                File tempFile = new File(MainApp.filesDir + "/TempLetter");
                tempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(tempFile);
                fos.write(buffer, 0, length);
                fos.close();
                // The handler is made on the click's thread, so playback begins after onClick
                // returns.
                new Handler().post(new PlayFileRunnable(main, tempFile, callback, 4));
            } catch (IOException e) {
                e.printStackTrace();
                // onDone is called directly so the word itself still plays when the letter file
                // could not be written.
                callback.onDone();
            }
            return;
        }
        main.mediaPlayer.reset();
        try {
            main.mediaPlayer.setDataSource(path);
            main.mediaPlayer.prepare();
            main.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
