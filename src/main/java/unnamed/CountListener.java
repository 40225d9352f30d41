/*
 * Callback interface with one method that receives a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface CountListener {
    void onBitmapLoaded(Bitmap bitmap);
}
