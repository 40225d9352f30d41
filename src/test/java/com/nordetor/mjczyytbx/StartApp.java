package com.nordetor.mjczyytbx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: starts the backend stand-in, launches the app from the
 * manifest's launcher activity, goes through consent, login, advert and book info to the main
 * screen as a user would, prints the visible texts of each screen it reaches, and saves a
 * screenshot of the main screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            show(app.current);
            app.clickInDialog(R.id.btAgree);
            app.followTo(MainActivity.class, 30000);
            app.waitFor(() -> AppDriver.visibleTexts(app.current.getWindow().getDecorView()).size() > 3, 10000);
            show(app.current);
            screenshot(app.current, new File(System.getProperty("startShot", "target/main-screen.png")));
        } finally {
            app.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        android.app.Dialog dialog = AppDriver.dialog();
        if (dialog != null && dialog.getWindow() != null) {
            System.out.println("   [dialog]");
            for (String text : AppDriver.visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
