package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a downloaded picture in its ImageView (a book cover of the picker: kind 4). A failed
 * download (null) leaves the view as it is.
 */
public final class ImageLoadCallback implements CountListener {
    public final ImageView imageView;
    public final int kind;

    public ImageLoadCallback(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // With null, the view keeps whatever it already shows instead of being cleared.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
