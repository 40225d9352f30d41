/*
 * Routes callbacks from several listener interfaces into one class, with the constructor's kind
 * and target deciding what each call does. Callbacks with several uses switch on kind and cast
 * target to the type that kind expects. The other callbacks cast target to a single type, so an
 * instance must be built with a matching target. Download callbacks advance a counter on the
 * target screen, update its progress bar and close its popup once the counter reaches the expected
 * total. The recording callbacks write score, hint and recorder state into the target dialog's
 * fields, and a countdown timer then reads them.
 */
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
public class BookDownloadCallback implements Dismissable, DownloadListener, CountListener, BitmapCallback,
        WxAuthListener, ViewBooleanCallback, ConfirmCallback {
    /**
     * Selects the branch in onBitmapLoaded, onResult(String) and onComplete; kinds those switches
     * don't name fall to their default branch.
     */
    public final int kind;
    /**
     * Mutable; the kind-only constructor leaves it null for kinds 3 and 8 and fills it with a
     * ConcurrentHashMap for every other kind.
     */
    public Object target;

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
        // 46 is the character code of '.'. Example: "a.b.Name" has length 8 and its last dot at 3,
        // so the tail starts at 4 and its 4 characters are returned as "Name".
        int lastDot = s.lastIndexOf(46);
        if (lastDot != -1) {
            lastDot++;
            if (length - lastDot <= 23) {
                return s.substring(lastDot);
            }
        }
        // With no dot, or a tail over 23 characters, the result is '*' plus the last 22 characters
        // (23 in all). A 30-character string starts at 8. Input must be at least 22 characters
        // long here, or the start index is negative and substring throws.
        length -= 22;
        return "*" + s.substring(length);
    }

    @Override
    public void onResult(final int iteRating, final String score, final int code, final String commentAllText) {
        final ConfirmDialog gananswer = (ConfirmDialog)this.target;
        // Skips the update when the activity is closing or the dialog is marked finished, so a
        // late result never writes to views being torn down.
        if (!gananswer.activity.isFinishing() && !gananswer.finished) {
            final Locale locale = Locale.CHINESE;
            final String scoreLabel = "\u5f97\u5206\uff1a".concat(score);
            gananswer.scoreText.setText(scoreLabel);
            gananswer.commentText.setText(commentAllText);
            gananswer.recording = true;
            // The countdown hint, icon reset and play button only appear once audio is ready; the
            // score and comment are shown either way.
            if (gananswer.audioReady) {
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
    public void onPermissionResult(final int[] grantResults, final int requestCode) {
        // Only request code 9 is handled; results for any other request are ignored.
        if (requestCode == 9) {
            final int length = grantResults.length;
            final RecordButtonClickListener adapterHolder = (RecordButtonClickListener)this.target;
            final ConfirmDialog dialog = adapterHolder.dialog;
            // 0 is PackageManager.PERMISSION_GRANTED. An empty result array counts as denied and
            // falls through to the toast.
            if (length > 0 && grantResults[0] == 0) {
                dialog.playRecordButton.setImageLevel(0);
                dialog.recordButton.setImageResource(R.drawable.ic_record_u);
                // The file name joins user id and word id, and the path nests it under the current
                // book. Example: user 7, word 42, book 3 gives filesDir + "/book3/audio/7_42".
                final String audioName = MainApp.appConfig.m_UserID + "_" + dialog.word._id;
                final String audioPath = StringUtils.concat(
                        new StringBuilder().append(MainApp.filesDir).append("/book"),
                        MainApp.adController.m_BookID, "/audio/", audioName);
                // Takes the shared AudioRecorder instance on first use, then reuses it for later
                // recordings in this dialog.
                if (dialog.recorder == null) {
                    dialog.recorder = AudioRecorder.instance;
                }
                // The recorder is prepared with the target path and its helper before start is
                // called below.
                dialog.recorder.prepare(audioPath, new DialogHelper(adapterHolder, audioPath, audioName, 0));
                // The timer runs for countdownTotal seconds converted to milliseconds, e.g. 10
                // gives 10000. It is kept in wordItem, with elapsed restarting at 1.
                dialog.elapsed = 1;
                (dialog.wordItem = new MultiTargetCountDownTimer(dialog,
                        dialog.countdownTotal * 1000)).start();
                dialog.recorder.start();
                return;
            }
            Toast.makeText(dialog.activity, "\u6ca1\u6709\u5f55\u97f3\u6743\u9650\uff0c\u65e0\u6cd5\u5f55\u97f3\u3002",
                    0).show();
        }
    }

    public boolean performAction(final int n, final int n2, final Bundle bundle) {
        // Always reports the action as not handled.
        return false;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        switch (this.kind) {
            // Kind 6 ignores the bitmap and only moves from the advert to the main activity.
            case 6: {
                ((Advert)this.target).jumpToMainActivity();
                return;
            }
            // Kinds 28 and default reach the same FullScreenClass slide image through different
            // holders: a MediaSeekBarListener's target or a TaskRunner's target.
            case 28:
                ((FullScreenClass)((MediaSeekBarListener)this.target).target).slideImage.setImageBitmap(bitmap);
                return;
            default:
                ((FullScreenClass)((TaskRunner)this.target).target).slideImage.setImageBitmap(bitmap);
                return;
        }
    }

    @Override
    public void onProgress(final Integer... array) {
        final int current = this.kind;
    }

    public void onCancel() {
        final int state = Alipayresult.payState;
        ((Alipayresult)this.target).queryResult(1000);
    }

    @Override
    public void onResult(final String s) {
        // The string is not read; each call counts one finished download for the target screen.
        switch (this.kind) {
            case 10: {
                final AppMarket appMarket = (AppMarket)this.target;
                // The counter is incremented before the comparison, so with downloadCount 3 the
                // third call closes the popup and refreshes the list. Using >= means extra
                // callbacks still reach this branch.
                if (++appMarket.finishedCount >= appMarket.downloadCount) {
                    final PopupWindow window = appMarket.popupWindow;
                    // Clearing the field after dismissing means later callbacks find null and
                    // don't dismiss again. In kind 10 the adapter is still notified on every such
                    // call.
                    if (window != null) {
                        window.dismiss();
                        appMarket.popupWindow = null;
                    }
                    appMarket.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 19: {
                final DtTextOnline dtTextOnline = (DtTextOnline)this.target;
                // The incremented count is also the progress bar value, so the bar reads 1, 2, 3
                // as downloads finish.
                final int progress = ++dtTextOnline.loadedCount;
                dtTextOnline.pbLoading.setProgress(progress);
                if (dtTextOnline.loadedCount >= dtTextOnline.downloadCount) {
                    final PopupWindow window = dtTextOnline.popupWindow;
                    if (window != null) {
                        window.dismiss();
                        dtTextOnline.popupWindow = null;
                    }
                }
                return;
            }
            case 20: {
                final DtTextPaper dtTextPaper = (DtTextPaper)this.target;
                final int progress = ++dtTextPaper.loadedCount;
                dtTextPaper.loadProgress.setProgress(progress);
                if (dtTextPaper.loadedCount >= dtTextPaper.pendingLoads) {
                    final PopupWindow window = dtTextPaper.popupWindow;
                    if (window != null) {
                        window.dismiss();
                        dtTextPaper.popupWindow = null;
                    }
                }
                return;
            }
            case 21: {
                final DtWordOnline dtWordOnline = (DtWordOnline)this.target;
                final int progress = ++dtWordOnline.downloadedCount;
                dtWordOnline.loadingProgress.setProgress(progress);
                if (dtWordOnline.downloadedCount >= dtWordOnline.pendingDownloads) {
                    final PopupWindow window = dtWordOnline.popupWindow;
                    if (window != null) {
                        window.dismiss();
                        dtWordOnline.popupWindow = null;
                    }
                }
                return;
            }
            default: {
                final DtWordPaper dtWordPaper = (DtWordPaper)this.target;
                final int progress = ++dtWordPaper.loadedCount;
                dtWordPaper.loadingProgress.setProgress(progress);
                if (dtWordPaper.loadedCount >= dtWordPaper.totalLoads) {
                    final PopupWindow window = dtWordPaper.popupWindow;
                    if (window != null) {
                        window.dismiss();
                        dtWordPaper.popupWindow = null;
                    }
                }
                return;
            }
        }
    }

    public void onCode(final int which) {
        final Alipayresult alipayresult = (Alipayresult)this.target;
        // Only 1 ends the screen with result code 1. Any other value goes back to the start after
        // a second (Alipayresult.queryResult), as onCancel does.
        if (which == 1) {
            alipayresult.setResult(1);
            alipayresult.finish();
            return;
        }
        final int state = Alipayresult.payState;
        alipayresult.queryResult(1000);
    }

    @Override
    public void retry() {
        // The prompt tells the user to reopen the app (and sign in again there), so both
        // answers close it.
        MainApp.exitApp();
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 12:
            case 13:
                MainApp.exitApp();
                return;
            case 30:
                // Alipayresult's pay-result tip closed without a choice: as onCancel.
                onCancel();
                return;
            default:
                // Left out: kind 25 (a fragment's animating-away state, package-private in the
                // fragment library) and the updatable of the library copy; nothing builds them.
                return;
        }
    }

    @Override
    public boolean invoke(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout)this.target;
        // Lock mode 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN, so a drawer locked open stays open.
        // The result tells the caller whether the view was handled.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    /**
     * Builds an instance with no caller-supplied target; whether target stays null depends on
     * kind.
     */
    public BookDownloadCallback(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                // Left out: the API-level delegates of the library copy (classes exist nowhere);
                // nothing builds this kind.
                return;
            case 8:
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }
}
