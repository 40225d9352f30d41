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
    /**
     * One BackendStub per driver, shut down by stop().
     */
    public final BackendStub backend = new BackendStub();
    /**
     * Every activity started, in order, so stop() can tear all of them down.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    public Activity current;

    public AppDriver() throws Exception {
        // The device's media player stand-in: every clip plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The server runs before its address is written, so the app reads a live address at start.
        String address = backend.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE).edit()
                .putString("ServerAddress", address).commit();
    }

    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                // Pause, stop and destroy in lifecycle order. A controller whose activity has
                // already finished throws and is skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Stopped last, after every activity is torn down.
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
        // pageState is set once the main screen has chosen its first page.
        waitFor(() -> main.pageState != null, 10000);
        return main;
    }

    /**
     * A returning user who agreed and chose the sample book (book 1) before: the launcher, on to
     * the home grid, the activation prompt closed.
     */
    public MainActivity startAtHome() throws Exception {
        // AgreeChoice 1 and CurBook 1 are written before launch so the first screens read them.
        RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE).edit()
                .putInt("AgreeChoice", 1).putInt("CurBook", 1).commit();
        launch();
        MainActivity main = followTo(MainActivity.class, 30000);
        waitFor(() -> page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment
                && ((com.nordetor.mjczyytbx.columns.HomeFragment) page()).functionAdapter != null
                && ((com.nordetor.mjczyytbx.columns.HomeFragment) page()).functionAdapter.getCount() > 0, 20000);
        // The activation prompt may or may not appear, and a missing one is no failure.
        if (dialog() != null) {
            clickInDialog(R.id.btCancel);
        }
        return main;
    }

    /** The page the main screen shows now. */
    public unnamed.MainFragment page() {
        // Null while any other activity is current.
        return current instanceof MainActivity ? ((MainActivity) current).pageState : null;
    }

    /** Waits until the main screen shows the page of this class, with its view made. */
    public <T extends unnamed.MainFragment> T waitForPage(Class<T> type) {
        // The view check matters because a page can be current before its view exists.
        waitFor(() -> type.isInstance(page()) && page().getView() != null, 20000);
        return type.cast(page());
    }

    /** Clicks the home grid's item with this title. */
    public void openHomeItem(String title) {
        android.widget.GridView grid = current.findViewById(R.id.gvFunctions);
        // Only the grid children that exist are searched. Items below the first screen need
        // openHomeItemScrolled.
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
        // Waits for the row's view, since a list makes its rows only on a layout pass.
        waitFor(() -> list.getChildCount() > position, 10000);
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Starts an activity as the system would for this intent, and makes it the current one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is loaded from that name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        current = controller.get();
        idle();
        return controller.get();
    }

    /** Follows the activities the app starts, until one of the given type stands and is not finishing. */
    public <T extends Activity> T followTo(Class<T> type, long timeoutMs) throws Exception {
        // A wall-clock deadline is used because the looper clock moves only through step() and
        // cannot bound the wait.
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity takes the intent off the list, so one without a component is
            // dropped.
            if (next != null && next.getComponent() != null) {
                start(next);
                // A new activity may start another at once, so the list is drained before the type
                // is checked.
                continue;
            }
            // An activity of the wanted type that is already finishing does not count.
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
        // A wall-clock deadline, as in followTo.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; at " + describe(current));
            }
            step();
        }
    }

    public void idle() {
        // Runs only the main-thread work already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One step of time: pending main-thread work, 100 ms of clock, and a pause for real threads. */
    public void step() {
        idle();
        // Advances the paused looper clock by 100 ms and runs delayed posts that fall due. Timers
        // and countdowns move only through this.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        try {
            // A real 20 ms pause gives background threads, such as HTTP requests, time to finish
            // and post back.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static android.app.Dialog dialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The last dialog is returned even after it was dismissed, hence the isShowing check.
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
        // Runs the click listener without touch events; views that act only on touches need
        // touch().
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
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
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

    /** A finger's press and release on the view (for views that act on touches, not clicks). */
    public void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A press at (1, 1) in the view's own coordinates, released 50 ms later. It goes to the
        // view itself, not through its parents.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Recycled only after both dispatches.
        down.recycle();
        up.recycle();
        idle();
    }

    /**
     * A finger's drag from the middle of one view to the middle of another, given to the window
     * as the screen does (the view on top at the press point gets the press, the moves and the
     * release).
     */
    public void drag(View from, View to) {
        View root = from.getRootView();
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        // Pressed right of the middle (a press at the screen's left edge would pull the drawer
        // open); the view lands with its middle on the other view's middle.
        float x0 = a[0] + from.getWidth() * 0.8f;
        float y0 = a[1] + from.getHeight() / 2f;
        float x1 = b[0] + to.getWidth() / 2f + from.getWidth() * 0.3f;
        float y1 = b[1] + to.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0);
        // Dispatched from the root, so the window's hit testing picks the view that receives the
        // touch.
        root.dispatchTouchEvent(down);
        down.recycle();
        // Four moves 20 ms apart, each a quarter of the way; the release comes at 100 ms.
        for (int i = 1; i <= 4; i++) {
            android.view.MotionEvent move = android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0);
            root.dispatchTouchEvent(move);
            move.recycle();
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x1, y1, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        idle();
    }

    /**
     * Clicks the home grid's item with this title after scrolling the grid to it, as a user does
     * for the items below the first screen (the grid makes views only for the rows it shows).
     */
    public void openHomeItemScrolled(String title) {
        android.widget.GridView grid = current.findViewById(R.id.gvFunctions);
        java.util.ArrayList<?> items = ((com.nordetor.mjczyytbx.columns.HomeFragment) page()).studyItems;
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((unnamed.HomeItem) items.get(i)).title)) {
                // Scrolls item i into view. The child index below is then i minus the first
                // visible position.
                grid.setSelection(i);
                // One step lets the grid lay out the rows it now shows.
                step();
                View item = grid.getChildAt(i - grid.getFirstVisiblePosition());
                grid.performItemClick(item, i, grid.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no home item " + title + "; at " + describe(current));
    }

    /** Opens the main screen's drawer and taps its item with this title, as a user does. */
    public void openDrawerItem(String title) {
        MainActivity main = (MainActivity) current;
        // Only items inside sub-menus are searched; a top-level item without a sub-menu is never
        // matched.
        main.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
        idle();
        android.view.Menu menu = main.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            android.view.SubMenu group = menu.getItem(i).getSubMenu();
            for (int j = 0; group != null && j < group.size(); j++) {
                android.view.MenuItem item = group.getItem(j);
                // Hidden items are skipped. contentEquals compares against the CharSequence title.
                if (item.isVisible() && title.contentEquals(item.getTitle())) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /**
     * Plays the system download manager's part: each download the app queued is fetched from its
     * address into the file it asked for, marked done, and the "download complete" broadcast sent.
     */
    public void finishDownloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        android.app.DownloadManager manager = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf(manager);
        // Download ids need not be dense. Ids are tried upward from 0 until as many requests as
        // the manager holds have been seen, stopping at 10000.
        for (long id = 0, seen = 0; seen < downloads.getRequestCount() && id < 10000; id++) {
            if (downloads.getRequest(id) == null) {
                continue;
            }
            seen++;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            // A finished download is skipped, so a second call fetches nothing again.
            if (request.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            byte[] body;
            // Fetched over real HTTP on the test thread, so the whole body is read before the file
            // is written.
            try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
                body = in.readAllBytes();
            }
            // The destination's folder must already exist, or the write throws.
            java.nio.file.Files.write(java.nio.file.Paths.get(request.getDestination().getPath()), body);
            request.setTotalSize(body.length);
            request.setBytesSoFar(body.length);
            // The status is set before the broadcast, so a receiver that queries the download
            // finds it finished.
            request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
            idle();
        }
    }

    /**
     * Hands the result that a finished activity set back to the activity that started it for a
     * result, as the system does, and makes that one the current activity again.
     */
    public void returnResult(Activity from, Activity to) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            // Requests for other activities are taken off the list while searching and are not put
            // back.
            request = shadowOf(to).getNextStartedActivityForResult();
        } while (request != null && !from.getClass().getName().equals(request.intent.getComponent().getClassName()));
        if (request == null) {
            throw new AssertionError(to.getClass().getSimpleName() + " did not start " + from.getClass().getSimpleName() + " for a result");
        }
        // Passes the result code and intent exactly as the finished activity set them, a null
        // intent included.
        shadowOf(to).internalCallDispatchActivityResult(null, request.requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        current = to;
        idle();
    }

    /**
     * Plays WeChat's part after a sign-in request: WeChat answers the app's WXEntryActivity (here
     * the one standing, as it is single-task) through the SDK's message channel.
     */
    public void weChatAnswers(com.tencent.mm.opensdk.modelbase.BaseResp resp) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args);
        // send() starts an activity, and its intent is taken from the started list.
        Intent answer = shadowOf((android.app.Application) app).getNextStartedActivity();
        // The answer is no request of the app's: off the list of activities started for a result.
        shadowOf(Robolectric.buildActivity(Activity.class).get()).getNextStartedActivityForResult();
        for (ActivityController<? extends Activity> controller : started) {
            // The first activity in start order of the answer's class that is not finishing gets
            // the answer.
            if (controller.get().getClass().getName().equals(answer.getComponent().getClassName()) && !controller.get().isFinishing()) {
                // Delivered through newIntent, as an activity that is already open receives it.
                controller.newIntent(answer);
                current = controller.get();
                idle();
                return;
            }
        }
        // None open (a share's answer): WeChat starts the entry page.
        start(answer);
    }

    /**
     * Keeps the parameters of every request the stand-in gets for this action from now on (the
     * route still answers as before).
     */
    public List<java.util.Map<String, String>> record(String action) {
        // Requests arrive on BackendStub's threads while the test reads the list; a copy-on-write
        // list allows both.
        List<java.util.Map<String, String>> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The action must already have a route, because its handler still gives the answer.
        BackendStub.Handler handler = backend.routes.get(action);
        backend.on(action, request -> {
            seen.add(request.params);
            return handler.answer(request);
        });
        return seen;
    }

    /**
     * Puts WeChat on the phone: the package com.tencent.mm, signed with the certificate the
     * WeChat SDK checks, with the entry activity the SDK sends its requests to.
     */
    public void installWeChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The SDK's own expected signature is read by reflection, so its check passes.
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String)
                org.robolectric.util.ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        android.content.pm.ActivityInfo entry = new android.content.pm.ActivityInfo();
        entry.packageName = weChat.packageName;
        entry.name = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        // Exported so that other apps may start it.
        entry.exported = true;
        entry.applicationInfo = weChat.applicationInfo;
        weChat.activities = new android.content.pm.ActivityInfo[]{entry};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** Puts a browser on the phone: an app that opens web addresses. */
    public void installBrowser() throws Exception {
        android.content.ComponentName browser = new android.content.ComponentName("com.example.browser", "com.example.browser.Browser");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only http and https addresses find this browser.
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The activity is registered before its filter is added.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Types on an on-screen letter keyboard (the spelling pages' keys are views that act on
     * touches): for each character, touches the key under this view that shows it.
     */
    public void typeKeys(View keyboard, String letters) {
        for (char c : letters.toCharArray()) {
            // The key must show exactly this character, case included.
            View key = viewWithText(keyboard, String.valueOf(c));
            if (key == null) {
                throw new AssertionError("no key " + c + " in " + visibleTexts(keyboard));
            }
            touch(key);
        }
    }

    /** The first view under root (itself included) that shows exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        // Depth first, a parent before its children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets this much of the app's clock pass, in steps, with background work going on. */
    public void passTime(long ms) {
        // Rounded up to whole 100 ms steps: 250 ms runs 3 steps (300 ms), and 1500 ms runs 15.
        for (long t = 0; t < ms; t += 100) {
            step();
        }
    }

    /**
     * The device finishes preparing the video view's current video (Robolectric's VideoView never
     * prepares by itself): its prepared listener gets a player for that path, of the clip length
     * the media player stand-in gives.
     */
    public void videoPrepared(android.widget.VideoView view) throws java.io.IOException {
        org.robolectric.shadows.ShadowVideoView video = shadowOf(view);
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        // The view must have a video path set. The clip length comes from the media info set in
        // the constructor (1000 ms).
        player.setDataSource(video.getVideoPath());
        player.prepare();
        // The view must have a prepared listener set; otherwise this call throws.
        video.getOnPreparedListener().onPrepared(player);
        idle();
    }

    /** The phone's back key, pressed and released on the current activity. */
    public void pressBack() {
        // Down then up, because an activity acts on the release of back, not on the press.
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Taps the row at this adapter position of a list, after scrolling the list to it as a user
     * does for rows below the screen (a list makes views only for the rows it shows).
     */
    public void tapRowScrolled(android.widget.AbsListView list, int position) {
        list.setSelection(position);
        step();
        // The child index is relative to the first row the list shows.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The tiles of a link game's board (rows of cells tagged with a MatchTag), row by row. */
    public static List<View> matchTiles(ViewGroup board) {
        List<View> cells = new ArrayList<>();
        for (int r = 0; r < board.getChildCount(); r++) {
            // Every child of the board must be a ViewGroup; cells without a MatchTag are skipped.
            ViewGroup row = (ViewGroup) board.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).getTag() instanceof unnamed.MatchTag) {
                    cells.add(row.getChildAt(c));
                }
            }
        }
        return cells;
    }

    /** A tile of the other side than `of` whose word is (right) or is not (!right) its pair. */
    public static View matchPartner(List<View> cells, View of, boolean right) {
        unnamed.MatchTag tag = (unnamed.MatchTag) of.getTag();
        for (View v : cells) {
            unnamed.MatchTag t = (unnamed.MatchTag) v.getTag();
            // A different selected value marks the other side, and equal titles mark a pair.
            // Returns the first match, or null.
            if (v != of && t != null && t.selected != tag.selected && t.title.equals(tag.title) == right) {
                return v;
            }
        }
        return null;
    }

    /** The colours of a text's coloured spans, in order (a marked answer). */
    public static List<Integer> colours(TextView view) {
        // The text must be Spanned; plain text makes the cast fail.
        android.text.Spanned text = (android.text.Spanned) view.getText();
        List<Integer> out = new ArrayList<>();
        for (android.text.style.ForegroundColorSpan span : text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class)) {
            out.add(span.getForegroundColor());
        }
        return out;
    }
}
