package unnamed;

import android.graphics.Bitmap;

import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

/**
 * Downloads started by AbdcMain.showWord. Kinds 0 and 1 are the word's two audio files (a
 * BackgroundTask download): once saved, the speaker icon plays the local copy instead of the URL.
 * Kind 2 is the word picture (an ImageDownloadTask), shown when it arrives. Results for a word
 * that is no longer shown are ignored.
 */
public final class AbdcDownloadCallback implements BitmapCallback, CountListener {
    public final AbdcMain main;
    public final int kind;
    public final String path;

    public AbdcDownloadCallback(AbdcMain main, int kind) {
        this.main = main;
        this.kind = kind;
        // The path is fixed when the download starts, from the word shown then; the checks below
        // compare it with the current paths.
        this.path = kind == 0 ? main.audioPath0 : kind == 1 ? main.audioPath1 : main.imageDir + main.currentWord.photo;
    }

    @Override
    public void onProgress(Integer... values) {
    }

    @Override
    public void onResult(String result) {
        // An "ERR_" result or a missing file leaves the icon tagged with its URL.
        if (main.stopped || result == null || result.startsWith("ERR_") || !StringUtils.fileExists(path)) {
            return;
        }
        // The path matches only while the same word is still shown.
        if (kind == 0 && path.equals(main.audioPath0)) {
            main.audioIcon0.setTag(path);
        } else if (kind == 1 && path.equals(main.audioPath1)) {
            main.audioIcon1.setTag(path);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (main.stopped || bitmap == null || main.currentWord == null) {
            return;
        }
        if (path.equals(main.imageDir + main.currentWord.photo)) {
            main.wordImage.setImageBitmap(bitmap);
        }
    }
}
