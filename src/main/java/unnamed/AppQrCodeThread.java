/*
 * Builds a QR code with the launcher icon as its logo on its own thread, writes it to the given
 * file as a JPEG, and only then posts the bitmap to the UI thread through DispatchRunnable kind
 * 27.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.settings.productInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the product page's QR code (the app's download page) off the UI thread, keeps it in its
 * file, and shows it once made.
 */
public final class AppQrCodeThread extends Thread {
    public final productInfo fragment;
    public final File file;
    public final ImageView imageView;

    public AppQrCodeThread(productInfo fragment, File file, ImageView imageView) {
        this.fragment = fragment;
        this.file = file;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap logo = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_launcher_playstore);
        Bitmap qrCode = BitmapUtils.createQrCode("https://download.example/app", 400, 400, "1", Color.BLACK, Color.WHITE, logo);
        // A null code ends the run with no file written and nothing posted.
        if (qrCode == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            qrCode.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns before posting, so the code is shown only after its file is
            // saved.
            return;
        }
        // With no activity there is no UI thread to post to, but the file is already written.
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new DispatchRunnable(this, qrCode, 27));
        }
    }
}
