package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.ConditionVariable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.appcompat.widget.aupg7e;
import androidx.customview.widget.ViewDragHelper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.aliapi.Alifind;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    // Selects the action performed by run().
    public final int opcode;
    public final Object argument;

    public DispatchRunnable(Object outer, Object holder, int id) {
        this.opcode = id;
        this.target = outer;
        this.argument = holder;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0 -> {
                DialogHelper helper = (DialogHelper) target;
                ConfirmDialogHolder holder = (ConfirmDialogHolder) helper.extra;
                // Nothing happens if the activity is finishing or a recording is in progress.
                if (holder.dialog.activity.isFinishing()) {
                    return;
                }
                holder = (ConfirmDialogHolder) helper.extra;
                if (holder.dialog.recording) {
                    return;
                }
                holder.dialog.state = 3;
                holder.dialog.messageText.setText("正在播放您的录音。");
                if (holder.dialog.player.isPlaying()) {
                    holder.dialog.player.stop();
                }
                // The player is stopped when needed and then reset before a new data source is
                // set. setDataSource is only valid on a reset player.
                holder.dialog.player.reset();
                try {
                    holder.dialog.player.setDataSource((String) argument);
                    holder.dialog.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // start is called only when the player is not already playing, and the icon id is
                // recorded just before it.
                if (!holder.dialog.player.isPlaying()) {
                    holder.dialog.playIconId = R.id.tvPlayrecordText;
                    holder.dialog.player.start();
                }
            }
            case 1 -> {
                aupg7e wrappedPopupHolder = (aupg7e) target;
                DrawerItem popup = wrappedPopupHolder.l5456umcw;
                if (popup != null) {
                    WindowInsetsListener listener = popup.listener;
                    if (listener != null) {
                        listener.onDrawerClosed(popup);
                    }
                }
                // The animator is stored only while the anchor is still attached to a window,
                // meaning it has a window token. The pending field is cleared in every case.
                View anchor = (View) wrappedPopupHolder.〇00o〇0;
                if (anchor != null && anchor.getWindowToken() != null) {
                    ShowAnimator animator = (ShowAnimator) argument;
                    // An animator that is not yet ready is started only if it has a listener.
                    // Otherwise it is dropped.
                    if (animator.isReady()) {
                        wrappedPopupHolder.o〇O0O08 = animator;
                    } else if (animator.listener != null) {
                        animator.start(0, 0, false, false);
                        wrappedPopupHolder.o〇O0O08 = animator;
                    }
                }
                wrappedPopupHolder.ano2uh3rrgbt = null;
            }
            // This stores the target as the holder's observer. Case 3 unregisters the same holder
            // from the Application.
            case 2 -> ((LifecycleHolder) argument).observer = target;
            case 3 -> ((Application) argument).unregisterActivityLifecycleCallbacks((LifecycleHolder) target);
            case 4 -> {
                try {
                    Method stopMethod = ActivityRecreator.l5456umcw;
                    Object activity = target;
                    // Two reflective signatures are supported. The first takes an extra reason
                    // string; the other is used when the first is not available.
                    if (stopMethod != null) {
                        stopMethod.invoke(argument, activity, false, "AppCompat recreation");
                    } else {
                        ActivityRecreator.鏅芎哄頛荸揜懻.invoke(argument, activity, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException (not a subclass) whose message starts with
                    // "Unable to stop" is rethrown. Every other failure of the reflective stop
                    // call is swallowed here or logged below.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
            }
            case 5 -> {
                Alifind alifind = (Alifind) target;
                // authV2 returns its result map directly. That map is passed to the activity's
                // handler as message what = 2.
                Map<String, String> result = new AuthTask(alifind).authV2((String) argument, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                alifind.resultHandler.sendMessage(msg);
            }
            case 6 -> {
                // The holder is reached through a weak reference. The typeface is applied only if
                // the holder has not been collected and is still attached.
                TypefaceHolder tf = (TypefaceHolder) ((WeakReference) argument).get();
                if (tf != null && tf.attached) {
                    Typeface tface = (Typeface) target;
                    tf.textView.setTypeface(tface);
                    tf.typeface = tface;
                }
            }
            case 7 -> {
                DispatchHolder dispatchHolder = (DispatchHolder) argument;
                RecordPrefs errorRecord = (RecordPrefs) dispatchHolder.payload;
                if (errorRecord != null) {
                    errorRecord.applyTypeface((Typeface) target);
                }
            }
            case 8 -> {
                AutoCompleteTextView tv = (AutoCompleteTextView) argument;
                boolean popupShowing = tv.isPopupShowing();
                ToggleHolder holder = (ToggleHolder) target;
                ((DropdownHolder) holder.dropdown).setPopupShowing(popupShowing);
                ((DropdownHolder) holder.dropdown).popupShowing = popupShowing;
            }
            case 9 -> {
                int height = ((AppBarLayout) argument).getHeight();
                ((MainActivity) target).retryCount = height;
            }
            case 10 -> {
                LoginDialog dialog = (LoginDialog) target;
                PhoneticFollow activity = (PhoneticFollow) ((UnitListAdapter) dialog.extra).owner;
                // If the activity has been destroyed, the item's playing flag and the audio are
                // left untouched.
                if (activity.destroyed) {
                    return;
                }
                ((ExerciseItem) dialog.content).playing = false;
                PhoneticFollow.playAudio(activity, (String) argument, (ImageView) dialog.data);
            }
            case 11 -> ((ShowTarget) argument).show(target);
            case 12 -> {
                ScrollingTabContainerView view = (ScrollingTabContainerView) target;
                View tab = (View) argument;
                // Scrolls so the tab sits in the middle of the view. For example, a tab at left
                // 300 and 100 wide in a 500-wide view gives 300 - (500 - 100) / 2 = 100. Integer
                // division rounds odd remainders down, and the result can be negative when the tab
                // is near the left edge.
                int scrollPos = tab.getLeft() - (view.getWidth() - tab.getWidth()) / 2;
                view.smoothScrollTo(scrollPos, 0);
                // This field is cleared after scrolling, so the same pending tab is not scrolled
                // to again.
                view.O0oO0O〇 = null;
            }
            case 13 -> {
                ViewDragHelper helper = ((SwipeDismissBehavior) target).镃櫘梸軰淘硕輎蚖奰曠晫;
                // Work continues only while the drag helper reports that it is still settling.
                // Once it stops, this runnable is not posted again.
                if (helper != null && helper.continueSettling(true)) {
                    View child = (View) argument;
                    WeakHashMap weakHashMap = ViewCompatCache.cache;
                    // Reposts this runnable for the next animation frame.
                    PostHelper.postDismiss(child, this);
                }
            }
            case 14 -> {
                DialogHelper helper = (DialogHelper) target;
                RecordLayoutClickListener listener = (RecordLayoutClickListener) helper.extra;
                // After the destroyed check, playback state is reset before the new path is
                // loaded. The path is kept in currentAudioPath even if loading fails.
                if (listener.main.destroyed) {
                    return;
                }
                listener.main.audioActive = false;
                listener.main.pendingCount = 3;
                if (listener.main.hasScore) {
                    listener.main.scoreProgress.setVisibility(0);
                    listener.main.scoreText.setText("");
                }
                if (listener.main.mediaPlayer.isPlaying()) {
                    listener.main.mediaPlayer.pause();
                    listener.main.playAudioButton.setImageResource(R.drawable.ic_bottom_play);
                }
                listener.main.mediaPlayer.reset();
                try {
                    listener.main.currentAudioPath = (String) argument;
                    listener.main.mediaPlayer.setDataSource((String) argument);
                    listener.main.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The duration returned by setupProgress drives startPlayback. The record icon
                // then switches to the status view at level 0.
                long duration = listener.main.setupProgress(0.0, 0.0);
                listener.main.startPlayback(duration);
                listener.main.playRecordIcon = listener.main.playRecordStatus;
                listener.main.playRecordIcon.setImageLevel(0);
            }
            case 15 -> {
                DialogHelper helper = (DialogHelper) target;
                WordReadHolder holder = (WordReadHolder) helper.extra;
                // Both a finishing activity and a destroyed screen abort before any UI or player
                // change.
                if (holder.read.activity.isFinishing()) {
                    return;
                }
                holder = (WordReadHolder) helper.extra;
                if (holder.read.destroyed) {
                    return;
                }
                holder.read.autoPlayStage = 3;
                holder.read.recordText.setText("正在播放您的录音。");
                if (holder.read.mediaPlayer.isPlaying()) {
                    holder.read.mediaPlayer.stop();
                }
                holder.read.mediaPlayer.reset();
                try {
                    holder.read.mediaPlayer.setDataSource((String) argument);
                    holder.read.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!holder.read.mediaPlayer.isPlaying()) {
                    holder.read.storedIndex = R.id.tvPlayrecordText;
                    holder.read.mediaPlayer.start();
                }
            }
            case 16 -> {
                // The script result is passed to a new JsResultCallback.
                JsResultCallback callback = new JsResultCallback();
                ((WebView) target).evaluateJavascript((String) argument, callback);
            }
            case 17 -> {
                NetworkCallbackHolder wrapper = (NetworkCallbackHolder) target;
                NetworkCallbackHolder inner = (NetworkCallbackHolder) argument;
                // Unregisters the inner callback through the wrapper's connectivity manager.
                wrapper.connectivityManager.unregisterNetworkCallback(inner);
            }
            case 18 -> {
                // The scan runs only when the argument is empty or passes the file check. A
                // non-empty argument that fails the check skips it entirely.
                if (TextUtils.isEmpty((String) argument) || FileChecker.check((Context) target, (String) argument)) {
                    // Re-checks the first stored record value, stopping as soon as it is missing or fails.
                    for (int i = 0; i < 4; i++) {
                        String peekVal = null;
                        // The stored map is read under the RecordPrefs class lock, so the peek
                        // does not overlap other synchronized users of that lock.
                        synchronized (RecordPrefs.class) {
                            BitmapUtils.log("RecordPref", "stat peek");
                            if (target != null) {
                                DispatchHolder outerHolder = RecordPrefs.getHolder((Context) target);
                                // An empty map leaves peekVal null, which ends the loop below.
                                if (!((LinkedHashMap) outerHolder.payload).isEmpty()) {
                                    try {
                                        // The map is a LinkedHashMap, so the first entry is the
                                        // oldest one in insertion order.
                                        peekVal = (String) ((Map.Entry) ((LinkedHashMap) outerHolder.payload).entrySet().iterator().next()).getValue();
                                    } catch (Throwable t) {
                                        BitmapUtils.logError(t);
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(peekVal) || !FileChecker.check((Context) target, peekVal)) {
                            break;
                        }
                    }
                }
            }
            case 19 -> {
                try {
                    AudioDownloadCallback callback = (AudioDownloadCallback) target;
                    DataReportRequest request = (DataReportRequest) argument;
                    AudioDownloadCallback.lastResult = ((DataReportService) callback.service).reportData(request);
                    Log.d("APSecuritySdk", "rpc success");
                } catch (Throwable e) {
                    // On any failure, lastResult is replaced with a result whose success is false
                    // and whose resultCode carries the stack trace, so it never keeps a stale
                    // success from an earlier call.
                    DataReportResult result = new DataReportResult();
                    AudioDownloadCallback.lastResult = result;
                    result.success = false;
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    result.resultCode = "static data rpc upload error, " + writer.toString();
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    Log.d("APSecuritySdk", "rpc failed:" + sw.toString());
                }
            }
            case 20 -> {
                DialogHelper helper = (DialogHelper) target;
                ExerciseHolder exerciseHolder = (ExerciseHolder) helper.extra;
                // Both a finishing activity and a destroyed screen abort before any UI or player
                // change.
                if (exerciseHolder.type.activity.isFinishing()) {
                    return;
                }
                exerciseHolder = (ExerciseHolder) helper.extra;
                if (exerciseHolder.type.destroyed) {
                    return;
                }
                // The result and loading views are shown, the input is hidden, and then the
                // recording is played back.
                exerciseHolder.type.resultLayout.setVisibility(0);
                exerciseHolder.type.loadingLayout.setVisibility(0);
                exerciseHolder.type.inputLayout.setVisibility(4);
                exerciseHolder.type.scoreText.setText("正在评分，请稍候...");
                exerciseHolder.type.state = 3;
                exerciseHolder.type.statusText.setText("正在播放您的录音。");
                if (exerciseHolder.type.player.isPlaying()) {
                    exerciseHolder.type.player.stop();
                }
                exerciseHolder.type.player.reset();
                try {
                    exerciseHolder.type.player.setDataSource((String) argument);
                    exerciseHolder.type.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!exerciseHolder.type.player.isPlaying()) {
                    exerciseHolder.type.playRecordId = R.id.tvPlayrecordText;
                    exerciseHolder.type.player.start();
                }
            }
            case 21 -> {
                goBuy purchase = (goBuy) target;
                PayTask payTask = new PayTask(purchase.activity);
                // payV2 returns its result map directly. That map is posted to the handler as
                // message what = 1, which is separate from what = 2 used for auth results.
                Map<String, String> payResult = payTask.payV2((String) argument, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payResult;
                purchase.payProgressDialog.sendMessage(msg);
            }
            case 22 -> {
                hbWordMain mainActivity = (hbWordMain) target;
                View v = mainActivity.audioIcon;
                HbWordPlayClick listener = (HbWordPlayClick) argument;
                listener.onClick(v);
            }
            case 23 -> {
                DialogHelper helper = (DialogHelper) target;
                ReadHolder readHolder = (ReadHolder) helper.extra;
                // Both a finishing activity and a destroyed screen abort before any UI or player
                // change.
                if (readHolder.read.activity.isFinishing()) {
                    return;
                }
                readHolder = (ReadHolder) helper.extra;
                if (readHolder.read.destroyed) {
                    return;
                }
                readHolder.read.elapsedSeconds = 3;
                readHolder.read.recordText.setText("正在播放您的录音。");
                if (readHolder.read.mediaPlayer.isPlaying()) {
                    readHolder.read.mediaPlayer.stop();
                }
                readHolder.read.mediaPlayer.reset();
                try {
                    readHolder.read.mediaPlayer.setDataSource((String) argument);
                    readHolder.read.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!readHolder.read.mediaPlayer.isPlaying()) {
                    readHolder.read.pageIndex = R.id.rlPlayRecord;
                    readHolder.read.mediaPlayer.start();
                }
            }
            case 24 -> {
                RecreateHolder recreateHolder = (RecreateHolder) target;
                // This only acts when the record was never created. It logs the event, and only
                // while the app is in the foreground does it mark a pending restart and hand a new
                // id to the callback.
                if (!recreateHolder.record.created) {
                    AliPayParser.logEvent(recreateHolder.record, "biz", "ErrActNotCreated", "");
                    if (AppState.getInstance().foreground) {
                        recreateHolder.record.pendingRestart = true;
                        String restartId = Tokens.generateId();
                        StringCallback callback = (StringCallback) argument;
                        callback.onString(restartId);
                    }
                }
            }
            case 25 -> {
                CountdownButtonHolder countdown = (CountdownButtonHolder) target;
                PatternControllerHolder controller = (PatternControllerHolder) countdown.holder;
                if (controller.follow.destroyed) {
                    return;
                }
                controller.follow.playStatus = 3;
                // The score views are reset only when points are positive. The player is then
                // reset and started unconditionally, even after a failed prepare.
                if (((UserProfile) countdown.target).points > 0) {
                    controller.follow.scoreProgress.setVisibility(0);
                    controller.follow.scoreText.setText("");
                }
                controller.follow.audioPlayer.reset();
                try {
                    controller.follow.audioPlayer.setDataSource((String) argument);
                    controller.follow.audioPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                controller.follow.audioPlayer.start();
                controller.follow.playRecordText.setText("点击停止");
                controller.follow.playRecordIcon.setImageLevel(0);
            }
            case 26 -> {
                DialogHelper helper = (DialogHelper) target;
                PatternMainHolder holder = (PatternMainHolder) helper.extra;
                // Both a finishing activity and a destroyed screen abort before any UI or player
                // change.
                if (holder.main.activity.isFinishing()) {
                    return;
                }
                holder = (PatternMainHolder) helper.extra;
                if (holder.main.destroyed) {
                    return;
                }
                holder.main.playedSeconds = 3;
                holder.main.recordText.setText("正在播放您的录音。");
                if (holder.main.mediaPlayer.isPlaying()) {
                    holder.main.mediaPlayer.stop();
                }
                holder.main.mediaPlayer.reset();
                try {
                    holder.main.mediaPlayer.setDataSource((String) argument);
                    holder.main.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!holder.main.mediaPlayer.isPlaying()) {
                    holder.main.studyStep = R.id.rlPlayRecord;
                    holder.main.mediaPlayer.start();
                }
            }
            case 27 -> {
                ImageSaveThread thread = (ImageSaveThread) target;
                Bitmap bitmap = (Bitmap) argument;
                ((ImageView) thread.imageView).setImageBitmap(bitmap);
                ((ImageView) thread.imageView).setVisibility(0);
            }
            case 28 -> {
                ConditionVariable cv = (ConditionVariable) target;
                BlockingTask task = (BlockingTask) argument;
                try {
                    task.run();
                } finally {
                    cv.open();
                }
            }
            // Every opcode not listed above, including 29 and higher, lands here and expects a
            // CountdownButtonHolder target.
            default -> {
                CountdownButtonHolder countdown = (CountdownButtonHolder) target;
                RecordClickListener listener = (RecordClickListener) countdown.holder;
                listener.main.playState = 3;
                // The progress views are reset only when the count is positive. The player is then
                // reset and started unconditionally.
                if (((PlaybackState) countdown.target).count > 0) {
                    listener.main.progressLayout.setVisibility(0);
                    listener.main.progressText.setText("");
                }
                ((RecordClickListener) countdown.holder).main.player.reset();
                try {
                    ((RecordClickListener) countdown.holder).main.player.setDataSource((String) argument);
                    ((RecordClickListener) countdown.holder).main.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((RecordClickListener) countdown.holder).main.player.start();
                ((RecordClickListener) countdown.holder).main.actionText.setText("点击停止");
                ((RecordClickListener) countdown.holder).main.playIcon.setImageLevel(0);
            }
        }
    }

    // Same as the three-argument form, but takes the argument before the target.
    public DispatchRunnable(Object holder, Object outer, int id, boolean reversed) {
        this.opcode = id;
        this.argument = holder;
        this.target = outer;
    }

    /**
     * Always builds opcode 13, which is the swipe-dismiss settle step.
     */
    public DispatchRunnable(SwipeDismissBehavior behavior, View child, boolean flag) {
        this.opcode = 13;
        this.target = behavior;
        this.argument = child;
    }
}
