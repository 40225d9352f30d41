package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a downloaded picture in its ImageView (a book cover of the picker: kind 4). A failed
 * download (null) leaves the view as it is, and so does a view whose tag has changed since (a list
 * row bound to another item).
 */
public final class ImageLoadCallback implements CountListener {
    public final ImageView imageView;
    public final int kind;
    public final Object key;

    public ImageLoadCallback(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
        this.key = imageView.getTag();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && imageView.getTag() == key) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
