/*
 * Shows one multiple-choice exercise from the current unit, chosen by the unit's StudyingIndex.
 * The constructor captures the unit, and onViewCreated builds the title, the navigation buttons,
 * an optional picture, the question with its blank highlighted, an optional hint, and one
 * touchable row per option. If the exercise already has a score, it also marks the user's pick and
 * the correct key. Listeners built with this fragment share its public fields, such as
 * selectedIndex, the counters, tipsView, optionContainer and countdownTimer. A unit id of -400
 * switches the wording to the wrong-answer book (错题本), and navigateToExercise picks the next
 * screen by question type.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ActionTouchListener;
import unnamed.ExerciseBackListener;
import unnamed.BitmapUtils;
import androidx.core.content.ContextCompat;
import unnamed.ExerFinishClickListener;
import unnamed.ExerciseClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerciseMenuClickListener2;
import unnamed.MainFragment;
import unnamed.ExerciseClickListener2;
import unnamed.StringUtils;
import unnamed.HintClickListener6;

/**
 * 同步测验 选择题
 * A. B. C. D.
 */
public class exerType1 extends MainFragment {

    /**
     * Read once, when the fragment is constructed, so a later change to the controller's current
     * unit does not reach an existing fragment.
     */
    public final BookInfo.UnitInfo unitInfo;
    /**
     * Assigned inside the bounds check in onViewCreated; it stays null until then, or when the
     * list slot is null.
     */
    public ExerData currentExercise;

    public Button prevButton, nextButton;
    public ImageView statusImage;
    public LinearLayout optionContainer;
    public TextView tipsView;

    /**
     * Reset on each view build: both counters to 0 and selectedIndex to -1. If the exercise has a
     * score, selectedIndex is overwritten with the correct option's index, not the user's choice.
     */
    public int selectedIndex, answeredCount, attemptCount;
    /**
     * handleResult acts only on a result whose tag equals this value. While this is null,
     * tag.equals(null) is false and no toast appears.
     */
    public String requestTag;

    public exerType1() {
        unitInfo = MainApp.adController.m_CurrentUnit;
    }

    /**
     * Code 132 with a matching tag is the wrong-answer book request. In book mode (id -400) a
     * reply of "OK" gives "移出错题本成功。", and any other reply gives the "未能正确移出…" retry message; other
     * units use "添加" instead.
     */
    @Override
    public final void handleResult(int what, String tag, JSONArray jsonArray, String msg) {
        if (what == 132 && tag.equals(requestTag)) {
            String word = unitInfo._id == -400 ? "移出" : "添加";
            msg = msg.equals("OK") ? word + "错题本成功。" : StringUtils.concat("未能正确", word, "错题本，请稍后再试。");
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating, so the page name is in place however the layout call turns out.
        pageName = "ExerType1";
        return inflater.inflate(R.layout.fragment_exertype1, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The timer exists only when the question has a hint, hence the null check. Cancelling
        // here stops it from firing against a destroyed view.
        if (countdownTimer != null) countdownTimer.cancel();
    }

    /**
     * Created with argument 14 in onViewCreated, and only when a hint is shown.
     */
    public ActionTimer countdownTimer;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (unitInfo._id == -400) {
            activity.setTitles("错题本", "选择题");
        } else {
            activity.setTitles("同步练习", "选择题");
        }
        // Short-circuits: an index past the end skips get(); otherwise the element is assigned and
        // then null-checked. For example, with 5 exercises and StudyingIndex 5 the screen returns
        // to the book or start page before touching any view.
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size() || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            if (unitInfo._id == -400) activity.navController.navigate(R.id.id_exerbook);
            else activity.navController.navigate(R.id.id_exerstart);
            return;
        }

        TextView title = rootView.findViewById(R.id.tvTitle);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        Button goBackButton = rootView.findViewById(R.id.btGoback);
        statusImage = rootView.findViewById(R.id.ivIfdo);

        // Fresh state for each view build, so nothing carries over from a previous exercise.
        attemptCount = answeredCount = 0;
        selectedIndex = -1;
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new ExerciseMenuClickListener2(this));
        int exeNums = unitInfo.m_exerlist.size();
        // The position shown is 1-based; index 2 of 10 exercises displays "3/10".
        title.setText(String.format(Locale.CHINESE, "同步测验（选择题） %d/%d", unitInfo.StudyingIndex + 1, exeNums));
        prevButton.setText("上一题");
        // INVISIBLE rather than GONE keeps the button's space, so the other buttons do not shift
        // on the first exercise.
        if (unitInfo.StudyingIndex == 0) prevButton.setVisibility(View.INVISIBLE);
        else prevButton.setVisibility(View.VISIBLE);
        // The last exercise relabels "next" as "finish". ExerciseClickListener2 handles both
        // labels.
        if (unitInfo.StudyingIndex == exeNums - 1) {
            nextButton.setText("结束");
        } else nextButton.setText("继续");
        Space goBackSpace = rootView.findViewById(R.id.spGoback);
        // When m_Exerstate is 0, the go-back button and its spacer are removed with GONE so they
        // take no room. Only otherwise is the finish listener attached.
        if (unitInfo.m_Exerstate == 0) {
            goBackButton.setVisibility(View.GONE);
            goBackSpace.setVisibility(View.GONE);
        } else {
            goBackButton.setVisibility(View.VISIBLE);
            goBackSpace.setVisibility(View.VISIBLE);
            goBackButton.setOnClickListener(new ExerFinishClickListener(this));
        }
        String imageName = currentExercise.media;
        ImageView imageView = rootView.findViewById(R.id.ivExercise);
        TextView tvExerciseInfo = rootView.findViewById(R.id.tvExerciseInfo);
        // Media names of two characters or fewer count as no picture.
        if (imageName != null && imageName.length() > 2) {
            tvExerciseInfo.setText("    请根据题干和图片，选出正确的选项。");
            // Width is the screen width minus 152 scaled units, rounded by adding 0.5; height is
            // three quarters of that. For example, a 1080 px screen at scale 3 gives 1080−456 =
            // 624 wide and 468 high.
            int imageWidth = MainApp.screenWidth - (int) (152 * MainApp.screenScale + 0.5f);
            int imageHeight = (int) (imageWidth * 0.75);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = imageHeight;
            imageView.setLayoutParams(params);
            // Builds filesDir + "/book" + book id + "/img/" + media name. A missing file shows a
            // failure image scaled to the same box instead.
            File imageFile = new File(StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/", imageName));
            if (imageFile.exists())
                imageView.setImageURI(Uri.fromFile(imageFile));
            else {
                Bitmap bitmap = BitmapUtils.loadScaledBitmap(activity, R.drawable.img_load_failure, imageWidth, imageHeight, false);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            tvExerciseInfo.setText("请根据题干，选出正确的选项。");
            imageView.setVisibility(View.GONE);
        }

        boolean showHints = false;
        TextView question = rootView.findViewById(R.id.tvQuestion);
        String originalQuestion = currentExercise.question;
        if (!TextUtils.isEmpty(originalQuestion)) {
            // the question text and its hint are separated by "^"
            int tipBegin = originalQuestion.indexOf("^");
            // Without "^" the whole text is the question and the hint is empty.
            if (tipBegin < 0) tipBegin = originalQuestion.length();
            // Each "___" becomes a highlighted five-underscore span, rendered through
            // Html.fromHtml. "I ___ it^past" yields the question "I [span] it" and the hint
            // "past".
            String splitText = originalQuestion.substring(0, tipBegin).replace("___", "<span style=\"background-color: #BDFD60;\">_____</span>");
            question.setText(Html.fromHtml(splitText));
            // Text after the first "^" is trimmed, so a hint of only spaces leaves showHints
            // false.
            String tips = tipBegin < originalQuestion.length() ? originalQuestion.substring(tipBegin + 1).trim() : "";
            showHints = !TextUtils.isEmpty(tips);
        } else question.setText("");

        tipsView = rootView.findViewById(R.id.tvTips);
        // The hint view and its timer exist only when there is hint text. INVISIBLE keeps the
        // layout stable otherwise.
        if (showHints) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setOnClickListener(new HintClickListener6(this));
            countdownTimer = new ActionTimer(14, this);
        } else tipsView.setVisibility(View.INVISIBLE);

        // A single touch listener serves every option row; each row's tag, its index, tells the
        // rows apart.
        ActionTouchListener handler = new ActionTouchListener(6, this);
        optionContainer = rootView.findViewById(R.id.llItems);
        String optionView = currentExercise.items;
        if (optionView != null && optionView.trim().length() > 0) {
            // Each CRLF-separated line is one option, lettered from 'A' + i; the third line (i =
            // 2) becomes "C. ...".
            String[] options = optionView.split("\r\n");
            for (int i = 0; i < options.length; i++) {
                String option = (char) ('A' + i) + ". " + options[i];
                TextView tvOption = new TextView(activity);
                tvOption.setGravity(Gravity.START);
                tvOption.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0,
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0
                );
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.START;
                params1.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                );
                tvOption.setLayoutParams(params1);
                tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // This call replaces the padding set earlier, leaving only vertical padding.
                tvOption.setPadding(
                        0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                );
                tvOption.setText(option);
                tvOption.setTextColor(getResources().getColor(R.color.colorWhite));
                tvOption.setBackgroundResource(R.drawable.gradual_blue);
                // An empty 24dp drawable fills the left compound slot, so unmarked rows line up
                // with rows that later show the 24dp key icon.
                Drawable optionIcon = ContextCompat.getDrawable(activity, R.drawable.shape_none);
                if (optionIcon != null) optionIcon.setBounds(0, 0,
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp24)
                );
                tvOption.setCompoundDrawablePadding(0);
                tvOption.setCompoundDrawables(optionIcon, null, null, null);
                tvOption.setOnTouchListener(handler);
                // The Integer index stored here is compared with the parsed answer and the user's
                // answer.
                tvOption.setTag(i);
                optionContainer.addView(tvOption);
            }
        }

        // A negative score5 means not yet scored and gives level 2. A score of 3 or more gives
        // level 1 (score 3 → 1), and 0 to 2 gives level 0.
        int state = currentExercise.score5;
        if (state >= 0) {
            if (state >= 3) {
                statusImage.setImageLevel(1);
            } else {
                statusImage.setImageLevel(0);
            }
            // The answer must be a plain integer string; otherwise Integer.parseInt throws
            // NumberFormatException. It is zero-based like the row tags.
            selectedIndex = Integer.parseInt(currentExercise.answer);
            for (int i = 0; i < optionContainer.getChildCount(); i++) {
                // A null user answer becomes "-1", which matches no row.
                String userAnswer = currentExercise.useranswer == null ? "-1" : currentExercise.useranswer.trim();
                // The user's option gets the light style. It shows a tick if it is the correct
                // one, otherwise a cross; a correct option the user did not choose shows the key.
                if (userAnswer.equals(String.valueOf(i))) {
                    TextView tv_option = (TextView) optionContainer.getChildAt(i);
                    Drawable optionRightDrawable = null;
                    // Example: with answer "1", a user answer of "1" gives row B a tick. A user
                    // answer of "2" gives row C a cross, and row B gets the key icon through the
                    // branch below.
                    if (userAnswer.equals(String.valueOf(selectedIndex))) {
                        optionRightDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_right);
                    } else {
                        optionRightDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_wrong);
                    }
                    // A 16dp square shifted 4dp right, with 8dp padding set below, separates the
                    // mark from the text.
                    if (optionRightDrawable != null) optionRightDrawable.setBounds(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp16)
                    );
                    tv_option.setCompoundDrawables(optionRightDrawable, null, null, null);
                    tv_option.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv_option.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_option.setBackgroundResource(R.drawable.gradual_lblue);
                } else if (i == selectedIndex) {
                    TextView tv_option = (TextView) optionContainer.getChildAt(i);
                    Drawable optionDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_key_answer);
                    if (optionDrawable != null) optionDrawable.setBounds(0, 0,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24)
                    );
                    tv_option.setCompoundDrawablePadding(0);
                    tv_option.setCompoundDrawables(optionDrawable, null, null, null);
                }
            }
        } else {
            statusImage.setImageLevel(2);
        }
        // The exercise's own id, not its list position, goes to the book button's listener.
        int exeIndex = currentExercise._id;
        Button buttonExercise = rootView.findViewById(R.id.btAddexercise);
        Drawable leftDrawable = null;
        // In book mode the button removes the exercise; elsewhere it adds it.
        if (unitInfo._id == -400) {
            buttonExercise.setText("移出错题本");
            leftDrawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            buttonExercise.setText("加入错题本");
            leftDrawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        leftDrawable.setBounds(0, 0,
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24)
        );
        // Placed in the top compound slot, above the button text.
        buttonExercise.setCompoundDrawables(null, leftDrawable, null, null);
        buttonExercise.setOnClickListener(new ExerciseClickListener(this, exeIndex));

        // One instance serves both the previous and next buttons.
        ExerciseClickListener2 navClickListener = new ExerciseClickListener2(this);
        prevButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);
    }

    /**
     * The parameter is the fragment, and activity.activity is its host, whose nav controller
     * switches screens. Types 11 and 13 share one destination; 10, 12 and any unlisted type
     * navigate nowhere.
     */
    public static void navigateToExercise(exerType1 activity, int exerIndex) {
        // Throws IndexOutOfBoundsException if exerIndex is outside the unit's list.
        switch (activity.unitInfo.m_exerlist.get(exerIndex).qtype) {
            case 1: //选择题
                activity.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                activity.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                activity.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                activity.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                activity.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                activity.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                activity.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                activity.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                activity.activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                activity.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                activity.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                activity.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                activity.activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }
}
