package unnamed;

import android.graphics.Bitmap;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;

/**
 * Shows a slide picture of the full-screen lesson once it has been downloaded.
 */
public final class SlideDownloadCallback implements CountListener {
    public final FullScreenClass activity;

    public SlideDownloadCallback(FullScreenClass activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Each downloaded bitmap replaces whatever the same slideImage view showed before.
        activity.slideImage.setImageBitmap(bitmap);
    }
}
