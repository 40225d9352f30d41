package unnamed;

import android.graphics.Bitmap;

import com.nordetor.mjczyytbx.application.MainApp;

/**
 * A callback whose kind says what it does. Kind 5: the exit dialog (OK leaves the app). Kinds 12
 * (class slides) and 17 (note pictures): a picture fetched ahead of time, which ImageDownloadTask
 * keeps on disk for the next visit; nothing is shown.
 */
public final class ListOwner implements DialogResultCallback, CountListener {
    public final int kind;

    public ListOwner(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActionResult(int result, int actionId) {
        // Only kind 5 reacts to a dialog result; kinds 12 and 17 ignore it.
        switch (kind) {
            case 5:
                // Result 1 is OK; any other result leaves the app running.
                if (result == 1) {
                    MainApp.exitApp();
                }
                break;
        }
    }

    /**
     * For the picture kinds only the download matters, so the bitmap is dropped.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
    }
}
