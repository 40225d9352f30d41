/*
 * Bundles a target object, an argument and an integer opcode into a Runnable whose run() switches
 * on the opcode, casts both objects to the types that opcode expects, and performs one small
 * action. Most handled opcodes replay a recorded audio file on a practice screen's MediaPlayer
 * after checking that the screen is still alive. Others forward an auth or payment result map to a
 * Handler, center a tab, show a bitmap, store the app bar height, or run a task and then signal a
 * ConditionVariable. All three fields are final and set once by a constructor, so the caller must
 * pair each opcode with objects of the matching runtime types; a mismatch only shows up as a
 * ClassCastException when run() executes.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.ExerData;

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
import androidx.customview.widget.ViewDragHelper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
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

/**
 * Any opcode that no case matches, negative values included, falls to the default branch, which
 * expects a CountdownButtonHolder target and a String path argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Receiver of the action, cast inside run() to a holder, activity, view, thread or
     * ConditionVariable depending on the opcode.
     */
    public final Object target;
    // Selects the action performed by run().
    public final int opcode;
    /**
     * Payload for the action: an audio file path String in the playback cases, otherwise an
     * AppBarLayout, View, Bitmap, Runnable, listener or an auth or order String.
     */
    public final Object argument;

    /**
     * Stores the objects unchanged; nothing is checked here, so a wrong type for the opcode fails
     * only when run() casts it.
     */
    public DispatchRunnable(Object outer, Object holder, int id) {
        this.opcode = id;
        this.target = outer;
        this.argument = holder;
    }

    @Override
    public final void run() {
        // Each arrow case runs on its own with no fall-through, and a return inside a case ends
        // run() for that case only.
        switch (opcode) {
            // Replays the recorded file for a recording dialog; the finishing-activity check comes
            // first so no view or player is touched on a screen being torn down.
            case 0 -> {
                DialogHelper helper = (DialogHelper) target;
                RecordButtonClickListener holder = (RecordButtonClickListener) helper.extra;
                if (holder.dialog.activity.isFinishing()) {
                    return;
                }
                holder = (RecordButtonClickListener) helper.extra;
                // While the dialog is still recording, the replay is skipped so the player is not
                // switched away from the recording flow.
                if (holder.dialog.recording) {
                    return;
                }
                // Like the matching assignments in the other replay cases, the state field is set
                // to 3 before the player is restarted.
                holder.dialog.elapsed = 3;
                holder.dialog.recordText.setText("正在播放您的录音。");
                if (holder.dialog.player.isPlaying()) {
                    holder.dialog.player.stop();
                }
                // reset() returns the MediaPlayer to its Idle state, which setDataSource requires;
                // on a player that already holds a source, setDataSource would throw
                // IllegalStateException without it.
                holder.dialog.player.reset();
                // An IOException from loading the path is only printed, so control still reaches
                // the start check below.
                try {
                    holder.dialog.player.setDataSource((String) argument);
                    holder.dialog.player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // start() is called only when the player is not already playing; right after
                // prepare() it normally is not, so playback begins here.
                if (!holder.dialog.player.isPlaying()) {
                    holder.dialog.countdownSeconds = R.id.tvPlayrecordText;
                    holder.dialog.player.start();
                }
            }
            case 1 -> {
                // Left out: appcompat's popup helper internals (obfuscated fields, package-private types); nothing builds this opcode.
            }
            case 2 -> {
                // Left out: a lifecycle holder of the appcompat copy (class exists nowhere); nothing builds this opcode.
            }
            case 3 -> {
                // Left out: a lifecycle holder of the appcompat copy (class exists nowhere); nothing builds this opcode.
            }
            case 4 -> {
                // Left out: ActivityRecreator is package-private in appcompat; nothing builds this opcode.
            }
            // Requests authorization with the order string in argument and hands the resulting map
            // to the Alifind object's handler instead of using it here.
            case 5 -> {
                Alifind alifind = (Alifind) target;
                Map<String, String> result = new AuthTask(alifind).authV2((String) argument, true);
                // The Message carries what = 2 so the receiving handler can tell the auth result
                // apart from other messages, with the map in obj.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                alifind.resultHandler.sendMessage(msg);
            }
            case 6 -> {
                // Left out: appcompat's text-helper typeface holder (class exists nowhere); nothing builds this opcode.
            }
            case 7 -> {
                // Left out: the Alipay SDK's record store (class exists nowhere); nothing builds this opcode.
            }
            case 8 -> {
                // Left out: appcompat's dropdown toggle holders (classes exist nowhere); nothing builds this opcode.
            }
            // Copies the AppBarLayout's current height into MainActivity; the value is whatever
            // the layout reports at the moment run() executes.
            case 9 -> {
                int height = ((AppBarLayout) argument).getHeight();
                ((MainActivity) target).appBarHeight = height;
            }
            // Gets the PhoneticFollow screen through the dialog's adapter; if it has stopped,
            // nothing changes, otherwise the exercise is marked as no longer recording before the
            // file is played.
            case 10 -> {
                LoginDialog dialog = (LoginDialog) target;
                PhoneticFollow activity = (PhoneticFollow) ((UnitListAdapter) dialog.extra).owner;
                if (activity.stopped) {
                    return;
                }
                ((ExerData) dialog.content).is_recording = false;
                // Playback itself is left to the static PhoneticFollow.playAudio, which receives
                // the path and the ImageView stored in the dialog's data field.
                PhoneticFollow.playAudio(activity, (String) argument, (ImageView) dialog.data);
            }
            case 11 -> {
                // Left out: a show target of the material copy (class exists nowhere); nothing builds this opcode.
            }
            // Scrolls the tab strip so the tab in argument sits centered in the container.
            case 12 -> {
                ScrollingTabContainerView view = (ScrollingTabContainerView) target;
                View tab = (View) argument;
                // Example: tab left 300, container width 400, tab width 100 gives 300 - (400 -
                // 100) / 2 = 150; integer division drops any half pixel.
                int scrollPos = tab.getLeft() - (view.getWidth() - tab.getWidth()) / 2;
                view.smoothScrollTo(scrollPos, 0);
            }
            case 13 -> {
                // Left out: SwipeDismissBehavior's ViewDragHelper is private; nothing builds this
                // opcode (the behavior posts its own settle runnable).
            }
            case 14 -> {
                DialogHelper helper = (DialogHelper) target;
                RecordLayoutClickListener listener = (RecordLayoutClickListener) helper.extra;
                // After the destroyed check, playback state is reset before the new path is
                // loaded. The path is kept in currentAudioPath only once loading succeeds.
                if (listener.host.stopped) {
                    return;
                }
                listener.host.audioActive = false;
                listener.host.stateValue = 3;
                if (listener.host.hasScore) {
                    listener.host.scoreProgress.setVisibility(View.VISIBLE);
                    listener.host.scoreText.setText("");
                }
                if (listener.host.mediaPlayer.isPlaying()) {
                    listener.host.mediaPlayer.pause();
                    listener.host.playAudioButton.setImageResource(R.drawable.ic_bottom_play);
                }
                listener.host.mediaPlayer.reset();
                try {
                    listener.host.currentAudioPath = null;
                    listener.host.mediaPlayer.setDataSource((String) argument);
                    listener.host.mediaPlayer.prepare();
                    listener.host.currentAudioPath = (String) argument;
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.host.stateValue = 0;
                    return;
                }
                // With the source prepared, setupProgress(0.0, 0.0) yields the duration that
                // startPlayback uses to drive playback and progress.
                long duration = listener.host.setupProgress(0.0, 0.0);
                listener.host.startPlayback(duration);
                // The play-record status view becomes the active icon, and level 0 selects its
                // first image in a level-list drawable.
                listener.host.playRecordIcon = listener.host.playRecordStatus;
                listener.host.playRecordIcon.setImageLevel(0);
            }
            // Replay for the word-reading screen, with the same guard, reset, load and start order
            // as the first recording dialog case.
            case 15 -> {
                DialogHelper helper = (DialogHelper) target;
                WordReadListener holder = (WordReadListener) helper.extra;
                if (holder.host.activity.isFinishing()) {
                    return;
                }
                holder = (WordReadListener) helper.extra;
                if (holder.host.stopped) {
                    return;
                }
                holder.host.autoPlayStage = 3;
                holder.host.recordText.setText("正在播放您的录音。");
                if (holder.host.mediaPlayer.isPlaying()) {
                    holder.host.mediaPlayer.stop();
                }
                holder.host.mediaPlayer.reset();
                try {
                    holder.host.mediaPlayer.setDataSource((String) argument);
                    holder.host.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!holder.host.mediaPlayer.isPlaying()) {
                    holder.host.storedIndex = R.id.tvPlayrecordText;
                    holder.host.mediaPlayer.start();
                }
            }
            case 16 -> {
                // Left out: the script result callback (class exists nowhere); nothing builds this opcode.
            }
            case 17 -> {
                // Left out: a network callback holder (class exists nowhere); nothing builds this opcode.
            }
            case 18 -> {
                // Left out: the Alipay SDK's stat record check (classes exist nowhere); only the left-out PermissionUtil builds this opcode.
            }
            case 19 -> {
                // Left out: the Alipay SDK's data report RPC (not served); nothing builds this opcode.
            }
            // Replay for the exercise screen; before loading, the score area is shown with its
            // progress bar and a waiting message while the comment text is hidden.
            case 20 -> {
                DialogHelper helper = (DialogHelper) target;
                ExerciseHolder exerciseHolder = (ExerciseHolder) helper.extra;
                // Both the finishing check and the stopped flag must pass, so a screen that is
                // closing or already stopped gets no UI updates.
                if (exerciseHolder.type.activity.isFinishing()) {
                    return;
                }
                exerciseHolder = (ExerciseHolder) helper.extra;
                if (exerciseHolder.type.stopped) {
                    return;
                }
                exerciseHolder.type.llScore.setVisibility(View.VISIBLE);
                exerciseHolder.type.pbGetscore.setVisibility(View.VISIBLE);
                exerciseHolder.type.tvComment.setVisibility(View.INVISIBLE);
                exerciseHolder.type.tvScore.setText("正在评分，请稍候...");
                exerciseHolder.type.playCount = 3;
                exerciseHolder.type.tvRecord.setText("正在播放您的录音。");
                if (exerciseHolder.type.mediaCtrl.isPlaying()) {
                    exerciseHolder.type.mediaCtrl.stop();
                }
                exerciseHolder.type.mediaCtrl.reset();
                try {
                    exerciseHolder.type.mediaCtrl.setDataSource((String) argument);
                    exerciseHolder.type.mediaCtrl.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!exerciseHolder.type.mediaCtrl.isPlaying()) {
                    exerciseHolder.type.clickedId = R.id.tvPlayrecordText;
                    exerciseHolder.type.mediaCtrl.start();
                }
            }
            // Runs a payment for the order string through a PayTask bound to the purchase activity
            // and posts the result map back.
            case 21 -> {
                goBuy purchase = (goBuy) target;
                PayTask payTask = new PayTask(purchase.activity);
                Map<String, String> payResult = payTask.payV2((String) argument, true);
                // what = 1 marks this message as a payment result for the handler stored in
                // payProgressDialog.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payResult;
                purchase.payProgressDialog.sendMessage(msg);
            }
            // Replays a word by calling the play-click listener directly with the activity's audio
            // icon as the clicked view, so the same code runs as for a real tap.
            case 22 -> {
                hbWordMain mainActivity = (hbWordMain) target;
                View v = mainActivity.audioIcon;
                HbWordPlayClick listener = (HbWordPlayClick) argument;
                listener.onClick(v);
            }
            // Replay for the reading screen; it matches the other replay cases except that
            // pageIndex receives the play-record layout id.
            case 23 -> {
                DialogHelper helper = (DialogHelper) target;
                ReadHolder readHolder = (ReadHolder) helper.extra;
                if (readHolder.read.activity.isFinishing()) {
                    return;
                }
                readHolder = (ReadHolder) helper.extra;
                if (readHolder.read.stopped) {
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
                // Left out: the Alipay SDK's restart record (classes exist nowhere); nothing builds this opcode.
            }
            // Replays the recording on a follow-along screen through the CountdownButtonHolder's
            // controller; unlike the dialog cases, there is no finishing check and no isPlaying
            // check.
            case 25 -> {
                CountdownButtonHolder countdown = (CountdownButtonHolder) target;
                PatternControllerHolder controller = (PatternControllerHolder) countdown.quaternary;
                if (controller.follow.stopped) {
                    return;
                }
                controller.follow.playStatus = 3;
                // The score spinner is shown and the score text cleared only when the profile has
                // more than zero points, so with zero points the score area stays as it is.
                if (((UserProfile) countdown.secondary).points > 0) {
                    controller.follow.scoreProgress.setVisibility(View.VISIBLE);
                    controller.follow.scoreText.setText("");
                }
                // reset() is valid in any player state, so no stop() is needed first.
                controller.follow.audioPlayer.reset();
                try {
                    controller.follow.audioPlayer.setDataSource((String) argument);
                    controller.follow.audioPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                controller.follow.audioPlayer.start();
                // The label switches to its stop prompt, so the same control now ends the playback
                // that is starting.
                controller.follow.playRecordText.setText("点击停止");
                controller.follow.playRecordIcon.setImageLevel(0);
            }
            // Replay for the pattern main screen, keeping the order of finishing check, stopped
            // check, state update, reset, load and start.
            case 26 -> {
                DialogHelper helper = (DialogHelper) target;
                PatternMainHolder holder = (PatternMainHolder) helper.extra;
                if (holder.host.activity.isFinishing()) {
                    return;
                }
                holder = (PatternMainHolder) helper.extra;
                if (holder.host.stopped) {
                    return;
                }
                holder.host.playedSeconds = 3;
                holder.host.recordText.setText("正在播放您的录音。");
                if (holder.host.mediaPlayer.isPlaying()) {
                    holder.host.mediaPlayer.stop();
                }
                holder.host.mediaPlayer.reset();
                try {
                    holder.host.mediaPlayer.setDataSource((String) argument);
                    holder.host.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!holder.host.mediaPlayer.isPlaying()) {
                    holder.host.studyStep = R.id.rlPlayRecord;
                    holder.host.mediaPlayer.start();
                }
            }
            // Shows the generated QR bitmap in the thread's ImageView and makes the view visible
            // in case it was hidden before.
            case 27 -> {
                AppQrCodeThread thread = (AppQrCodeThread) target;
                Bitmap bitmap = (Bitmap) argument;
                ((ImageView) thread.imageView).setImageBitmap(bitmap);
                ((ImageView) thread.imageView).setVisibility(View.VISIBLE);
            }
            // Runs the wrapped task, then opens the ConditionVariable so a thread blocked on it
            // can continue.
            case 28 -> {
                ConditionVariable cv = (ConditionVariable) target;
                Runnable task = (Runnable) argument;
                try {
                    task.run();
                } finally {
                    cv.open();
                }
            }
            // Replays the recording for the main practice screen through the listener in the
            // holder's quaternary field, mirroring the follow-along case above.
            default -> {
                CountdownButtonHolder countdown = (CountdownButtonHolder) target;
                RecordClickListener listener = (RecordClickListener) countdown.quaternary;
                listener.main.recordState = 3;
                // The score spinner appears only when the playback state's count is above zero.
                if (((PlaybackState) countdown.secondary).count > 0) {
                    listener.main.pbGetScore.setVisibility(View.VISIBLE);
                    listener.main.scoreText.setText("");
                }
                ((RecordClickListener) countdown.quaternary).main.mediaPlayer.reset();
                // A load failure is printed only, and control continues to start() and the label
                // and icon updates.
                try {
                    ((RecordClickListener) countdown.quaternary).main.mediaPlayer.setDataSource((String) argument);
                    ((RecordClickListener) countdown.quaternary).main.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((RecordClickListener) countdown.quaternary).main.mediaPlayer.start();
                ((RecordClickListener) countdown.quaternary).main.playRecordText.setText("点击停止");
                ((RecordClickListener) countdown.quaternary).main.playRecordIcon.setImageLevel(0);
            }
        }
    }

    // Same as the three-argument form, but takes the argument before the target.
    public DispatchRunnable(Object holder, Object outer, int id, boolean reversed) {
        // The boolean keeps this signature distinct from the three-argument constructor, since two
        // constructors taking two Objects and an int would clash.
        this.opcode = id;
        this.argument = holder;
        this.target = outer;
    }

    /**
     * Fixes the opcode at 13 and stores the behavior as target and the child view as argument.
     */
    public DispatchRunnable(SwipeDismissBehavior behavior, View child, boolean flag) {
        this.opcode = 13;
        this.target = behavior;
        this.argument = child;
    }
}
