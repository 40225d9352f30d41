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
 * screen, chooses the sample book and comes back to its home grid, as a user would, prints the
 * visible texts of each screen it reaches, and saves a screenshot of the home grid under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Each step waits for the screen it needs before acting, because logins, adverts and book data
     * arrive asynchronously. The advert and the main screen get up to 30 s each.
     */
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            show(app.current);
            app.clickInDialog(R.id.btAgree);
            show(app.followTo(Advert.class, 30000));
            app.followTo(MainActivity.class, 30000);
            // The main screen fills after its data loads. Waiting for more than three visible
            // texts makes the printout show the filled screen, not the bare layout.
            app.waitFor(() -> AppDriver.visibleTexts(app.current.getWindow().getDecorView()).size() > 3, 10000);
            show(app.current);
            // No book yet: the prompt leads to the book picker; the sample book is the first.
            app.clickInDialog(R.id.btOK);
            com.nordetor.mjczyytbx.columns.selectBook picker = app.waitForPage(com.nordetor.mjczyytbx.columns.selectBook.class);
            android.widget.GridView books = picker.getView().findViewById(R.id.gvBooks);
            app.waitFor(() -> books.getChildCount() > 0, 10000);
            show(app.current);
            app.tapRow(books, 0);
            show(app.current);
            // Confirming the chosen book goes through the advert again before the main screen.
            app.clickInDialog(R.id.btOK);
            show(app.followTo(Advert.class, 30000));
            app.followTo(MainActivity.class, 30000);
            app.waitFor(() -> app.page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment
                    && ((com.nordetor.mjczyytbx.columns.HomeFragment) app.page()).functionAdapter.getCount() > 0, 20000);
            show(app.current);
            // The book is not activated: the prompt offers the buy page; closing it shows the home grid.
            if (AppDriver.dialog() != null) {
                app.clickInDialog(R.id.btCancel);
            }
            show(app.current);
            // The path comes from the system property startShot, or target/main-screen.png if that
            // is unset.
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
        // Bitmap.createBitmap throws on a zero width or height, which a view that is not laid out
        // yet reports. The size is kept at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
