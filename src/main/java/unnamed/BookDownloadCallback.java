package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.view.menu.MenuBuilder;

import com.alipay.sdk.app.AuthTask;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.AppMarket;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

// Shared callback; "kind" selects which behaviour each instance performs on "target".
public class BookDownloadCallback implements TaskCallback, Dismissable, DownloadListener, MenuPresenterCallback,
        WindowInsetsListener, CountListener, LoggerProvider, ViewModelFactory2, BitmapCallback, PermissionCallback,
        WxAuthListener, ActionCallback, ViewBooleanCallback {
    /**
     * The kind picks the branch in each multi-way method, and target must be of the type that
     * branch casts to. A mismatched pair throws ClassCastException on the first callback.
     */
    public final int kind;
    public Object target;

    /**
     * The caller supplies the target. This constructor never creates one.
     */
    public BookDownloadCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreMenu(final MenuBuilder menuBuilder) {}

    private final void skipProgress(final Integer... array) {}

    private final void dropProgress(final Integer... array) {}

    private final void discardProgress(final Integer... array) {}

    private final void ignoreProgress(final Integer... array) {}

    private final void swallowProgress(final Integer... array) {}

    // Keeps the part after the last dot if it is short enough, otherwise the last 22 characters behind a '*'.
    public static String abbreviateTag(final String s) {
        int length = s.length();
        // 46 is the character code of '.'.
        int lastDot = s.lastIndexOf(46);
        if (lastDot != -1) {
            lastDot++;
            if (length - lastDot <= 23) {
                return s.substring(lastDot);
            }
        }
        // Result is '*' plus the last 22 characters, so it is 23 long, the same limit getLogger
        // enforces.
        length -= 22;
        return "*" + s.substring(length);
    }

    @Override
    public void onResult(final int iteRating, final String score, final int code, final String commentAllText) {
        final ConfirmDialog gananswer = (ConfirmDialog)this.target;
        // Nothing is written once the activity is finishing or the dialog is finished, so a late
        // result cannot touch a dismissed screen.
        if (!gananswer.activity.isFinishing() && !gananswer.finished) {
            final Locale locale = Locale.CHINESE;
            final String scoreLabel = "\u5f97\u5206\uff1a".concat(score);
            gananswer.scoreText.setText(scoreLabel);
            gananswer.commentText.setText(commentAllText);
            gananswer.recording = true;
            if (gananswer.audioReady) {
                // countdownTotal is in seconds. onPermissionResult multiplies the same value by
                // 1000 for the timer.
                final String hint = String.format(locale,
                        "\u70b9\u51fb\u5f55\u97f3\uff0c%d\u79d2\u540e\u81ea\u52a8\u7ed3\u675f",
                        Integer.valueOf(gananswer.countdownTotal));
                gananswer.recordText.setText(hint);
                gananswer.recordButton.setImageResource(R.drawable.ic_record);
                ConfirmDialog.markAvailable(gananswer.playRecordButton);
            }
        }
    }

    @Override
    public void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
        // Closing a submenu closes the whole menu tree from its root before the presenter's
        // callback is told.
        if (menuBuilder instanceof SubMenuModel) {
            ((SubMenuModel)menuBuilder).parentMenu.getRootMenu().close(false);
        }
        final MenuPresenterCallback callback = ((androidx.appcompat.widget.aupg7e)this.target).餣榶錅綴騦驻湮灯钡莁;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, b);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat newInsets = null;
        int i = 0;
        switch (this.kind) {
            case 9: {
                final AppBarLayout appBarLayout = (AppBarLayout)this.target;
                final WeakHashMap map = ViewCompatCache.viewMap;
                if (ViewCompatHelper2.fitsSystemWindows(appBarLayout)) {
                    newInsets = windowInsetsCompat;
                }
                // Insets are kept only while the bar fits system windows, otherwise null.
                // Comparing first avoids a relayout when the stored value does not change.
                if (!ObjectsCompat.equals(appBarLayout.O0oo0O0, newInsets)) {
                    appBarLayout.O0oo0O0 = newInsets;
                    // Drawing stays enabled only while that field is non-null and there is a top
                    // inset.
                    appBarLayout.setWillNotDraw(!(appBarLayout.zpe032ho25ro != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
            case 16: {
                final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)this.target;
                final WeakHashMap map = ViewCompatCache.viewMap;
                if (ViewCompatHelper2.fitsSystemWindows(collapsingToolbarLayout)) {
                    newInsets = windowInsetsCompat;
                }
                if (!ObjectsCompat.equals(collapsingToolbarLayout.誟睐莬鞢昃業沗璺影翖, newInsets)) {
                    collapsingToolbarLayout.誟睐莬鞢昃業沗璺影翖 = newInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                // Returns the insets with the system-window part consumed, so the children do not
                // apply them again.
                return windowInsetsCompat.impl.consumeSystemWindowInsets();
            }
            default: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
                if (!ObjectsCompat.equals(coordinatorLayout.〇O〇〇〇, windowInsetsCompat)) {
                    coordinatorLayout.〇O〇〇〇 = windowInsetsCompat;
                    boolean hasTopInset;
                    if (windowInsetsCompat.getSystemWindowInsetTop() > 0) {
                        hasTopInset = true;
                    } else {
                        hasTopInset = false;
                    }
                    coordinatorLayout.〇oo0〇oOo = hasTopInset;
                    // The layout skips drawing only when there is neither a top inset nor a
                    // background to paint.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    final WindowInsetsHolder holder = windowInsetsCompat.impl;
                    if (!holder.isConsumed()) {
                        final int childCount = coordinatorLayout.getChildCount();
                        for (; i < childCount; i++) {
                            final View child = coordinatorLayout.getChildAt(i);
                            final WeakHashMap map = ViewCompatCache.viewMap;
                            if (ViewCompatHelper2.fitsSystemWindows(child)
                                    && ((CoordinatorLayoutParams)child.getLayoutParams()).behavior != null
                                    && holder.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }

    @Override
    public void onPermissionResult(final int[] grantResults, final int requestCode) {
        if (requestCode == 9) {
            final int length = grantResults.length;
            final AdapterHolder adapterHolder = (AdapterHolder)this.target;
            final ConfirmDialog dialog = adapterHolder.dialog;
            // An empty array means the request was interrupted. Both that and a denial, where 0 is
            // not PERMISSION_GRANTED, fall through to the toast.
            if (length > 0 && grantResults[0] == 0) {
                dialog.playRecordButton.setImageLevel(0);
                dialog.recordButton.setImageResource(R.drawable.ic_record_u);
                // File name is user id and word id joined by '_', for example user 5 and word 12
                // give "5_12".
                final String audioName = MainApp.appConfig.m_UserID + "_" + dialog.word.id;
                final String audioPath = StringUtils.concat(
                        new StringBuilder().append(MainApp.filesDir).append("/book"),
                        MainApp.adController.m_BookID, "/audio/", audioName);
                // The recorder is filled in on first use and reused on later recordings.
                if (dialog.recorder == null) {
                    dialog.recorder = RecorderFactory.defaultRecorder;
                }
                // The output is set before the timer and the recorder start, so recording never
                // begins without a destination.
                dialog.recorder.setOutput(audioPath, new FileDownloadCallback(adapterHolder, audioPath, audioName, 0));
                (dialog.countDownTimer = new MultiTargetCountDownTimer(dialog,
                        dialog.countdownTotal * 1000)).start();
                dialog.recorder.start();
                return;
            }
            Toast.makeText(dialog.activity, "\u6ca1\u6709\u5f55\u97f3\u6743\u9650\uff0c\u65e0\u6cd5\u5f55\u97f3\u3002",
                    0).show();
        }
    }

    @Override
    public void onAuthTask() {
        AuthTask.a((AuthTask)this.target);
    }

    public boolean performAction(final int n, final int n2, final Bundle bundle) {
        return false;
    }

    @Override
    public boolean onOpenSubMenu(final SubMenuModel subMenu) {
        // A null submenu is never forwarded and is reported as unhandled.
        if (subMenu != null) {
            final int itemId = subMenu.item.itemId;
            final androidx.appcompat.widget.aupg7e presenter = (androidx.appcompat.widget.aupg7e)this.target;
            // The item id is stored before forwarding, so the presenter knows which submenu is
            // open even if no callback is set.
            presenter.〇o〇8〇00 = itemId;
            final MenuPresenterCallback callback = presenter.餣榶錅綴騦驻湮灯钡莁;
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu);
            }
        }
        return false;
    }

    public void refreshHost() {
        ((FragmentHostAdapter)this.target).listener.refresh();
    }

    @Override
    public void onItemHoverExit(final MenuBuilder menuBuilder, final ItemContext itemContext) {
        ((ObserverHost2)this.target).handler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        boolean b = false;
        switch (this.kind) {
            case 5: {
                final MenuItemClickListener listener = ((ActionMenuView)this.target).oO〇0o〇o8〇;
                if (listener != null) {
                    final ToolbarItemClickListener toolbarListener =
                            ((Toolbar)((MenuItemClickRelay)listener).target).up07;
                    // True only when the toolbar listener exists and handles the item.
                    if (toolbarListener != null ? toolbarListener.onMenuItemClick(menuItem) : false) {
                        b = true;
                    }
                }
                return b;
            }
            default: {
                final int maxItemCount = BottomNavigationView.O0oo0O0;
                final NavigationItemSelectedListener selectedListener = ((BottomNavigationView)this.target).納雙薬缆繜賡;
                // Yields true only when a listener is set and returns false for the item. With no
                // listener the result is false.
                return selectedListener != null && !selectedListener.onNavigationItemSelected(menuItem) ? true : b;
            }
        }
    }

    public NodeInfo createNodeInfo(final int n) {
        return null;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        switch (this.kind) {
            case 6: {
                final int state = Advert.adState;
                ((Advert)this.target).onImageReady();
                return;
            }
            case 28:
                ((FullScreenClass)((FullScreenImageTask)this.target).owner).imageView.setImageBitmap(bitmap);
                return;
            default:
                ((FullScreenClass)((FullScreenImageLoader)this.target).owner).imageView.setImageBitmap(bitmap);
                return;
        }
    }

    @Override
    public void onProgressUpdate(final Integer... array) {
        final int current = this.kind;
    }

    @Override
    public void onMenuModeChange(final MenuBuilder menuBuilder) {
        switch (this.kind) {
            case 5: {
                final MenuCallbackAdapter ano2uh3rrgbt = ((ActionMenuView)this.target).ano2uh3rrgbt;
                if (ano2uh3rrgbt != null) {
                    ano2uh3rrgbt.onMenuPanelChanged(menuBuilder);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCancel() {
        final int state = Alipayresult.payState;
        ((Alipayresult)this.target).queryResult(1000);
    }

    @Override
    public void onDownloadFinished(final String s) {
        switch (this.kind) {
            case 10: {
                final AppMarket appMarket = (AppMarket)this.target;
                // Each finished download counts once. The popup goes away when the count reaches
                // the number requested, and the list is then refreshed on every later call as
                // well.
                if (++appMarket.finishedCount >= appMarket.requestCount) {
                    final PopupWindow window = appMarket.progressWindow;
                    if (window != null) {
                        window.dismiss();
                        // Nulling the window stops later callbacks from dismissing it a second
                        // time.
                        appMarket.progressWindow = null;
                    }
                    appMarket.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 19: {
                final DtTextOnline dtTextOnline = (DtTextOnline)this.target;
                // The progress bar shows the number of finished downloads, so its maximum is
                // expected to equal the total.
                final int progress = ++dtTextOnline.loadedCount;
                dtTextOnline.progressBar.setProgress(progress);
                // Uses >= so that callbacks past the total still leave the popup closed.
                if (dtTextOnline.loadedCount >= dtTextOnline.downloadCount) {
                    final PopupWindow window = dtTextOnline.progressWindow;
                    if (window != null) {
                        window.dismiss();
                        dtTextOnline.progressWindow = null;
                    }
                }
                return;
            }
            case 20: {
                final DtTextPaper dtTextPaper = (DtTextPaper)this.target;
                final int progress = ++dtTextPaper.loadedCount;
                dtTextPaper.progressBar.setProgress(progress);
                if (dtTextPaper.loadedCount >= dtTextPaper.pendingLoads) {
                    final PopupWindow window = dtTextPaper.progressWindow;
                    if (window != null) {
                        window.dismiss();
                        dtTextPaper.progressWindow = null;
                    }
                }
                return;
            }
            case 21: {
                final DtWordOnline dtWordOnline = (DtWordOnline)this.target;
                final int progress = ++dtWordOnline.downloadedCount;
                dtWordOnline.progressBar.setProgress(progress);
                if (dtWordOnline.downloadedCount >= dtWordOnline.pendingDownloads) {
                    final PopupWindow window = dtWordOnline.progressWindow;
                    if (window != null) {
                        window.dismiss();
                        dtWordOnline.progressWindow = null;
                    }
                }
                return;
            }
            default: {
                final DtWordPaper dtWordPaper = (DtWordPaper)this.target;
                final int progress = ++dtWordPaper.loadedCount;
                dtWordPaper.progressBar.setProgress(progress);
                if (dtWordPaper.loadedCount >= dtWordPaper.totalLoads) {
                    final PopupWindow window = dtWordPaper.progressWindow;
                    if (window != null) {
                        window.dismiss();
                        dtWordPaper.progressWindow = null;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onItemHoverEnter(final MenuBuilder menuBuilder, final ItemContext itemContext) {
        final ObserverHost2 hostOne = (ObserverHost2)this.target;
        final Handler handler = hostOne.handler;
        // A null token drops every pending callback, including the delayed open from an earlier
        // hover.
        handler.removeCallbacksAndMessages(null);
        final ArrayList list = hostOne.showingMenus;
        final int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuBuilder == ((MenuState)list.get(i)).menu) {
                break;
            }
            i++;
        }
        // A menu that is not in the showing list schedules nothing.
        if (i == -1) {
            return;
        }
        i++;
        // The next menu is null when the hovered menu is the last one shown.
        final MenuState next = i < list.size() ? (MenuState)list.get(i) : null;
        final TaskRunnable runnable = new TaskRunnable(this, next, itemContext, menuBuilder);
        final long time = SystemClock.uptimeMillis() + 200L;
        // The menu is the token, so onItemHoverExit can cancel this delayed runnable for that menu
        // alone.
        hostOne.handler.postAtTime(runnable, menuBuilder, time);
    }

    @Override
    public void onDialogResult(final int which) {
        final Alipayresult alipayresult = (Alipayresult)this.target;
        // Only 1 ends the screen with result code 1. Any other value queries the payment result
        // again, as onCancel does.
        if (which == 1) {
            PayResultHelper.setResultCode(alipayresult, 1);
            PayResultHelper.finish(alipayresult);
            return;
        }
        final int state = Alipayresult.payState;
        alipayresult.queryResult(1000);
    }

    // Names longer than 23 characters are shortened by reducing package parts to their first letter.
    @Override
    public Logger getLogger(String s) {
        abbreviate: {
            // ConcurrentHashMap rejects null keys, so a null name is stored under "null".
            if (s == null) {
                s = "null";
            } else {
                final int length = s.length();
                if (length > 23) {
                    final StringBuilder builder = new StringBuilder(26);
                    int start = 0;
                    int builtLength = 0;
                    do {
                        // Each package part is cut to its first letter, with '*' added when the
                        // part had more letters. For example, "com.example.app.MainActivity" (28
                        // characters) becomes "c*.e*.a*.MainActivity" (21 characters).
                        final int dot = s.indexOf(46, start);
                        if (dot == -1) {
                            // The last segment is kept whole only if it fits within 23 characters.
                            // Otherwise the name falls back to abbreviateTag.
                            if (builtLength != 0 && builtLength + (length - start) <= 23) {
                                s = builder.append(s, start, length).toString();
                                break abbreviate;
                            }
                            s = abbreviateTag(s);
                            break abbreviate;
                        }
                        builder.append(s.charAt(start));
                        if (dot - start > 1) {
                            builder.append('*');
                        }
                        builder.append('.');
                        start = dot + 1;
                        builtLength = builder.length();
                    } while (builtLength <= 23);
                    s = abbreviateTag(s);
                }
            }
        }
        // Only instances built by the one-argument constructor with a kind other than 3 or 8 hold
        // this map.
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap)this.target;
        final Logger logger = (Logger)concurrentHashMap.get(s);
        if (logger == null) {
            final NamedLogger created = new LoggerAdapter();
            created.name = s;
            // Concurrent callers with the same name all get one logger. A created instance that
            // loses the race is discarded.
            final Logger existing = (Logger)concurrentHashMap.putIfAbsent(s, created);
            if (existing == null) {
                return created;
            }
            return existing;
        }
        return logger;
    }

    public NodeInfo findFocus(final int n) {
        return null;
    }

    @Override
    public void retry() {
        switch (this.kind) {
            case 12: {
                final Object value = ((ValueHolder)this.target).value;
                MainApp.getInstance();
                return;
            }
            default: {
                final Object value = ((ValueHolder)this.target).value;
                MainApp.getInstance();
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 12:
                MainApp.getInstance();
                return;
            case 13:
                MainApp.getInstance();
                return;
            case 25: {
                final androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb fragment =
                        (androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb)this.target;
                // The view reference is cleared before clearAnimation, so the fragment no longer
                // reports a view animating away once it is stopped.
                if (fragment.getAnimatingAway() != null) {
                    final View animatingAway = fragment.getAnimatingAway();
                    fragment.setAnimatingAway(null);
                    animatingAway.clearAnimation();
                }
                fragment.setAnimator(null);
                return;
            }
            default:
                ((Updatable)this.target).update();
                return;
        }
    }

    @Override
    public boolean perform(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout)this.target;
        // Returns true only when it acted on the view.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    /**
     * This constructor creates the target itself. Kind 3 gets a delegate chosen by API level, kind
     * 8 leaves target null, and every other kind gets the logger map.
     */
    public BookDownloadCallback(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new Api26Delegate(this);
                } else {
                    this.target = new BaseDelegate(this);
                }
                return;
            case 8:
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }
}
