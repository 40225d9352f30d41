/*
 * Downloads an image in the background from the server URL built from a path, decodes it into a
 * Bitmap and passes it to the callback on the UI thread. Saving to the target file goes to an
 * ImageSaveThread together with the still-open stream, because the only constructor sets deferSave
 * to true.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.nordetor.mjczyytbx.application.MainApp;

public final class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {
    public final CountListener callback;
    public final boolean deferSave;
    public ImageDownloadTask(CountListener callback) {
        this.callback = callback;
        deferSave = true;
    }

    @Override
    public final Bitmap doInBackground(String... params) {
        // Needs two arguments, the server path and then the target file path; these reads sit
        // outside the try, so a missing argument throws instead of yielding null.
        String path = params[0];
        String target = params[1];
        Bitmap bitmap = null;
        try {
            @SuppressWarnings("deprecation")
            InputStream is = new URL(MainApp.serverUrl(path)).openStream();
            bitmap = BitmapFactory.decodeStream(is);
            if (deferSave) {
                // 使用另一个线程进行保存
                new ImageSaveThread(bitmap, target, is).start();
                return bitmap;
            }
            if (bitmap.getByteCount() > 0) {
                Bitmap.CompressFormat format = target.endsWith(".png") ?
                    Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                //绘制成图片文件
                File file = new File(target);
                FileOutputStream fileStream = new FileOutputStream(file);
                bitmap.compress(format, 100, fileStream);//使用图片压缩方法
                fileStream.flush();
                fileStream.close();
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        callback.onBitmapLoaded(result);
    }

}
