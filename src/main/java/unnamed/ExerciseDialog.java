/*
 * Builds and shows a modal exercise dialog for one ExerData item, choosing one of two scrolling
 * layouts by exercise.qtype. Types 1, 2 and 4 are choice questions with text or picture options
 * and an optional hint and audio; types 3, 5 and 6 are drag-to-blank exercises with shuffled word
 * chips. The constructor builds every view and wires touch, click, timer and media listeners that
 * receive this object, so those helpers work through its public fields such as blanks, wwQuestion,
 * layoutDrag and mediaPlayer. show() must be called afterwards to attach the view and size the
 * window. The static fitBlanks and markAnswers act on an already laid-out dialog, one shrinking
 * text so blanks fit and the other colouring each blank against the caret-separated answer.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;
import com.nordetor.mjczyytbx.utilitis.WordWrapView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared state for one exercise: which public view fields are set depends on qtype, so code using
 * them must check the type first. For example, layoutItems and audioView exist only for types 1, 2
 * and 4, while wwQuestion, wwAnswer, layoutDrag and questionlayout exist only for types 3, 5 and
 * 6.
 */
public final class ExerciseDialog {
    public final BaseActivity activity;
    public final ExerData exercise; // 习题数据
    public final ExerciseListener listener;
    public final Context context;
    public final Resources resources;

    public final int orientation; // 横竖屏
    public final int dialogHeight; // 窗口高度
    public final int dialogWidth; // 窗口宽度
    public final String resourceDir; // 资源文件路径
    public final Dialog dialog;
    public final View contentView; // 窗口视图控件

    /**
     * Taken from tvTips_1_2_4 for types 1, 2 and 4 and from tvTips_3 for types 3, 5 and 6; for
     * type 3, markAnswers later overwrites its text with the full correct answer.
     */
    public TextView tipsView;
    public ImageView audioView;
    public LinearLayout layoutItems;
    public LinearLayout questionlayout;
    /**
     * For type 3, wwQuestion holds one blank per answer word in answer order. For types 3, 5 and
     * 6, wwAnswer holds the shuffled answer chips, each tagged with its hidden twin in layoutDrag.
     */
    public WordWrapView wwQuestion, wwAnswer;
    public RelativeLayout layoutDrag;
    /**
     * Created only when a hint is offered, so it stays null for questions without one.
     */
    public ActionTimer mHandler;
    /**
     * defaultTextSize is filled by fitBlanks for type 6 from the first blank and is the starting
     * pixel size for fitTextSize.
     */
    public float defaultTextSize, minTextSize;
    /**
     * Created for types 2, 3 and 4 only; for any other type it stays null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Assigned only for type 2, where it holds the picture file names in option order, matching
     * the integer tag on each picture.
     */
    public String[] items; // 选项图片
    public int selectedIndex;
    /**
     * One blank per question row for type 5 or per picture for type 6, in option order.
     * markAnswers pairs index i here with answer i, so this order must match the answer order.
     */
    public ArrayList<TextView> blanks;
    public int columnCount;
    public int hintCount;
    public float scale;
    public TextView titleView;

    /**
     * Expects context to be a BaseActivity, because it is cast without a check. All view building
     * happens here, so the object is fully wired once this returns. orientation 0 selects one size
     * rule and any other value selects the other.
     */
    public ExerciseDialog(Context context, ExerData exercise, ExerciseListener listener, int orientation) {
        this.dialog = new Dialog(context, R.style.DialogTools);
        this.activity = (BaseActivity) context;
        this.resources = context.getResources();
        final LayoutInflater inflater = LayoutInflater.from(context);
        this.contentView = inflater.inflate(R.layout.dialog_test, null);
        this.context = contentView.getContext();
        this.exercise = exercise;
        this.listener = listener;
        this.orientation = orientation;
        // Example: with orientation 0 and a 1080x1920 screen, the dialog is 1080 wide and
        // (int)(1920*0.88) = 1689 high. With another orientation, width is screenHeight*0.75 and
        // height is screenWidth, so the two screen axes swap roles.
        if (orientation == 0) {
            this.dialogWidth = MainApp.screenWidth;
            this.dialogHeight = (int) (MainApp.screenHeight * 0.88);
        } else {
            this.dialogWidth = (int) (MainApp.screenHeight * 0.75);
            this.dialogHeight = MainApp.screenWidth;
        }
        this.dialog.setOnDismissListener(new DismissListener(7, this));

        // Every media, audio and picture file below is found by appending its name from the
        // exercise directly to resourceDir, which ends in "/lesson/".
        final StringBuilder resourcePath = new StringBuilder().append(MainApp.filesDir).append("/book");
        this.resourceDir = StringUtils.concat(resourcePath, MainApp.adController.m_BookID, "/lesson/");

        final TextView tvProperty = (TextView) contentView.findViewById(R.id.tvExerciseInfo);
        final String resource = exercise.media;
        final String options = exercise.items;

        // Only one of these two scroll views is made visible, matching the two groups of question
        // types handled below.
        final ScrollView sv1_2_4 = (ScrollView) contentView.findViewById(R.id.svtype1_2_4);
        final ScrollView sv3_5_6 = (ScrollView) contentView.findViewById(R.id.svtype3_5_6);

        final int exerciseType = exercise.qtype;
        // Types 1, 2 and 4 share the first scroll view. tipsView, audioView and layoutItems are
        // looked up here so that every branch below can use them.
        if (exerciseType == 1 || exerciseType == 2 || exerciseType == 4) {
            tipsView = (TextView) contentView.findViewById(R.id.tvTips_1_2_4);
            audioView = (ImageView) contentView.findViewById(R.id.ivAudio);
            layoutItems = (LinearLayout) contentView.findViewById(R.id.llItems);
            final ImageView imageView = (ImageView) contentView.findViewById(R.id.ivExercise);
            final TextView title = (TextView) contentView.findViewById(R.id.tvQuestion);
            final Resources resources = this.resources;
            String vocabulary, sentence;
            boolean dialogType5;
            sv1_2_4.setVisibility(View.VISIBLE);
            sv3_5_6.setVisibility(View.GONE);
            final String question = exercise.question;
            if (exerciseType == 1) {
                audioView.setVisibility(View.GONE);
                // A media name of up to 2 characters counts as no picture. In that case the image
                // view is hidden and a text-only instruction is shown.
                if (resource != null && resource.length() > 2) {
                    tvProperty.setText("请根据题干和图片，选出正确的选项。");
                    LinearLayout.LayoutParams ll_params;
                    int imageWidth, imageHeight;
                    // Example for orientation 0: dialogWidth 1080 and screenScale 3 give 152*3+0.5
                    // = 456.5, cast to 456, so the image is 624 wide and 468 high. Otherwise, with
                    // dialogHeight 1080, the height is 360 and the width is 360*16/9 = 640.
                    if (this.orientation == 0) {
                        imageWidth = this.dialogWidth - (int) (152.0f * MainApp.screenScale + 0.5f);
                        imageHeight = (int) (imageWidth * 0.75);
                    } else {
                        imageHeight = this.dialogHeight / 3;
                        imageWidth = imageHeight * 16 / 9;
                    }
                    ll_params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    imageView.setLayoutParams(ll_params);
                    File file = new File(StringUtils.concat(this.resourceDir, resource));
                    if (file.exists()) {
                        imageView.setImageURI(Uri.fromFile(file));
                    } else {
                        // When the picture file is missing, a placeholder drawable scaled to the
                        // same box is shown so the layout keeps its size.
                        imageView.setImageBitmap(BitmapUtils.loadScaledBitmap(this.context, R.drawable.img_load_failure, imageWidth, imageHeight, false));
                    }
                } else {
                    tvProperty.setText("请根据题干，选出正确的选项。");
                    imageView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(question)) {
                    // The question text before the first caret is the stem and the text after it
                    // is the hint. Example: "I ___ a boy^am" shows "I _____ a boy" with a
                    // highlighted blank, and because "am" is not blank the hint control is shown.
                    // Without a caret the whole text is the stem and there is no hint.
                    final int hintIndex = question.indexOf("^");
                    final String subStr = (hintIndex < 0 ? question : question.substring(0, hintIndex)).replace("___", "<span style=\"background-color: #BDFD60;\">_____</span>");
                    title.setText(Html.fromHtml(subStr));
                    final String hintStr = hintIndex < 0 ? "" : question.substring(hintIndex + 1);
                    dialogType5 = !TextUtils.isEmpty(hintStr.trim());
                } else {
                    title.setText("");
                    dialogType5 = false;
                }
                // The hint click listener and the timer are created only when there is a hint;
                // otherwise the tips view is hidden and mHandler stays null.
                if (dialogType5) {
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.setOnClickListener(new HintClickListener(this));
                    this.mHandler = new ActionTimer(8, this);
                } else {
                    this.tipsView.setVisibility(View.GONE);
                }
                // A single touch listener is shared by all option rows; each row is told apart by
                // its integer tag.
                final DragTouchListener2 touchListener = new DragTouchListener2(this, 4);
                if (options != null && options.trim().length() > 0) {
                    // Options are separated by CRLF and labelled by position with uppercase
                    // letters: "red\r\nblue" becomes "A. red" and "B. blue". Tag i stays
                    // zero-based, so "B." has tag 1.
                    final String[] option = options.split("\r\n");
                    for (int i = 0; i < option.length; i++) {
                        vocabulary = (char)(65 + i) + ". " + option[i];
                        TextView textView = new TextView(this.context);
                        textView.setGravity(Gravity.START);
                        textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(-1, -2);
                        tv_params.gravity = Gravity.START;
                        tv_params.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                        textView.setLayoutParams(tv_params);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        textView.setPadding(0, resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                        textView.setText(vocabulary);
                        textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                        textView.setBackgroundResource(R.drawable.gradual_blue);
                        // setCompoundDrawables draws the drawable using its own bounds, so a 24dp
                        // square is set here before attaching it to the left side.
                        final Drawable d = ContextCompat.getDrawable(this.context, R.drawable.shape_none);
                        if (d != null) {
                            d.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.App_size_dp24), resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                        }
                        textView.setCompoundDrawablePadding(0);
                        textView.setCompoundDrawables(d, null, null, null);
                        textView.setOnTouchListener(touchListener);
                        textView.setTag(i);
                        this.layoutItems.addView(textView);
                    }
                }
            } else if (exerciseType == 2) {
                imageView.setVisibility(View.GONE);
                this.audioView.setVisibility(View.VISIBLE);
                // The prepared and completion listeners are attached at once, even when no audio
                // file is found, so the player exists before any click.
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(new PreparedDispatcher(13, this));
                this.mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(14, this));
                final DialogAudioClickListener audioClickListener = new DialogAudioClickListener(this);
                vocabulary = StringUtils.concat(this.resourceDir, resource);
                final File audioFile = new File(vocabulary);
                // Only an existing, non-empty regular file enables playback. Its path is stored as
                // the view tag and image level 1 is shown; otherwise level 0 is shown and no click
                // listener is attached.
                if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0L) {
                    this.audioView.setTag(vocabulary);
                    this.audioView.setImageLevel(1);
                    this.audioView.setOnClickListener(audioClickListener);
                } else {
                    this.audioView.setImageLevel(0);
                }
                if (!TextUtils.isEmpty(question)) {
                    // Here the question is split only when the caret is past position 0. A
                    // question that begins with a caret is shown whole, with no hint.
                    int index = question.indexOf("^");
                    if (index > 0) {
                        title.setText(question.substring(0, question.indexOf("^")));
                        sentence = question.substring(index + 1);
                        dialogType5 = !TextUtils.isEmpty(sentence.trim());
                    } else {
                        title.setText(question);
                        dialogType5 = false;
                    }
                    // Tapping the question text uses the same listener as the audio icon.
                    title.setOnClickListener(audioClickListener);
                } else {
                    title.setText("");
                    dialogType5 = false;
                }
                tvProperty.setText("请根据题干，选出正确的图片。");
                if (options != null && options.trim().length() > 0) {
                    // Picture options are laid out two per row: even indexes 0, 2, 4 each start a
                    // new row, and odd indexes join the row before them. Each picture's tag is its
                    // index into items.
                    this.items = options.split("\r\n");
                    final DragTouchListener2 touchListener = new DragTouchListener2(this, 3);
                    LinearLayout layout = null;
                    for (int i = 0; i < this.items.length; i++) {
                        if ((i % 2) == 0) {
                            layout = new LinearLayout(this.context);
                            LinearLayout.LayoutParams gl_params = StringUtils.createLayoutParams(layout, 0, Gravity.CENTER, -1, -2);
                            gl_params.gravity = Gravity.CENTER;
                            layout.setLayoutParams(gl_params);
                            this.layoutItems.addView(layout);
                        }
                        final ImageView imageButton = new ImageView(this.context);
                        final LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.App_size_dp128), resources.getDimensionPixelSize(R.dimen.App_size_dp96));
                        iv_params.gravity = Gravity.CENTER;
                        iv_params.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp8));
                        imageButton.setLayoutParams(iv_params);
                        imageButton.setBackgroundResource(R.drawable.gradual_bluefull);
                        File file = new File(this.resourceDir + this.items[i]);
                        if (file.exists()) {
                            imageButton.setImageURI(Uri.fromFile(file));
                        } else {
                            imageButton.setImageBitmap(BitmapUtils.loadScaledBitmap(this.context, R.drawable.img_load_failure, resources.getDimensionPixelSize(R.dimen.App_size_dp128), resources.getDimensionPixelSize(R.dimen.App_size_dp96), false));
                        }
                        imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageButton.setOnTouchListener(touchListener);
                        imageButton.setTag(i);
                        layout.addView(imageButton);
                    }
                }
                if (dialogType5) {
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.setOnClickListener(new HintClickListener(this));
                    this.mHandler = new ActionTimer(8, this);
                } else {
                    this.tipsView.setVisibility(View.GONE);
                }
            } else if (exerciseType == 4) {
                this.audioView.setVisibility(View.GONE);
                // Here the small 32dp image acts as the play control. Its tag records state: 0 at
                // first, 1 once audio has been started below, and null when there is no playable
                // file.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.App_size_dp32), resources.getDimensionPixelSize(R.dimen.App_size_dp32)));
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(0);
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(15, imageView));
                this.mediaPlayer.setOnErrorListener(new DialogAudioErrorListener(imageView));
                if (resource != null && resource.length() > 2) {
                    tvProperty.setText("听语音，选答案。");
                    vocabulary = this.resourceDir + resource;
                    final File audioFile = new File(vocabulary);
                    // A MediaPlayer accepts setDataSource only in its idle state, so the player is
                    // stopped if playing and then reset. prepare() runs synchronously, and
                    // playback starts as soon as the dialog is built.
                    if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0L) {
                        if (this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.stop();
                        }
                        this.mediaPlayer.reset();
                        try {
                            this.mediaPlayer.setDataSource(vocabulary);
                            this.mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        this.mediaPlayer.start();
                        imageView.setTag(1);
                        imageView.setImageResource(R.drawable.ic_pausedd);
                        // The pause icon and tag 1 match the playback just started; the click
                        // listener receives the path and this image to toggle playback.
                        imageView.setOnClickListener(new PlayClickListener2(this, vocabulary, imageView));
                    } else {
                        imageView.setTag(null);
                        imageView.setImageResource(R.drawable.ic_playdd_u);
                    }
                } else {
                    tvProperty.setText("请根据题干，选出正确的选项。");
                    imageView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(question)) {
                    title.setText(Html.fromHtml(question));
                } else {
                    title.setText("");
                }

                // Unlike types 1 and 2, whether a hint is offered depends on exercise.prompt, not
                // on a caret in the question.
                if (!TextUtils.isEmpty(exercise.prompt)) {
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.setOnClickListener(new HintClickListener(this));
                    this.mHandler = new ActionTimer(8, this);
                } else {
                    this.tipsView.setVisibility(View.GONE);
                }
                // Options are built exactly as for type 1: lettered text rows, tagged with their
                // zero-based index, sharing one touch listener.
                final DragTouchListener2 touchListener = new DragTouchListener2(this, 4);
                if (options != null && options.trim().length() > 0) {
                    final String[] option = options.split("\r\n");
                    for (int i = 0; i < option.length; i++) {
                        vocabulary = (char)(65 + i) + ". " + option[i];
                        TextView textView = new TextView(this.context);
                        textView.setGravity(Gravity.START);
                        textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(-1, -2);
                        tv_params.gravity = Gravity.START;
                        tv_params.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                        textView.setLayoutParams(tv_params);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        textView.setPadding(0, resources.getDimensionPixelSize(R.dimen.App_size_dp4), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                        textView.setText(vocabulary);
                        textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                        textView.setBackgroundResource(R.drawable.gradual_blue);
                        final Drawable d = ContextCompat.getDrawable(this.context, R.drawable.shape_none);
                        if (d != null) {
                            d.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.App_size_dp24), resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                        }
                        textView.setCompoundDrawablePadding(0);
                        textView.setCompoundDrawables(d, null, null, null);
                        textView.setOnTouchListener(touchListener);
                        textView.setTag(i);
                        this.layoutItems.addView(textView);
                    }
                }
            }
        } else if (exerciseType == 3 || exerciseType == 5 || exerciseType == 6) {
            sv1_2_4.setVisibility(View.GONE);
            sv3_5_6.setVisibility(View.VISIBLE);
            this.tipsView = (TextView) contentView.findViewById(R.id.tvTips_3);
            View split = contentView.findViewById(R.id.vsplit);
            wwQuestion = (WordWrapView) contentView.findViewById(R.id.wwQuestion);
            questionlayout = (LinearLayout) contentView.findViewById(R.id.llQuestions);
            wwAnswer = (WordWrapView) contentView.findViewById(R.id.wwAnswer_3_5_6);
            layoutDrag = (RelativeLayout) contentView.findViewById(R.id.rlDrag);

            final Resources resources = this.resources;
            // post queues this resize on the view's message queue, so it runs after the
            // constructor has returned.
            this.layoutDrag.post(new ResizeRunnable(this, 2));

            // A single listener on the whole drag layer receives touches for every chip.
            final DragTouchListener2 touchListener = new DragTouchListener2(this, 2);
            this.layoutDrag.setOnTouchListener(touchListener);

            final String limit = exercise.answer;
            final Button okView = (Button) contentView.findViewById(R.id.btOK);
            if (exerciseType == 3) {
                // 排词
                this.questionlayout.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
                this.tipsView.setVisibility(View.VISIBLE);
                this.wwQuestion.setVisibility(View.VISIBLE);
                this.mediaPlayer = new MediaPlayer();
                tvProperty.setText("拖动单词到空格排序，放错重新拖放。");
                // The answer is split on carets, giving one blank per word in answer order. The
                // hint label and timer are wired only when such an answer exists.
                if (limit != null && limit.trim().length() > 0) {
                    final String[] answers = limit.split("\\^");
                    for (final String answer : answers) {
                        String value = answer.trim();
                        TextView textView = new TextView(this.context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        // Trailing punctuation stays after the blank so the sentence reads
                        // correctly. Example: "boy." gives "_____." while "am" gives "_____". Only
                        // the eight listed ASCII and full-width marks count.
                        String s = value.substring(value.length() - 1);
                        if (s.equals(".") || s.equals("?") || s.equals("!") || s.equals(",") || s.equals("。") || s.equals("？") || s.equals("！") || s.equals("，")) {
                            s = "_____".concat(s);
                        } else {
                            s = "_____";
                        }
                        textView.setText(s);
                        textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                        textView.setBackgroundResource(R.drawable.shape_wordquestion);
                        this.wwQuestion.addView(textView);
                    }
                    this.tipsView.setText("点击提示");
                    this.tipsView.setOnClickListener(new HintClickListener(this));
                    this.mHandler = new ActionTimer(8, this);

                    // Arrays.asList is backed by the answers array, so this shuffle also reorders
                    // that array. The blanks were built above, before the shuffle, so they keep
                    // answer order. markAnswers splits exercise.answer again, so it is not
                    // affected.
                    final List<String> answerList = Arrays.asList(answers);
                    Collections.shuffle(answerList);
                    int l = answerList.size();
                    for (int i = 0; i < l; i++) {
                        String value = answerList.get(i).trim();
                        TextView textView = new TextView(this.context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        // The chip text drops the trailing punctuation kept on the blank. Example:
                        // "boy." becomes the chip "boy".
                        final String s = value.substring(value.length() - 1);
                        if (s.equals(".") || s.equals("?") || s.equals("!") || s.equals(",") || s.equals("。") || s.equals("？") || s.equals("！") || s.equals("，")) {
                            value = value.substring(0, value.length() - 1);
                        }
                        textView.setText(value);
                        textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                        textView.setBackgroundResource(R.drawable.shape_clicktext);
                        this.wwAnswer.addView(textView);

                        // Each chip gets a hidden copy on the drag layer with the same text and
                        // style. The copy shares the chip's LayoutParams object.
                        TextView drag = new TextView(this.context);
                        drag.setGravity(Gravity.CENTER);
                        drag.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        drag.setLayoutParams(layoutParams);
                        drag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        drag.setText(value);
                        drag.setTextColor(resources.getColor(R.color.colorAndroidText));
                        drag.setBackgroundResource(R.drawable.shape_clicktext);
                        drag.setVisibility(View.INVISIBLE);
                        this.layoutDrag.addView(drag);

                        // Chip and drag twin point at each other through their tags, so either
                        // view can find the other.
                        textView.setTag(drag);
                        drag.setTag(textView);
                    }
                }
                okView.setOnTouchListener(new ViewTouchHandler(this, resource, 1));
            } else if (exerciseType == 5) {
                // 组句
                this.questionlayout.setVisibility(View.VISIBLE);
                split.setVisibility(View.VISIBLE);
                this.tipsView.setVisibility(View.GONE);
                this.wwQuestion.setVisibility(View.GONE);
                tvProperty.setText("拖动选项到空格，放错重新拖放。");
                this.blanks = new ArrayList<TextView>();

                if (options != null && options.trim().length() > 0) {
                    // Each "##"-separated entry becomes one question row, and any caret inside it
                    // is turned into a space.
                    final String[] texts = options.split("##");
                    for (int i = 0; i < texts.length; i++) {
                        final String text = texts[i].trim().replace("^", " ");
                        final LinearLayout layout = new LinearLayout(this.context);
                        final LinearLayout.LayoutParams params = StringUtils.createLayoutParams(layout, 0, Gravity.START, -1, -2);
                        params.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        params.gravity = Gravity.START;
                        layout.setLayoutParams(params);
                        layout.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                        layout.setBackgroundResource(R.drawable.shape_item_view);
                        questionlayout.addView(layout);
                        String value;
                        // Example: "I ___ a student" becomes "I _____ a student"; the first
                        // "_____" is at index 2, so sub1 is "I" and sub2 is " a student". Without
                        // "___", "Good morning" becomes "Good morning  _____" with an empty sub2.
                        // Only the first blank in a row gets its own view.
                        if (!text.contains("___")) {
                            value = text + "  _____";
                        } else {
                            value = text.replace("___", "_____");
                        }
                        int start = value.indexOf("_____");
                        String sub1 = value.substring(0, start).trim();
                        String sub2 = value.substring(start + 5);

                        // Each row holds, in order, the number "1. ", the text before the blank,
                        // the blank, and the text after it if that text is not empty.
                        // fitTextToLayout and markAnswers rely on every child of a row being a
                        // TextView.
                        final TextView tvIndex = new TextView(this.context);
                        tvIndex.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        final LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvIndex.setLayoutParams(tv_params);
                        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        tvIndex.setText(i + 1 + ". ");
                        tvIndex.setTextColor(resources.getColor(R.color.colorAndroidText));
                        layout.addView(tvIndex);

                        final TextView emptyTv1 = new TextView(this.context);
                        emptyTv1.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        emptyTv1.setLayoutParams(tv_params);
                        emptyTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        emptyTv1.setText(sub1);
                        emptyTv1.setTextColor(resources.getColor(R.color.colorAndroidText));
                        layout.addView(emptyTv1);

                        final TextView emptyTv2 = new TextView(this.context);
                        emptyTv2.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        emptyTv2.setLayoutParams(tv_params);
                        emptyTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        emptyTv2.setText("_____");
                        emptyTv2.setTextColor(resources.getColor(R.color.colorAndroidText));
                        emptyTv2.setBackgroundResource(R.drawable.shape_wordquestion);
                        layout.addView(emptyTv2);
                        // One blank per row, added in row order, so blanks.get(i) is the blank of
                        // question i+1.
                        blanks.add(emptyTv2);

                        if (sub2.length() > 0) {
                            final TextView tvSub2 = new TextView(this.context);
                            emptyTv1.setPadding(0, resources.getDimensionPixelSize(R.dimen.App_size_dp2), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                            tvSub2.setLayoutParams(tv_params);
                            tvSub2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                            tvSub2.setText(sub2);
                            tvSub2.setTextColor(resources.getColor(R.color.colorAndroidText));
                            layout.addView(tvSub2);
                        }
                    }
                    // The answer chips are the caret-separated answers in shuffled order, each
                    // paired with a hidden drag twin exactly as for type 3.
                    if (limit != null && limit.trim().length() > 0) {
                        final String[] limits = limit.split("\\^");
                        final List<String> limitList = Arrays.asList(limits);
                        Collections.shuffle(limitList);
                        int l = limitList.size();
                        for (int i = 0; i < l; i++) {
                            String value = limitList.get(i).trim();
                            TextView textView = new TextView(this.context);
                            textView.setGravity(Gravity.CENTER);
                            textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(layoutParams);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                            textView.setText(value);
                            textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                            textView.setBackgroundResource(R.drawable.shape_clicktext);
                            this.wwAnswer.addView(textView);

                            TextView drag = new TextView(this.context);
                            drag.setGravity(Gravity.CENTER);
                            drag.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                            drag.setLayoutParams(layoutParams);
                            drag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                            drag.setText(value);
                            drag.setTextColor(resources.getColor(R.color.colorAndroidText));
                            drag.setBackgroundResource(R.drawable.shape_clicktext);
                            drag.setVisibility(View.INVISIBLE);
                            this.layoutDrag.addView(drag);

                            textView.setTag(drag);
                            drag.setTag(textView);
                        }
                    }
                }
                // This OK handler is attached whether or not any chips were built.
                okView.setOnTouchListener(new DragTouchListener2(this, 1));
                // The resize runs after posting, so the rows can be measured once laid out.
                this.questionlayout.post(new ResizeRunnable(this, 0));
            } else if (exerciseType == 6) {
                // 看图填词
                this.questionlayout.setVisibility(View.VISIBLE);
                split.setVisibility(View.VISIBLE);
                this.tipsView.setVisibility(View.GONE);
                this.wwQuestion.setVisibility(View.GONE);
                // Type 6 shows pictures in a grid, each with a blank under it, followed by
                // shuffled word chips.
                tvProperty.setText("请将选项拖拽到正确图片的下方空格处，放错可重新拖放，确认之后不能修改。");
                this.blanks = new ArrayList<TextView>();

                if (options != null && options.trim().length() > 0) {
                    final String[] texts = options.split("\r\n");
                    int columns = 0;
                    int photoWidth = 0, photoHeight = 0;
                    // Example for a nonzero orientation: with density 3 and dialogWidth 1440,
                    // divideWidth is 1440-96 = 1344 and photoSize is 288+48+2 = 338, so 1344/338
                    // gives 3 columns of 96x72dp pictures.
                    if (this.orientation != 0) {
                        int divideWidth = this.dialogWidth - resources.getDimensionPixelSize(R.dimen.App_size_dp16) * 2;
                        int photoSize = resources.getDimensionPixelSize(R.dimen.App_size_dp96) + resources.getDimensionPixelSize(R.dimen.App_size_dp8) * 2 + 2;
                        columns = divideWidth / photoSize;
                        photoWidth = resources.getDimensionPixelSize(R.dimen.App_size_dp96);
                        photoHeight = resources.getDimensionPixelSize(R.dimen.App_size_dp72);
                    } else {
                        // For orientation 0, up to 4 pictures use 2 columns at 128x88dp. More than
                        // 4 use 3 columns; for example, dialogWidth 1080 at density 3 gives 984/3
                        // - 48 = 280 wide and 280*2/3 = 186 high.
                        if (texts.length <= 4) {
                            columns = 2;
                            photoWidth = resources.getDimensionPixelSize(R.dimen.App_size_dp128);
                            photoHeight = resources.getDimensionPixelSize(R.dimen.App_size_dp88);
                        } else {
                            columns = 3;
                            int divideWidth = this.dialogWidth - resources.getDimensionPixelSize(R.dimen.App_size_dp16) * 2;
                            int photoSize = (divideWidth / columns) - resources.getDimensionPixelSize(R.dimen.App_size_dp8) * 2;
                            photoWidth = photoSize;
                            photoHeight = photoWidth * 2 / 3;
                        }
                    }
                    LinearLayout rowLayout = null;
                    for (int i = 0; i < texts.length; i++) {
                        // A new row starts every columns pictures. Example: with 3 columns,
                        // indexes 0 and 3 open rows, and 1, 2, 4 and 5 join them.
                        if ((i % columns) == 0) {
                            rowLayout = new LinearLayout(this.context);
                            final LinearLayout.LayoutParams params = StringUtils.createLayoutParams(rowLayout, 0, Gravity.CENTER, -1, -2);
                            params.gravity = Gravity.CENTER;
                            rowLayout.setLayoutParams(params);
                            questionlayout.addView(rowLayout);
                        }
                        LinearLayout items = new LinearLayout(this.context);
                        items.setOrientation(LinearLayout.VERTICAL);
                        items.setGravity(Gravity.CENTER);
                        // Zero width with weight 1 makes all cells in a row share its width
                        // equally.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        params.gravity = Gravity.CENTER;
                        items.setLayoutParams(params);
                        rowLayout.addView(items);

                        ImageView imageView = new ImageView(this.context);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(photoWidth, photoHeight);
                        params2.gravity = Gravity.CENTER;
                        params2.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp8), resources.getDimensionPixelSize(R.dimen.App_size_dp1));
                        imageView.setLayoutParams(params2);
                        imageView.setBackgroundResource(R.drawable.gradual_bluefull);
                        // Option lines here are picture file names under resourceDir. A missing
                        // file gets a placeholder scaled to the cell's picture size.
                        File file = new File(resourceDir + texts[i]);
                        if (file.exists()) {
                            imageView.setImageURI(Uri.fromFile(file));
                        } else {
                            imageView.setImageBitmap(BitmapUtils.loadScaledBitmap(this.context, R.drawable.img_load_failure, photoWidth, photoHeight, false));
                        }
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        items.addView(imageView);

                        final TextView suspensionPoints = new TextView(this.context);
                        suspensionPoints.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        suspensionPoints.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        suspensionPoints.setLayoutParams(params3);
                        suspensionPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        suspensionPoints.setText("_____");
                        suspensionPoints.setTextColor(resources.getColor(R.color.colorAndroidText));
                        suspensionPoints.setBackgroundResource(R.drawable.shape_wordquestion);
                        items.addView(suspensionPoints);

                        // Blanks are added in picture order, so blank i must match the i-th
                        // caret-separated answer in markAnswers.
                        blanks.add(suspensionPoints);
                    }
                }
                // The chips come from the answer field and are shuffled, with hidden twins on the
                // drag layer as for types 3 and 5.
                if (limit != null && limit.trim().length() > 0) {
                    final String[] limits = limit.split("\\^");
                    final List<String> limitList = Arrays.asList(limits);
                    Collections.shuffle(limitList);
                    int l = limitList.size();
                    for (int i = 0; i < l; i++) {
                        String value = limitList.get(i).trim();
                        TextView textView = new TextView(this.context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        textView.setText(value);
                        textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                        textView.setBackgroundResource(R.drawable.shape_clicktext);
                        this.wwAnswer.addView(textView);

                        TextView drag = new TextView(this.context);
                        drag.setGravity(Gravity.CENTER);
                        drag.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp12), resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                        drag.setLayoutParams(layoutParams);
                        drag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        drag.setText(value);
                        drag.setTextColor(resources.getColor(R.color.colorAndroidText));
                        drag.setBackgroundResource(R.drawable.shape_clicktext);
                        drag.setVisibility(View.INVISIBLE);
                        this.layoutDrag.addView(drag);

                        textView.setTag(drag);
                        drag.setTag(textView);
                    }
                    // For type 6 the OK handler is attached only inside this block, that is, only
                    // when the answer field is not blank.
                    okView.setOnTouchListener(new DragTouchListener2(this, 0));
                }
                // Queued so the grid can be measured after it has been laid out.
                this.questionlayout.post(new ResizeRunnable(this, 1));
            }
        } else {
            // Any other qtype shows the second scroll view but builds no exercise content.
            sv1_2_4.setVisibility(View.GONE);
            sv3_5_6.setVisibility(View.VISIBLE);
        }

        // The back button is wired for every type, including unknown ones.
        final Button backView = (Button) contentView.findViewById(R.id.btBack);
        backView.setOnClickListener(new DialogBackClickListener(this));
    }

    /**
     * Needs blanks, so it applies only to types 5 and 6, and widths are read, so it must run after
     * layout. For type 6, the first blank's current pixel size becomes the starting size for
     * fitTextSize on each blank. For type 5, each blank's parent row is shrunk as a whole.
     */
    public static void fitBlanks(ExerciseDialog dialog) {
        ArrayList<TextView> blanks = dialog.blanks;
        int l = blanks.size();
        if (dialog.exercise.qtype == 6) {
            if (l > 0) {
                dialog.defaultTextSize = blanks.get(0).getTextSize();
            }
            for (int i = 0; i < l; i++) {
                final TextView textView = blanks.get(i);
                dialog.fitTextSize(textView);
            }
        } else {
            for (int i = 0; i < l; i++) {
                final TextView blankView = blanks.get(i);
                LinearLayout layout = (LinearLayout) blankView.getParent();
                fitTextToLayout(layout);
            }
        }
    }

    /**
     * Sums each child's measured text width, horizontal padding and margins, then compares the sum
     * with the row's inner width. While it is too wide, every child's text drops 2px and the sum
     * is recomputed. Example: children totalling 420px in a 400px row shrink together until the
     * sum is at most 400. Every child must be a TextView with margin-capable layout params.
     */
    public static void fitTextToLayout(LinearLayout layout) {
        float width = 0;
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView child = (TextView) layout.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            width = child.getPaint().measureText(child.getText().toString()) + width + child.getPaddingLeft() + child.getPaddingRight() + params.leftMargin + params.rightMargin;
        }
        float fixedWidth = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        // The width checks above 1 stop the loop when the row has not been laid out (width 0) or
        // its content measures nothing, so it never shrinks text against a zero width.
        while (width > 1 && fixedWidth > 1 && width > fixedWidth) {
            width = 0;
            for (int i = 0; i < count; i++) {
                final TextView child = (TextView) layout.getChildAt(i);
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.getTextSize() - 2);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                width = child.getPaint().measureText(child.getText().toString()) + width + child.getPaddingLeft() + child.getPaddingRight() + params.leftMargin + params.rightMargin;
            }
        }
    }

    /**
     * For each caret-separated answer i, it compares the trimmed text of blank i with the trimmed
     * answer, giving a right or wrong background. For type 3 the blanks are the children of
     * wwQuestion in order; otherwise they come from blanks. Wrong blanks in types 5 and 6 also get
     * a label showing the expected answer.
     */
    public static void markAnswers(ExerciseDialog dialog) {
        final ExerData exercise = dialog.exercise;
        String answers = exercise.answer;
        if (answers != null && answers.trim().length() > 0) {
            final String[] values = answers.split("\\^");
            int l = values.length;
            for (int i = 0; i < l; i++) {
                String value = values[i].trim();
                TextView blank;
                if (exercise.qtype == 3) {
                    blank = (TextView) dialog.wwQuestion.getChildAt(i);
                } else {
                    blank = dialog.blanks.get(i);
                }
                if (blank.getText().toString().trim().equals(value)) {
                    blank.setBackgroundResource(R.drawable.shape_wordquestionright);
                } else {
                    blank.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                    if (exercise.qtype == 5 || exercise.qtype == 6) {
                        // The label is remembered as the parent layout's tag, so calling this
                        // again adds no second label to the same row or picture cell.
                        LinearLayout rootLayout = (LinearLayout) blank.getParent();
                        TextView flagView = (TextView) rootLayout.getTag();
                        if (flagView == null) {
                            flagView = new TextView(dialog.context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            Resources resources = dialog.resources;
                            // For type 5 the label joins the horizontal question row with small
                            // text. For type 6 it sits centred below the blank in the picture's
                            // vertical cell.
                            if (exercise.qtype == 5) {
                                layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp8), 0, 0, resources.getDimensionPixelSize(R.dimen.App_size_dp4));
                                flagView.setLayoutParams(layoutParams);
                                flagView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp4), resources.getDimensionPixelSize(R.dimen.App_size_dp1));
                                flagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                            } else {
                                layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.App_size_dp2), 0, 0);
                                flagView.setLayoutParams(layoutParams);
                                flagView.setGravity(Gravity.CENTER);
                                flagView.setPadding(resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp1), resources.getDimensionPixelSize(R.dimen.App_size_dp2), resources.getDimensionPixelSize(R.dimen.App_size_dp1));
                            }
                            flagView.setText(value);
                            flagView.setTextColor(resources.getColor(R.color.colorAndroidText));
                            flagView.setBackgroundColor(resources.getColor(R.color.colorLightText));
                            rootLayout.addView(flagView);
                            rootLayout.setTag(flagView);
                        }
                        // For type 5 the added label widens the row, so the row is shrunk again to
                        // fit its width.
                        if (exercise.qtype == 5) {
                            fitTextToLayout(rootLayout);
                        }
                    }
                }
            }
            // For type 3 the tips view then shows the full answer, with carets turned into spaces.
            if (exercise.qtype == 3) {
                String message = "正确答案：" + answers.replace("^", " ");
                dialog.tipsView.setText(message);
            }
        }
    }

    /**
     * Attaches the built view and sizes the window by orientation: for 0, full width and
     * dialogHeight; otherwise dialogWidth and full height. Nothing happens if the dialog has no
     * window.
     */
    public final void show() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(contentView);
            if (orientation == 0) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.dialogHeight);
            } else {
                dialog.getWindow().setLayout(this.dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Starts at defaultTextSize and applies sizes 2px apart until the text fits the parent's inner
     * width minus the child's padding. Example: parent width 300 with padding 8+8 and child
     * padding 24+24 gives 236px available, and starting at 48px it stops at the first size whose
     * text measures at most 236. Starting from an even size, the smallest size applied is 4px.
     * defaultTextSize must be set first, as fitBlanks does.
     */
    public final void fitTextSize(TextView child) {
        final LinearLayout parent = (LinearLayout) child.getParent();
        final float fixedWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - child.getPaddingLeft() - child.getPaddingRight();
        float size = this.defaultTextSize;
        // shrink the text in 2px steps until it fits the parent or gets too small
        do {
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            size -= 2.0f;
        } while (size > 2.0f && child.getPaint().measureText(child.getText().toString()) > fixedWidth);
    }
}
