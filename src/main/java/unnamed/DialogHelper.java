/*
 * A multipurpose holder whose final int kind, set by each constructor, picks the branch taken in
 * each callback, while three untyped slots (data, extra, primary) carry that kind's state. Helpers
 * built from a Context and TypedArray resolve colors, drawables and fonts until recycleAttributes
 * releases the array. Callback kinds redraw list rows once a cover bitmap loads, react to a
 * finished audio download, or turn a finished PCM recording into a WAV file and pass it to
 * AudioScorer. Dialog kinds inflate a layout, keep the view in data and a Dialog in primary, and
 * show3 sizes and shows it.
 */
package unnamed;

import com.google.android.material.resources.MaterialResources;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.columns.ganhuo.classUnit;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.columns.listening.listeningUnit;
import com.nordetor.mjczyytbx.columns.notes.notesUnit;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookUnit;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.VolumnView;
import com.nordetor.mjczyytbx.columns.word.WordRead;
import com.nordetor.mjczyytbx.columns.word.WordUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;
import com.nordetor.mjczyytbx.utilitis.GifView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.res.ResourcesCompat.FontCallback;

public final class DialogHelper implements ExecutableTask, BitmapCallback, CountListener {

    public static DialogHelper instance;
    /**
     * Fixed at construction. The constructors taking an int let the caller choose it; the others
     * hard-code 2, 3, 8, 11, 12, 20, 22 or 23. The casts in every switch below depend on it
     * matching the objects stored in the slots.
     */
    public final int kind;
    /**
     * Holds a TypedArray for kind 11, the inflated content view for the dialog kinds, the
     * VolumnView for showVolume, a target view or listener for onResult, and a token string for
     * execute.
     */
    public Object data;
    /**
     * Holds the owner or callback: an adapter, a click-listener holder, a dialog callback, the
     * activity for showVolume, a scratch TypedValue for loadFont, or the header map for kind 16.
     */
    public Object extra;
    /**
     * Holds the Context for kinds 11 and 12, the Dialog for the dialog kinds, the lazily made
     * Toast, a file path, or the ArrayList used by kind 8.
     */
    public Object primary;


    /**
     * Builds a kind 11 helper over attributes resolved against defStyleAttr with no default style
     * resource (0). The returned TypedArray stays open until recycleAttributes is called, so call
     * that once all reads are done.
     */
    public static DialogHelper createStyled(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new DialogHelper(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    /**
     * Same as createStyled, but with no default style attribute, so only the AttributeSet and the
     * theme supply values.
     */
    public static DialogHelper createStyledSimple(Context context, AttributeSet attrs, int[] styleable) {
        return new DialogHelper(context, context.obtainStyledAttributes(attrs, styleable));
    }

    private final void skipEvent(Integer... values) {}

    private final void skipUpdate(Integer... values) {}

    private final void skipValues(Integer... values) {}


    /**
     * AppCompatResources handles references to color selector resources. If the attribute is
     * missing, holds an inline color such as #FF0000 (getResourceId then returns 0), or AppCompat
     * yields null, the plain TypedArray lookup is used instead. For a missing attribute that
     * lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.data;
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                Context context = (Context) this.primary;
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Each branch gets the owning screen from the UnitListAdapter in extra, checks that the row's
     * image still carries the unit the bitmap was loaded for, and then hands the bitmap and
     * userType to the owner's static state method. Kinds 10, 15 and 18 keep the view holder in
     * primary and the unit in data. Kind 26 and the default branch reverse those two slots.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        int kind = this.kind;
        switch (kind) {
            case 10:
                TextbookUnit textbookUnit = (TextbookUnit) ((UnitListAdapter) this.extra).owner;
                TextbookViewHolder textbookViewHolder = (TextbookViewHolder) this.primary;
                BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) this.data;
                // The tag is compared by reference. A recycled row that now shows a different unit
                // object makes the load stale, and the bitmap is dropped without touching the row.
                if (textbookViewHolder.faceImage.getTag() != unitInfo) break;
                // The lock state is drawn from the unit's userType once the cover bitmap has
                // arrived, unless the row now shows another unit.
                TextbookUnit.updateLockState(textbookUnit, textbookViewHolder.container, bitmap, unitInfo.userType, textbookViewHolder.faceImage, textbookViewHolder.lockIcon, textbookViewHolder.freeText);
                break;
            case 15:
                WordUnit wordUnit = (WordUnit) ((UnitListAdapter) this.extra).owner;
                ViewHolder3 viewHolder3 = (ViewHolder3) this.primary;
                BookInfo.UnitInfo unitInfo3 = (BookInfo.UnitInfo) this.data;
                // Same staleness guard as kind 10, against the cover image's tag.
                if (viewHolder3.coverImage.getTag() != unitInfo3) break;
                WordUnit.setCoverState(wordUnit, viewHolder3.container, bitmap, unitInfo3.userType, viewHolder3.coverImage, viewHolder3.lockIcon, viewHolder3.durationText);
                break;
            case 18:
                classUnit classUnit = (classUnit) ((UnitListAdapter) this.extra).owner;
                TextbookViewHolder classUnitViewHolder = (TextbookViewHolder) this.primary;
                BookInfo.UnitInfo categoryInfo = (BookInfo.UnitInfo) this.data;
                // Category rows reuse TextbookViewHolder and are guarded by the face image's tag.
                if (classUnitViewHolder.faceImage.getTag() != categoryInfo) break;
                classUnit.updateCellState(classUnit, classUnitViewHolder.container, bitmap, categoryInfo.userType, classUnitViewHolder.faceImage, classUnitViewHolder.lockIcon, classUnitViewHolder.freeText);
                break;
            case 26:
                // Here the view holder is in data and the SmallUnitData item is in primary, which
                // is the reverse of the cases above.
                listeningUnit listeningUnit = (listeningUnit) ((UnitListAdapter) this.extra).owner;
                SmallUnitData pdItem = (SmallUnitData) this.primary;
                // For listening units the item's userType is passed.
                int i = pdItem.userType;
                ListeningViewHolder listeningViewHolder = (ListeningViewHolder) this.data;
                if (listeningViewHolder.faceImage.getTag() != pdItem) break;
                listeningUnit.applyLockIcon(listeningUnit, bitmap, i, listeningViewHolder.faceImage, listeningViewHolder.container);
                break;
            default:
                // Every kind not listed above lands here and is cast as a notes row. A helper of
                // another kind would throw ClassCastException on these casts.
                notesUnit notesUnit = (notesUnit) ((UnitListAdapter) this.extra).owner;
                BookInfo.UnitInfo unitInfo2 = (BookInfo.UnitInfo) this.primary;
                int i2 = unitInfo2.userType;
                ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) this.data;
                // The icon's tag must still be the same UnitInfo object, or nothing is updated.
                if (itemViewHolder2.icon.getTag() != unitInfo2) break;
                notesUnit.applyUnitState(notesUnit, bitmap, i2, itemViewHolder2.icon, itemViewHolder2.detail);
                break;
        }
    }

    /**
     * Every kind, listed or not, reaches the same return, so progress values are ignored.
     */
    @Override
    public void onProgress(Integer... paramArgs) {
        int kind = this.kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            default:
                return;
        }
    }

    /**
     * Kind 16 prints the url from primary and the header map from extra. %s renders a null map as
     * "null". Every other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        int kind = this.kind;
        switch (kind) {
            case 16:
                return String.format("<UrlConnectionConfigure url=%s headers=%s>", (String) this.primary,
                        (Map) this.extra);
            default:
                return super.toString();
        }
    }

    /**
     * On first use, primary must be null. That call builds a Toast from the activity in extra,
     * inflates the volume layout and keeps its VolumnView in data. Later calls reuse both objects
     * and just set the progress and show the toast again.
     */
    public void showVolume(float volume) {
        FilmPlayOnActivity context;
        if (((Toast) this.primary) == null) {
            context = (FilmPlayOnActivity) this.extra;
            this.primary = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.vv_ling, null);
            this.data = ((VolumnView) view.findViewById(R.id.volumnView));
            ((Toast) this.primary).setView(view);
            ((Toast) this.primary).setGravity(Gravity.BOTTOM, 0, 100);
            ((Toast) this.primary).setDuration(Toast.LENGTH_SHORT);
        }
        ((VolumnView) this.data).setProgress(volume);
        ((Toast) this.primary).show();
    }

    /**
     * b is the downloader's result. In kinds 4 and 9 and the default branch, a value equal to the
     * expected path in primary means success, and any other value is taken as an error text. Kind
     * 6 ignores b and checks the file on disk instead.
     */
    @Override
    public void onResult(String b) {
        int kind = this.kind;
        switch (kind) {
            case 4:
                String path = (String) this.primary;
                // String.equals on b throws if the downloader reports null.
                boolean eq = b.equals(path);
                Dictionary dictionary = (Dictionary) this.extra;
                if (!eq) {
                    // The failure text is shown in a long toast with the returned message
                    // appended.
                    Toast.makeText(dictionary.activity, "Download error: " + b, Toast.LENGTH_LONG).show();
                } else {
                    // Success puts the audio icon on the TextView stored in data, wired to the
                    // downloaded path.
                    dictionary.attachAudioIcon((TextView) this.data, path);
                }
                break;
            case 9: {
                // The dictionary's headword audio: the play icon goes on the word line once the
                // file is there.
                String wordAudio = (String) this.primary;
                Dictionary owner = (Dictionary) this.extra;
                if (!b.equals(wordAudio)) {
                    Toast.makeText(owner.activity, "Download error: " + b, Toast.LENGTH_LONG).show();
                } else if (!owner.stopped) {
                    owner.attachWordAudio(wordAudio);
                }
                break;
            }
            case 6:
                String path2 = (String) this.primary;
                File file = new File(path2);
                // A missing path, a directory or a zero-length file leaves the view unchanged.
                if (!file.exists() || !file.isFile() || file.length() <= 0L) {
                    break;
                }
                WordDialog holder = (WordDialog) this.extra;
                Drawable icon = holder.resources.getDrawable(R.drawable.ic_icon_indicator);
                if (icon != null) {
                    // setCompoundDrawables draws the drawable with the bounds it already has, so
                    // without this 24dp square the icon would not appear.
                    icon.setBounds(0, 0,
                            holder.resources.getDimensionPixelSize(R.dimen.App_size_dp24),
                            holder.resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                }
                View targetView = (View) this.data;
                // A TextView gets the icon at its start with 2dp padding. An ImageView gets image
                // level 1 and is enabled. Any other view type is left alone. In both cases the tag
                // holds the path, so the shared audioListener knows which file to play.
                if (targetView instanceof TextView) {
                    TextView tv = (TextView) targetView;
                    tv.setCompoundDrawables(icon, null, null, null);
                    tv.setCompoundDrawablePadding(holder.resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                    tv.setTag(path2);
                    tv.setOnClickListener(holder.audioListener);
                } else if (targetView instanceof ImageView) {
                    ImageView iv = (ImageView) targetView;
                    iv.setTag(path2);
                    iv.setImageLevel(1);
                    iv.setOnClickListener(holder.audioListener);
                    iv.setEnabled(true);
                }
                break;
            // Pattern screen: on success the path goes onto the audio button, and the listener
            // from data is invoked directly, so playback starts without a tap. A failure is
            // ignored silently here.
            default:
                String path3 = (String) this.primary;
                if (b.equals(path3)) {
                    patternMain main = (patternMain) this.extra;
                    main.audioButton.setTag(path3);
                    ImageView imageView = main.audioButton;
                    PatternAudioClickListener listener = (PatternAudioClickListener) this.data;
                    listener.onClick(imageView);
                }
                break;
        }
    }

    /**
     * Releases the TypedArray in data. Afterwards the attribute getters must not be used, and
     * TypedArray throws if recycle is called a second time.
     */
    public void recycleAttributes() {
        ((TypedArray) this.data).recycle();
    }


    /**
     * resId is the attribute index, not a font id. The method returns null when the attribute
     * holds no font reference or the context is restricted. A single TypedValue is created lazily
     * in extra and reused as scratch space by later calls. The callback is passed through to
     * ResourcesCompat, which uses it to report the font.
     */
    public Typeface loadFont(int resId, int style, FontCallback callback) {
        TypedArray typedArray = (TypedArray) this.data;
        int fontResId = typedArray.getResourceId(resId, 0);
        if (fontResId == 0) {
            return null;
        } else {
            if (this.extra == null) {
                this.extra = new TypedValue();
            }
            TypedValue typedValue = (TypedValue) this.extra;
            Context context = (Context) this.primary;
            if (context.isRestricted()) {
                return null;
            } else {
                return ResourcesCompat.getFont(context, fontResId, typedValue, style, callback);
            }
        }
    }

    /**
     * A nonzero reference goes through AppCompatResources, which can inflate vector and themed
     * drawables. Its result is returned as is, even if null. Inline values such as a color literal
     * fall through to TypedArray.getDrawable, which gives a ColorDrawable for a color or null when
     * the attribute is absent.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.data;
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                Context context = (Context) this.primary;
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Each branch first aborts if its host screen has gone away. It then takes the base path from
     * primary, converts base + "_out.pcm" into base + ".wav", and resets the host's recording
     * fields. If the WAV exists, it builds an AudioScorer with the reference text, the token from
     * data, the WAV path, an id and a host callback, and posts a DispatchRunnable with a per-kind
     * code to the UI thread. For example, primary "/r/rec" reads "/r/rec_out.pcm" and writes
     * "/r/rec.wav".
     */
    @Override
    public void execute() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // The host is the ConfirmDialog reached through the click listener in extra. Both
                // a finishing activity and the dialog's finished flag stop the work.
                ConfirmDialog analysisListener2 = ((RecordButtonClickListener) this.extra).dialog;
                Activity activity2 = analysisListener2.activity;
                if (activity2.isFinishing() || analysisListener2.finished) {
                    return;
                }
                String fullPath = (String) this.primary;
                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                analysisListener2.elapsed = 2;
                analysisListener2.recording = false;
                analysisListener2.audioReady = false;

                // The scorer and UI dispatch run only when the conversion produced a file.
                // Otherwise the flags above stay reset and nothing else happens.
                if (StringUtils.fileExists(outputPath)) {
                    String inputText = analysisListener2.wordText.getText().toString();
                    // The word's unitid is passed as the AudioScorer id. The reference text is
                    // what the word view currently shows.
                    int userType = analysisListener2.word.unitid;
                    BookDownloadCallback downloadCallback0 = new BookDownloadCallback(1, analysisListener2);
                    String authKey = (String) this.data;
                    AudioScorer pronunciationTask = new AudioScorer(inputText, authKey, outputPath, userType, downloadCallback0);
                    activity2.runOnUiThread(new DispatchRunnable(this, outputPath, 0));
                }
                break;
            }
            case 9: {
                // Unlike the other branches, this one checks only the host's stopped flag, not
                // isFinishing. It also posts TaskRunner 23 before the conversion starts.
                TextbookMain textbookMain = ((RecordLayoutClickListener) this.extra).host;
                if (textbookMain.stopped) {
                    return;
                } else {
                    // stateValue is set to 2 before the conversion and is cleared to 0 only on
                    // the unscored path when a play is pending.
                    textbookMain.stateValue = 2;
                    textbookMain.sentenceFlag = false;
                    textbookMain.pendingPlay = false;
                    textbookMain.activity.runOnUiThread(new TaskRunner(23, this));
                }
                String fullPath = (String) this.primary;

                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                if (StringUtils.fileExists(outputPath)) {
                    // With scoring enabled, the reference text is the sentence at playingIndex in
                    // currentSentences, so that index must be in range, and the id is the unit's
                    // _id.
                    if (textbookMain.hasScore) {
                        String wordName = textbookMain.currentSentences.get(textbookMain.playingIndex).readtxt;
                        int unitId = textbookMain.unitInfo._id;
                        DownloadCallback downloadCallback = new DownloadCallback(textbookMain);
                        String authKey = (String) this.data;
                        AudioScorer pronunciationTask = new AudioScorer(wordName, authKey, outputPath, unitId, downloadCallback);
                    } else {
                        textbookMain.sentenceFlag = true;
                        // pendingPlay was cleared just above. This block runs only if it has been
                        // set again by the time of this check, for example by UI-thread work that
                        // ran in between.
                        if (textbookMain.pendingPlay) {
                            textbookMain.activity.runOnUiThread(() -> {
                            textbookMain.recordIcon.setImageLevel(1);
                            // The user's own recording for the current sentence lives at
                            // audioBaseDir + userId + "_" + sentenceId + ".wav". For example, base
                            // "/a/", user 7 and sentence 12 give "/a/7_12.wav".
                            String recordPath = StringUtils.concat(new StringBuilder().append(textbookMain.audioBaseDir).append(MainApp.appConfig.m_UserID).append("_"), textbookMain.currentSentenceId, ".wav");
                            File recordFile = new File(recordPath);
                            // A non-empty recording sets the play-record icon to level 1, and a
                            // missing or empty one sets it to 0.
                            if (recordFile.exists() && recordFile.isFile() && recordFile.length() > 0) {
                                textbookMain.playRecordStatus.setImageLevel(1);
                            } else {
                                textbookMain.playRecordStatus.setImageLevel(0);
                            }
                            textbookMain.stateValue = 0;
                            });
                        }
                    }
                    // Posted whether or not the scored path was taken, but only when the WAV
                    // exists.
                    textbookMain.activity.runOnUiThread(new DispatchRunnable(this, outputPath, 14));
                }
                break;
            }

            case 14: {
                // Word reading: the reference is the displayed word and the id is the unit's _id.
                // The result goes to a DispatchHolder of kind 22.
                WordRead wordRead = ((WordReadListener) this.extra).host;
                Activity activity = wordRead.activity;
                if (activity.isFinishing() || wordRead.stopped) {
                    return;
                }
                String fullPath = (String) this.primary;
                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                wordRead.autoPlayStage = 2;
                wordRead.isRecording = false;
                wordRead.isFinished = false;
                if (StringUtils.fileExists(outputPath)) {
                    String authKey2 = wordRead.wordText.getText().toString();
                    int userId2 = wordRead.unitInfo._id;
                    DispatchHolder listener = new DispatchHolder(22, wordRead);
                    String token = (String) this.data;
                    AudioScorer task2 = new AudioScorer(authKey2, token, outputPath, userId2, listener);
                    activity.runOnUiThread(new DispatchRunnable(this, outputPath, 15));
                }
                break;
            }

            case 19: {
                // Exercise screen: the reference is the English word text and the id is the
                // current unit's _id. The result goes to TaskDispatcher 3.
                exerType8 exerType8 = ((ExerciseHolder) this.extra).type;
                Activity activity3 = exerType8.activity;
                if (activity3.isFinishing() || exerType8.stopped) {
                    return;
                }
                String fullPath = (String) this.primary;
                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                exerType8.playCount = 2;
                exerType8.isRecording = false;
                exerType8.recorded = false;
                if (StringUtils.fileExists(outputPath)) {
                    String authKey3 = exerType8.wordEn.getText().toString();
                    int userId3 = exerType8.currentUnit._id;
                    TaskDispatcher taskDispatcher = new TaskDispatcher(3, exerType8);
                    String token2 = (String) this.data;
                    AudioScorer task3 = new AudioScorer(authKey3, token2, outputPath, userId3, taskDispatcher);
                    activity3.runOnUiThread(new DispatchRunnable(this, outputPath, 20));
                }
                break;
            }
            case 25: {
                // Picture-book reading passes id 0 to the scorer and routes the result through
                // TaskDispatcher 15.
                hbWordRead read = ((ReadHolder) this.extra).read;
                Activity activity4 = read.activity;
                if (activity4.isFinishing() || read.stopped) {
                    return;
                }
                String fullPath = (String) this.primary;
                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                read.elapsedSeconds = 2;
                read.hasRecorded = false;
                read.recordAllowed = false;
                if (StringUtils.fileExists(outputPath)) {
                    String authKey4 = read.wordEnText.getText().toString();
                    TaskDispatcher taskDispatcher2 = new TaskDispatcher(15, read);
                    String token3 = (String) this.data;
                    AudioScorer task4 = new AudioScorer(authKey4, token3, outputPath, 0, taskDispatcher2);
                    activity4.runOnUiThread(new DispatchRunnable(this, outputPath, 23));
                }
                break;
            }
            // Every kind not listed above is treated as the pattern screen. It scores against the
            // current pattern text with id 0 and reports to a PatternResultCallback.
            default: {
                PatternMainHolder patternMainHolder = ((PatternMainHolder) this.extra);
                patternMain patternMain = patternMainHolder.host;
                Activity activity1 = patternMain.activity;
                if (activity1.isFinishing() || patternMain.stopped) {
                    return;
                }
                String fullPath = (String) this.primary;
                String inputPath = StringUtils.concat(new StringBuilder(), fullPath, "_out.pcm");
                String outputPath = fullPath + ".wav";
                AudioConverter.convertPcmToWav(inputPath, outputPath);
                patternMain.playedSeconds = 2;
                patternMain.isRecording = false;
                patternMain.hasPlayed = false;
                if (StringUtils.fileExists(outputPath)) {
                    String authKey5 = patternMain.currentPattern.pattern;
                    PatternResultCallback patternResultCallback = new PatternResultCallback(patternMain);
                    String token4 = (String) this.data;
                    AudioScorer task5 = new AudioScorer(authKey5, token4, outputPath, 0, patternResultCallback);
                    activity1.runOnUiThread(new DispatchRunnable(this, outputPath, 26));
                }
                break;
            }
        }
    }

    /**
     * Same lookup as getDrawable, but with no fallback. Any value that is not a resource
     * reference, such as an inline color, returns null instead of a ColorDrawable.
     */
    public Drawable getThemedDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.data;
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                Context context = (Context) this.primary;
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return null;
    }

    /**
     * All three slots start null, which is the state showVolume expects before it builds its
     * Toast.
     */
    public DialogHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The argument order differs from the slot order: obj goes to extra, obj2 to primary and obj3
     * to data. The row callbacks, for example, expect their adapter as the first argument.
     */
    public DialogHelper(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.extra = obj;
        this.primary = obj2;
        this.data = obj3;
    }

    /**
     * The string, usually a base file path, goes to primary, and the Serializable goes to data.
     * That is the token string that execute reads, since String is Serializable.
     */
    public DialogHelper(String str, Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.primary = str;
        this.data = serializable;
        this.extra = obj;
    }

    /**
     * Game-finish dialog without a result code. It shows the time and rate texts, relabels the
     * next button, and wires back and next to separate listeners that share this helper and the
     * TaskDispatcher in extra.
     */
    public DialogHelper(Context context, String str, String str1, TaskDispatcher resultCallback) {
        this.kind = 23;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gamefinish, null);
        this.data = (Object) inflate;
        this.primary = (Object) new Dialog(context, R.style.DialogTools);
        ((TextView) inflate.findViewById(R.id.tvTime)).setText(str);
        ((TextView) inflate.findViewById(R.id.tvRate)).setText(str1);
        Button button = (Button) inflate.findViewById(R.id.btBack);
        Button button2 = (Button) inflate.findViewById(R.id.btNext);
        button2.setText("我还要玩");
        this.extra = resultCallback;
        button.setOnClickListener(new WordListNavigateListener(this));
        GifView gifView = (GifView) inflate.findViewById(R.id.ivTitle);
        // nextInt(14) picks index 0 to 13, so winMovies must have at least 14 entries.
        gifView.setMovieResource(GifResources.winMovies[new Random().nextInt(14)]);
        button2.setOnClickListener(new DialogConfirmListener(this));
    }

    /**
     * Tips dialog. Each of the six strings fills one text view. An empty string hides its view
     * with GONE, so the view takes no space. Every argument must be non-null, because equals is
     * called on it.
     */
    public DialogHelper(Context context, String str, String str2, String str3, String str4, String str5, String str6, TaskCallback callback) {
        this.kind = 22;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gametips, null);
        this.data = (Object) inflate;
        this.primary = (Object) new Dialog(context, R.style.DialogTools);
        if (str.equals("")) {
            inflate.findViewById(R.id.tvwWord1).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvwWord1)).setText(str);
        }
        if (str2.equals("")) {
            inflate.findViewById(R.id.tvwWord2).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvwWord2)).setText(str2);
        }
        if (str3.equals("")) {
            inflate.findViewById(R.id.tvwWord3).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvwWord3)).setText(str3);
        }
        if (str4.equals("")) {
            inflate.findViewById(R.id.tvhWord1).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvhWord1)).setText(str4);
        }
        if (str5.equals("")) {
            inflate.findViewById(R.id.tvhWord2).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvhWord2)).setText(str5);
        }
        if (str6.equals("")) {
            inflate.findViewById(R.id.tvhWord3).setVisibility(View.GONE);
        } else {
            ((TextView) inflate.findViewById(R.id.tvhWord3)).setText(str6);
        }
        GifView gifView = (GifView) inflate.findViewById(R.id.ivTitle);
        gifView.setMovieResource(GifResources.winMovies[new Random().nextInt(14)]);
        // The redraw is queued until the view is attached, so that the movie set before attachment
        // gets drawn.
        gifView.post(gifView::invalidate);
        Button button = (Button) inflate.findViewById(R.id.btBack);
        this.extra = callback;
        // Only the back button gets a listener. It uses GameDialogListener code 2, with the
        // TaskCallback kept in extra.
        button.setOnClickListener(new GameDialogListener(this, 2));
    }

    /**
     * i chooses the outcome. For 1, a win animation is shown and the next button is wired with
     * GameDialogListener code 1. For -1, a lose animation from 12 entries is shown. For any other
     * value, such as 0, a win animation is shown. In both non-1 cases the next button and its
     * spacer are hidden, so back is the only button.
     */
    public DialogHelper(Context context, String str, String str2, int i, TaskDispatcher dispatcher) {
        this.kind = 20;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gamefinish, null);
        this.data = (Object) inflate;
        this.primary = (Object) new Dialog(context, R.style.DialogTools);
        ((TextView) inflate.findViewById(R.id.tvTime)).setText(str);
        ((TextView) inflate.findViewById(R.id.tvRate)).setText(str2);
        Button button = (Button) inflate.findViewById(R.id.btBack);
        Button button2 = (Button) inflate.findViewById(R.id.btNext);
        this.extra = dispatcher;
        button.setOnClickListener(new DismissClickListener(this));
        GifView gifView = (GifView) inflate.findViewById(R.id.ivTitle);
        if (i == 1) {
            gifView.setMovieResource(GifResources.winMovies[new Random().nextInt(14)]);
            button2.setOnClickListener(new GameDialogListener(this, 1));
        } else {
            if (i == -1) {
                gifView.setMovieResource(GifResources.loseMovies[new Random().nextInt(12)]);
            } else {
                gifView.setMovieResource(GifResources.winMovies[new Random().nextInt(14)]);
            }
            ((Space) inflate.findViewById(R.id.spMiddle)).setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
        gifView.post(gifView::invalidate);
    }

    /**
     * The list in primary collects TaskCallback entries through addAnimatorListener. data is
     * explicitly empty.
     */
    public DialogHelper() {
        this.kind = 8;
        this.primary = new ArrayList();
        this.data = null;
    }

    /**
     * Common message dialog. The mode from StringUtils.getButtonMode(4) decides which of cancel,
     * close and OK stay visible, together with the spacers between them. The tags 0, 2 and 1 let
     * one OwnerClickListener tell the three buttons apart.
     */
    public DialogHelper(Activity activity, String str, String str2, ConfirmCallback confirmCallback) {
        this.kind = 3;
        this.extra = confirmCallback;
        Dialog dialog2 = new Dialog(activity, R.style.DialogTools);
        this.primary = (Object) dialog2;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
        this.data = (Object) inflate;
        ((TextView) inflate.findViewById(R.id.tvTitle)).setText(str);
        ((TextView) inflate.findViewById(R.id.tvMessage)).setText(str2);
        Button button = (Button) inflate.findViewById(R.id.btCancel);
        Space space = (Space) inflate.findViewById(R.id.spCancel);
        Button button2 = (Button) inflate.findViewById(R.id.btClose);
        Space space2 = (Space) inflate.findViewById(R.id.spClose);
        Button button3 = (Button) inflate.findViewById(R.id.btOK);
        int buttonState = StringUtils.getButtonMode(4);

        OwnerClickListener dialogButtonListener;
        // Mode 0 leaves only OK. Mode 1 leaves only cancel. Mode 2 leaves close between both
        // spacers. Mode 3 leaves cancel and OK. Mode 4 leaves close and OK. Any other value leaves
        // all three buttons.
        switch (buttonState) {
            default:
                break;
            case 0:
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                break;
            case 1:
                space.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                break;
            case 2:
                button.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                break;
            case 3:
                button2.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                break;
            case 4:
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                break;
        }

        dialogButtonListener = new OwnerClickListener(this);

        button3.setTag(1);
        button3.setOnClickListener(dialogButtonListener);
        button2.setTag(2);
        button2.setOnClickListener(dialogButtonListener);
        button.setTag(0);
        button.setOnClickListener(dialogButtonListener);
        // show3 makes this kind non-cancelable, so the cancel listener is reached only through a
        // programmatic cancel, while dismiss covers every close.
        dialog2.setOnDismissListener(new DismissListener(3, this));
        dialog2.setOnCancelListener(new DialogCancelListener(0, this));
    }

    /**
     * The Context in primary is used for AppCompat and font lookups, and the TypedArray in data is
     * the source of the attributes.
     */
    public DialogHelper(Context context, TypedArray typedArray) {
        this.kind = 11;
        this.primary = (Object) context;
        this.data = (Object) typedArray;
    }

    /**
     * Keeps the context and LocationManager side by side. No method in this class reads kind 12.
     */
    public DialogHelper(Context context, LocationManager locationManager) {
        this.kind = 12;
        this.primary = (Object) context;
        this.data = (Object) locationManager;
    }


    /**
     * Kind 2: material's calendar style holder. Its attribute loading (CalendarItemStyle.create,
     * package-private in the library) is left out; nothing builds this kind.
     */
    public DialogHelper(Context context) {
        // data and primary stay null, so none of the attribute getters can be called on this kind.
        this.kind = 2;
    }

    /**
     * Kind 3 is sized to 0.9 of MainApp.screenWidth and cannot be dismissed by touch or back.
     * Other kinds take the smaller of screenWidth and screenHeight, scaled by 0.66 or 0.75, plus
     * 16dp and 1px. For example, 1000 vs 1200 gives 750 + 16dp + 1.
     */
    public void show3() {
        switch (this.kind) {
            case 3:
                Dialog dialog = ((Dialog) this.primary);
                // A helper with no Dialog or no window does nothing here.
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    Window win = dialog.getWindow();
                    // The stored view is set on the window each time show3 runs, before the width
                    // is applied.
                    win.setContentView((View) this.data);
                    WindowManager.LayoutParams wlp = win.getAttributes();

                    // The product is truncated. For example, a width of 1080 gives 972.
                    wlp.width = (int) (MainApp.screenWidth * 0.9);
                    wlp.gravity = Gravity.CENTER;
                    win.setAttributes(wlp);

                    // The area behind the dialog is dimmed to 70 percent.
                    dialog.getWindow().setDimAmount(0.7f);
                    dialog.show();
                }
                return;
            default:
                Dialog dialog2 = ((Dialog) this.primary);
                if (dialog2 != null && dialog2.getWindow() != null) {
                    double d;
                    double ratio;
                    if (MainApp.screenWidth > MainApp.screenHeight) {
                        d = MainApp.screenHeight;
                        ratio = 0.66;
                    } else {
                        d = MainApp.screenWidth;
                        ratio = 0.75;
                    }
                    // Truncated before the 16dp margin and the extra pixel are added. For example,
                    // 1080 * 0.75 gives 810.
                    int dialogWidth = (int) (d * ratio);
                    int dialogWidthPx = BitmapUtils.dpToPx(dialog2.getContext(), 16f) + dialogWidth + 1;
                    dialog2.getWindow().setContentView((View) this.data);
                    // The height wraps the content, and setCancelable(false) blocks the back key.
                    dialog2.getWindow().setLayout(dialogWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog2.setCancelable(false);
                    dialog2.show();
                }
                return;
        }
    }

    /**
     * Valid only for kind 8, where primary is the ArrayList. Any other kind throws
     * ClassCastException. Each call appends a new entry, including repeats of the same pair.
     */
    public void addAnimatorListener(int[] adapter, ValueAnimator valueAnimator) {
       TaskCallback taskCallback = new TaskCallback(adapter,valueAnimator);
        ((ArrayList) this.primary).add(taskCallback);
    }
}
