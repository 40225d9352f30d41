package com.nordetor.mjczyytbx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendStub;

/**
 * Runs the app as a user would under Robolectric: the backend stand-in on 127.0.0.1, the app's
 * server-address setting pointed at it, activities started from the launcher and followed as the
 * app starts the next ones, and the main looper run while requests go on in the background.
 */
public class AppDriver {
    public final BackendStub backend = new BackendStub();
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public Activity current;

    public AppDriver() throws Exception {
        // The device's media player stand-in: every clip plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String address = backend.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE).edit()
                .putString("ServerAddress", address).commit();
    }

    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        backend.stop();
    }

    /** Starts the app from the manifest's launcher activity, as the home screen does. */
    public Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A first start: the launcher, the consent agreed, on to the main screen. */
    public MainActivity firstRun() throws Exception {
        launch();
        clickInDialog(R.id.btAgree);
        MainActivity main = followTo(MainActivity.class, 30000);
        waitFor(() -> main.pageState != null, 10000);
        return main;
    }

    /**
     * A returning user who agreed and chose the sample book (book 1) before: the launcher, on to
     * the home grid, the activation prompt closed.
     */
    public MainActivity startAtHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE).edit()
                .putInt("AgreeChoice", 1).putInt("CurBook", 1).commit();
        launch();
        MainActivity main = followTo(MainActivity.class, 30000);
        waitFor(() -> page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment
                && ((com.nordetor.mjczyytbx.columns.HomeFragment) page()).functionAdapter != null
                && ((com.nordetor.mjczyytbx.columns.HomeFragment) page()).functionAdapter.getCount() > 0, 20000);
        if (dialog() != null) {
            clickInDialog(R.id.btCancel);
        }
        return main;
    }

    /** The page the main screen shows now. */
    public unnamed.MainFragment page() {
        return current instanceof MainActivity ? ((MainActivity) current).pageState : null;
    }

    /** Waits until the main screen shows the page of this class, with its view made. */
    public <T extends unnamed.MainFragment> T waitForPage(Class<T> type) {
        waitFor(() -> type.isInstance(page()) && page().getView() != null, 20000);
        return type.cast(page());
    }

    /** Clicks the home grid's item with this title. */
    public void openHomeItem(String title) {
        android.widget.GridView grid = current.findViewById(R.id.gvFunctions);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (visibleTexts(item).contains(title)) {
                grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no home item " + title + "; at " + describe(current));
    }

    /** Taps the row at this position of a list or grid, as a user does. */
    public void tapRow(android.widget.AdapterView<?> list, int position) {
        waitFor(() -> list.getChildCount() > position, 10000);
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Starts an activity as the system would for this intent, and makes it the current one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        idle();
        return controller.get();
    }

    /** Follows the activities the app starts, until one of the given type stands and is not finishing. */
    public <T extends Activity> T followTo(Class<T> type, long timeoutMs) throws Exception {
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            if (type.isInstance(current) && !current.isFinishing()) {
                return type.cast(current);
            }
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("did not reach " + type.getSimpleName() + "; at " + describe(current));
            }
            step();
        }
    }

    /** Runs the main looper, letting background requests finish, until the condition holds. */
    public void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; at " + describe(current));
            }
            step();
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One step of time: pending main-thread work, 100 ms of clock, and a pause for real threads. */
    public void step() {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static android.app.Dialog dialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks the view with this id in the dialog shown last. */
    public void clickInDialog(int id) {
        android.app.Dialog dialog = dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog; at " + describe(current));
        }
        click(dialog.findViewById(id));
    }

    public void click(View view) {
        view.performClick();
        idle();
    }

    /** The texts a user sees in the current activity's window, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String describe(Activity activity) {
        if (activity == null) {
            return "no activity";
        }
        return activity.getClass().getSimpleName() + " " + visibleTexts(activity.getWindow().getDecorView());
    }
}
