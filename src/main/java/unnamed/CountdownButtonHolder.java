/*
 * Holds four untyped slots whose meaning is fixed by the kind chosen at construction. Each
 * constructor fills them for one use: a countdown confirm dialog (0), an update dialog on the
 * splash screen (4), a SharedPreferences wrapper (6), collection bundles (3 or others), an
 * action-mode callback pair (2), pager button listeners (5), or a recording job for execute.
 * Methods cast the slots without checking kind, so each must only be called on a holder built for
 * it. execute turns a raw PCM recording into a WAV, starts scoring when the WAV exists, and posts
 * UI updates back to the activity thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.viewpager2.widget.ViewPager2;
import androidx.appcompat.view.menu.MenuBuilder;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.userdata.HBContent;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

// Shared holder whose fields mean different things depending on kind.
public final class CountdownButtonHolder implements ExecutableTask {
    /**
     * Selects the slot layout; execute branches on 8 and 7, and every other kind takes its default
     * branch.
     */
    public final int kind;
    /**
     * Final, so set once: a Dialog (kinds 0 and 4), a preferences name (6), a callback (2), a
     * listener (5), a collection, or a recording base path.
     */
    public final Object primary;
    /**
     * Not final because reloadPreferences swaps in a freshly fetched SharedPreferences object.
     */
    public Object secondary;
    /**
     * Not final because removePreference creates the editor lazily on first use.
     */
    public Object tertiary;
    /**
     * Owner or context the other slots are used against, such as the Context for preferences or
     * the controller for execute.
     */
    public final Object quaternary;

    /**
     * General constructor used by execute. Note the argument order differs from the field order:
     * the first argument lands in quaternary. For recording jobs primary is the base path without
     * extension, secondary the item or state to score, and tertiary a label passed to AudioScorer.
     */
    public CountdownButtonHolder(Object quaternaryValue, String primaryText, Object secondaryValue, String tertiaryText, int kind) {
        this.kind = kind;
        quaternary = quaternaryValue;
        primary = primaryText;
        secondary = secondaryValue;
        tertiary = tertiaryText;
    }

    /**
     * Only meaningful for kind 0. Width is 88% of MainApp.screenWidth, so 1000 gives 880, and -2
     * means wrap content. The dialog cannot be cancelled, so the user has to press a button. The
     * 8000 ms timer matches the 8 seconds shown on the OK button.
     */
    public void showCountdownDialog() {
        Dialog dialog = (Dialog) primary;
        // A null dialog or window makes the call a silent no-op.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView((View) secondary);
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            new ActionTimer(this, 8000, 2).start();
        }
    }

    /**
     * Kind 6 only. Returns "" both when the preferences are missing and when the key is absent or
     * empty, so callers cannot tell these cases apart.
     */
    public String getPreference(String key) {
        SharedPreferences prefs = (SharedPreferences) secondary;
        if (prefs != null) {
            String value = prefs.getString(key, "");
            if (!StringUtils2.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public void reloadPreferences() {
        System.currentTimeMillis();
        // Pending removals are written synchronously with commit before the preferences are
        // re-read, so the fresh object reflects them.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
        if (editor != null) {
            editor.commit();
        }
        // Re-fetches by the stored name only when preferences were loaded before; a holder built
        // with a null context stays empty.
        if ((SharedPreferences) secondary != null) {
            Context context = (Context) quaternary;
            if (context != null) {
                secondary = context.getSharedPreferences((String)primary, 0);
            }
        }
    }

    /**
     * Kind 6 only. Empty keys and the key "t" are ignored. Removals are only staged on the editor
     * and reach storage when reloadPreferences commits.
     */
    public void removePreference(String key) {
        if (!StringUtils2.isEmpty(key) && !key.equals("t")) {
            // The editor is created on first removal and then reused; it is never cleared, so
            // later removals share it.
            if ((SharedPreferences.Editor) tertiary == null) {
                SharedPreferences prefs = (SharedPreferences) secondary;
                if (prefs != null) {
                    tertiary = prefs.edit();
                }
            }
            SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
            if (editor != null) {
                editor.remove(key);
            }
        }
    }

    @Override
    public void execute() {
        switch (kind) {
            case 8:  {
                patternFollow follow = ((PatternControllerHolder) quaternary).follow;
                // A stopped follow session drops the recording without touching state or UI.
                if (follow.stopped) {
                    return;
                }

                // Status 2 is set before the UI task is posted, so the posted task sees it.
                follow.playStatus = 2;
                follow.activity.runOnUiThread(new UiTaskRunner(13, this));
                StringBuilder builder = new StringBuilder();
                String basePath = (String) primary;
                String pcmPath = StringUtils.concat(builder, basePath, "_out.pcm");
                String wavPath = basePath + ".wav";
                AudioConverter.convertPcmToWav(pcmPath, wavPath);
                if (StringUtils.fileExists(wavPath)) {
                    UserProfile user = (UserProfile) secondary;
                    // Scoring runs only when the user has more than zero points, but the UI
                    // dispatch with the WAV path below runs either way.
                    if (user.points > 0) {
                        String sourceUrl = user.avatarUrl;
                        FollowScoreCallback callback = new FollowScoreCallback(follow, follow.currentText);
                        int unitId = follow.unitInfo._id;
                        String label = (String) tertiary;
                        new AudioScorer(sourceUrl, label, wavPath, unitId, callback);
                    }

                    follow.activity.runOnUiThread(new DispatchRunnable(this, wavPath, 25));
                } else {
                    // Without a WAV the status goes back to 0 and the play row shows the
                    // no-recording text with icon level 0.
                    follow.playStatus = 0;
                    follow.activity.runOnUiThread(() -> {
                        follow.playRecordText.setText("无录音");
                        follow.playRecordIcon.setImageLevel(0);
                    });
                }
                return;
            }
            case 7: {
                AudioHolder audioHolder = (AudioHolder) quaternary;
                // A scrolled-out item skips all work, including conversion.
                if (audioHolder.callback.scrollout) {
                    return;
                }

                StringBuilder builder = new StringBuilder();
                String basePath = (String) primary;
                String pcmPath = StringUtils.concat(builder, basePath, "_out.pcm");
                String wavPath = basePath + ".wav";
                AudioConverter.convertPcmToWav(pcmPath, wavPath);
                if (StringUtils.fileExists(wavPath)) {
                    HBContent.ExampleBean wordItem = (HBContent.ExampleBean) secondary;
                    String audio = wordItem.en;
                    TaskDispatcher callback = new TaskDispatcher(11, this);
                    String label = (String) tertiary;
                    // Scoring here always runs when the WAV exists and uses unit id 0. If the WAV
                    // is missing, the item's recording flags are left unchanged.
                    new AudioScorer(audio, label, wavPath, 0, callback);
                    // The item is marked recorded and given the WAV path before the UI task is
                    // posted, so the refreshed view shows the new state.
                    wordItem.if_recording = false;
                    wordItem.if_recorded = true;
                    wordItem.audiopath = wavPath;
                    audioHolder.hostActivity.activity.runOnUiThread(new UiTaskRunner(11, this));
                }
                return;
            }
            default:
                // Reached by every kind other than 7 and 8, so quaternary must then be a
                // RecordClickListener.
                videoMain main = ((RecordClickListener) quaternary).main;
                main.recordState = 2;
                main.activity.runOnUiThread(new UiTaskRunner(18, this));
                StringBuilder builder = new StringBuilder();
                String basePath = (String) primary;
                String pcmPath = StringUtils.concat(builder, basePath, "_out.pcm");
                String wavPath = basePath + ".wav";
                AudioConverter.convertPcmToWav(pcmPath, wavPath);
                if (StringUtils.fileExists(wavPath)) {
                    PlaybackState playback = (PlaybackState) secondary;
                    // Scoring needs a count above zero; as in kind 8, the UI dispatch runs
                    // regardless.
                    if (playback.count > 0) {
                        String sourcePath = playback.path;
                        int unitId = main.unitInfo._id;
                        String videoPath = main.recordedFile;
                        VideoDownloadListener listener = new VideoDownloadListener(main, videoPath);
                        String label = (String) tertiary;
                        new AudioScorer(sourcePath, label, wavPath, unitId, listener);
                    }

                    main.activity.runOnUiThread(new DispatchRunnable(this, wavPath, 29));
                } else {
                    main.recordState = 0;
                    main.activity.runOnUiThread(() -> {
                        main.playRecordText.setText("无录音");
                        main.playRecordIcon.setImageLevel(0);
                    });
                }
        }

    }

    // Depth-first visit that appends a node after all of its dependencies
    public void visitDependency(Object node, ArrayList list, HashSet set) {
        // Nodes already emitted are skipped, so shared dependencies appear once. For example, with
        // A needing B and C and B needing C, the visit from A emits C, then B, then A.
        if (!list.contains(node)) {
            // set holds only the nodes on the current recursion path, so meeting one of them again
            // means a cycle.
            if (set.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }

            set.add(node);

            // secondary must be a SimpleArrayMap from node to an ArrayList of its dependencies; a
            // node with no entry is a leaf.
            ArrayList dependencies = (ArrayList) ((SimpleArrayMap) secondary).get(node);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    this.visitDependency(dependencies.get(i), list, set);
                }
            }

            // Removed after its children so that a node reached again by another path, a diamond
            // rather than a cycle, is not reported as cyclic.
            set.remove(node);
            list.add(node);
        }
    }

    /**
     * Kind 6 preferences wrapper opened in private mode 0. A null context leaves secondary null,
     * so getPreference returns "" and removals do nothing.
     */
    public CountdownButtonHolder(Context context, String prefsName) {
        kind = 6;
        secondary = null;
        tertiary = null;
        primary = prefsName;
        quaternary = context;
        if (context != null) {
            secondary = context.getSharedPreferences(prefsName, 0);
        }
    }

    /**
     * kind 0. OK starts disabled with an 8 second label until the timer enables it. With
     * cancelAsNumber set, the cancel button is hidden (INVISIBLE) and gets no click listener.
     */
    public CountdownButtonHolder(Context context, String detailHtml, boolean cancelAsNumber, WxAuthListener listener) {
        kind = 0;
        // The listener is kept in quaternary for the click listeners that receive this holder.
        quaternary = listener;
        primary = new Dialog(context, R.style.DialogTools);
        View view  = LayoutInflater.from(context).inflate(R.layout.dialog_countdown, null);
        // Kept so showCountdownDialog can install it as the window content.
        secondary = view;
        TextView titleView = (TextView)view.findViewById(R.id.tvTitle);
        TextView detailView = (TextView)view.findViewById(R.id.tvDetail);
        titleView.setText("重要提示");
        detailView.setText(Html.fromHtml(detailHtml));
        Button okButton = (Button)view.findViewById(R.id.btOK);
        // Kept in tertiary so code holding this holder can later reach the disabled OK button.
        tertiary = okButton;
        okButton.setEnabled(false);
        okButton.setBackgroundResource(R.drawable.selector_button_disabled);
        okButton.setText(String.format(Locale.getDefault(), "确定(%d)秒", 8));
        // The same listener class serves both buttons; index 1 marks OK and index 0 marks cancel,
        // and the update dialog's cancel also uses 0.
        okButton.setOnClickListener(new ConfirmClickListener(this, 1));
        Button cancelButton = (Button)view.findViewById(R.id.btCancel);
        if (cancelAsNumber) {
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setText("取消");
            cancelButton.setOnClickListener(new ConfirmClickListener(this, 0));
        }
    }

    public CountdownButtonHolder(SplashActivity activity, String detailHtml, int mode, Object callback) {
        // Kind 4 update dialog. Its views are inflated before the Dialog exists, unlike kind 0,
        // but neither depends on the other.
        kind = 4;
        tertiary = callback;
        quaternary = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        secondary = root;
        primary = new Dialog(activity, R.style.DialogTools);
        TextView detailView = (TextView)root.findViewById(R.id.tvDetail);
        detailView.setText(Html.fromHtml(detailHtml));
        detailView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(detailView, 0));
        View okButton = (Button)root.findViewById(R.id.btOK);
        Button cancelButton = (Button)root.findViewById(R.id.btCancel);
        View marketButton = (Button)root.findViewById(R.id.btMarket);
        // GONE removes the cancel button from layout so the remaining buttons take its space; its
        // listener is still attached below.
        if (mode == 2) {
            cancelButton.setVisibility(View.GONE);
        }

        cancelButton.setText("取消");
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new DialogCancelClickListener(this));
        marketButton.setOnClickListener(new MarketClickListener(this));
        cancelButton.setOnClickListener(new ConfirmClickListener(this, 0));
        ((TextView)root.findViewById(R.id.tvCompany)).setText("示例工作室");
        ((TextView)root.findViewById(R.id.tvCopyright)).setText("CopyRight\u00a9 2020-2025 \u793a\u4f8bICP\u59070000000000\u53f7-1");
    }

    /**
     * Kind 3 gets four Android collections. Every other kind gets a pool of capacity 10, a
     * SimpleArrayMap, an ArrayList and a HashSet, the shape visitDependency reads from secondary.
     */
    public CountdownButtonHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                primary = new ArrayMap<>();
                secondary = new SparseArray<>();
                tertiary = new LongSparseArray<>();
                quaternary = new ArrayMap<>();
                break;
            default:
                primary = new Pools.SimplePool<>(10);
                secondary = new SimpleArrayMap<>();
                tertiary = new ArrayList<>();
                quaternary = new HashSet<>();
                break;
        }
    }

    /**
     * Kind 2 keeps the callback and context and starts with an empty list and map.
     */
    public CountdownButtonHolder(Context context, ActionMode.Callback callback) {
        kind = 2;
        secondary = context;
        primary = callback;
        tertiary = new ArrayList<>();
        quaternary = new SimpleArrayMap<>();
    }

    /**
     * Kind 5 creates two listeners, indices 0 and 1, that both reach the pager through this
     * holder.
     */
    public CountdownButtonHolder(ViewPager2 pager) {
        kind = 5;
        quaternary = pager;
        primary = new PagerButtonClickListener(this, 0);
        secondary = new PagerButtonClickListener(this, 1);
    }
}
