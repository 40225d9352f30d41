package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves a downloaded bitmap to its local path off the UI thread (ImageDownloadTask), then closes
 * the download stream. A ".png" path is written as PNG, any other as JPEG. A null bitmap (an
 * undecodable download) saves nothing.
 */
public final class ImageSaveThread extends Thread {
    public final Bitmap bitmap;
    public final String target;
    public final InputStream stream;

    public ImageSaveThread(Bitmap bitmap, String target, InputStream stream) {
        this.bitmap = bitmap;
        this.target = target;
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            // Zero-byte bitmaps are skipped as well as null ones.
            if (bitmap != null && bitmap.getByteCount() > 0) {
                // endsWith is case-sensitive, so only a lowercase ".png" is saved as PNG and
                // ".PNG" is saved as JPEG.
                Bitmap.CompressFormat format = target.endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                FileOutputStream out = new FileOutputStream(target);
                // Quality 100 means the highest JPEG quality. PNG ignores the value.
                bitmap.compress(format, 100, out);
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally, so the download stream is released whether or not anything
                // was saved.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
