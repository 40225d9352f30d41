/*
 * Shows one picture-matching exercise from the current unit: images from the book's image folder,
 * each with a blank beneath it, plus a shuffled set of answer words built as chips. onViewCreated
 * builds this screen, restores marks when the exercise already has a score, and hands the buttons
 * and touch areas to listener objects that hold this fragment. The static helpers checkAnswers and
 * navigateToExercise take the fragment as an argument and work on its public fields, so the
 * fragment's state is shared through those fields. checkAnswers grades the blanks against the
 * exercise's caret-separated answers, stores the score and answer on the exercise record and
 * submits them for ordinary units. A unit id of -400 switches titles, labels and navigation
 * targets to the wrong-answer-book mode.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.WordWrapView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.WrongBookToggleListener;
import unnamed.ApiRequestTask;
import unnamed.ExerciseNavListener;
import unnamed.BitmapUtils;
import unnamed.UnitMenuClickListener2;
import unnamed.ExerType6Holder;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerciseFinishClickListener4;
import unnamed.LayoutRunnable;
import unnamed.MainFragment;
import unnamed.ExerciseClickListener4;
import unnamed.StringUtils;

//同步练习（图片匹配）
public class exerType6 extends MainFragment {

    /**
     * Read once when the fragment is created, so every method works on the unit that was current
     * at that moment. A _id of -400 selects the wrong-answer-book mode.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Filled by the callback passed to WrongBookToggleListener. handleResult ignores any response
     * whose name differs from it.
     */
    public String expectedTag;
    public ExerData exercise;
    /**
     * One blank per image, in image order, so index i pairs with the i-th entry of the exercise's
     * answer string.
     */
    public ArrayList<TextView> questionViews;
    /**
     * Holds an invisible twin of every answer chip. answerWrap holds the visible chips, and the
     * tags of each pair point at each other.
     */
    public RelativeLayout dragArea;
    public WordWrapView answerWrap;
    public ImageView resultIcon;
    /**
     * Reset to 0 in onViewCreated. checkAnswers divides by it only when it is above zero.
     */
    public int attemptCount;
    public int touchX;
    public int touchY;
    public LinearLayout questionContainer;
    public TextView titleView;
    public Button prevButton;
    public Button nextButton;
    /**
     * Starting pixel size that fitTextSize shrinks from.
     */
    public float baseTextSize;
    public float extraSize;
    public float screenScale;

    @Override
    public final void handleResult(int requestCode, String responseName, JSONArray aaData, String resultMsg) {
        // Only request code 132 whose response name matches the tag saved for this screen's
        // wrong-book toggle is handled. Any other result is dropped without a message.
        if (requestCode != 132 || !responseName.equals(this.expectedTag)) { //加入或移出错题本的结果
            return;
        }
        // In wrong-book mode the button removes the exercise; otherwise it adds it, and the label
        // follows that.
        String actionLabel = (this.unitInfo._id == -400 ? "移出" : "添加");
        String tipMsg;
        // Only a result message of exactly "OK" counts as success; any other text shows the retry
        // message.
        if (resultMsg.equals("OK"))
            tipMsg = actionLabel.concat("错题本成功。");
        else
            tipMsg = StringUtils.concat("未能正确", actionLabel, "错题本，请稍后再试。");
        Toast.makeText(this.activity, tipMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is set before the layout is inflated, each time the view is created.
        this.pageName = "ExerType6";
        return inflater.inflate(R.layout.fragment_exertype6, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BookInfo.UnitInfo unitInfo = this.unitInfo;
        if (unitInfo._id == -400)
            this.activity.setTitles("错题本", "图片匹配题");
        else
            this.activity.setTitles("同步练习", "图片匹配题");

        //先判断是否完成所有练习
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size()) {
            // Past the end of the list, go back to the wrong-book list or the exercise start
            // screen. Returning here keeps the rest of the method from reading a missing exercise.
            this.activity.navController.navigate(unitInfo._id == -400 ? R.id.id_exerbook : R.id.id_exerstart);
            return;
        }
        // StudyingIndex is the zero-based position of the current exercise in m_exerlist.
        this.exercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex);
        if (this.exercise == null) {
            // A null entry is treated the same as running past the end of the list.
            this.activity.navController.navigate(unitInfo._id == -400 ? R.id.id_exerbook : R.id.id_exerstart);
            return;
        }

        TextView tvTitle = this.rootView.findViewById(R.id.tvTitle);
        this.prevButton = this.rootView.findViewById(R.id.btPre);
        this.nextButton = this.rootView.findViewById(R.id.btNxt);
        Button gobackButton = this.rootView.findViewById(R.id.btGoback);
        this.resultIcon = this.rootView.findViewById(R.id.ivIfdo);
        this.answerWrap = this.rootView.findViewById(R.id.wwAnswer);
        this.dragArea = this.rootView.findViewById(R.id.rlDrag);
        // post queues the runnable on the UI thread, so it runs after this method returns, once
        // dragArea has been laid out.
        this.dragArea.post(new LayoutRunnable(this, 0));
        // The same holder class serves two roles: argument 1 for touches in dragArea here, and 0
        // for the OK button further down.
        this.dragArea.setOnTouchListener(new ExerType6Holder(this, 1));

        // Counted afresh each time the view is created, so coming back to this question starts
        // again from zero.
        this.attemptCount = 0; //尝试次数

        // Built from the files directory, "/book", the book id and "/img/". Each image name from
        // the exercise is appended to this path.
        String imageDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/");
        this.rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseNavListener(this));
        this.rootView.findViewById(R.id.ivMenu).setOnClickListener(new UnitMenuClickListener2(this));

        int allCount = unitInfo.m_exerlist.size();
        // The index is shown one-based. For example, StudyingIndex 2 in a list of 5 reads "3/5".
        tvTitle.setText(String.format(Locale.CHINESE, "同步测验（图片匹配题） %d/%d", unitInfo.StudyingIndex + 1, allCount));

        this.prevButton.setText("上一题");

        // INVISIBLE keeps the button's space on the first question, so the other buttons do not
        // shift.
        if (unitInfo.StudyingIndex == 0)
            this.prevButton.setVisibility(View.INVISIBLE);
        else
            this.prevButton.setVisibility(View.VISIBLE);

        // On the last exercise the next button reads "end" instead of "continue".
        if (unitInfo.StudyingIndex == (allCount - 1))
            this.nextButton.setText("结束");
        else
            this.nextButton.setText("继续");

        Space spGoback = this.rootView.findViewById(R.id.spGoback);
        // m_Exerstate 0 removes both the back button and its spacer with GONE. Any other state
        // shows them and wires the finish listener.
        if (unitInfo.m_Exerstate == 0) {
            gobackButton.setVisibility(View.GONE); //隐藏返回按钮
            spGoback.setVisibility(View.GONE);
        } else {
            gobackButton.setVisibility(View.VISIBLE); //显示返回按钮
            spGoback.setVisibility(View.VISIBLE);
            gobackButton.setOnClickListener(new ExerciseFinishClickListener4(this));
        }

        ((TextView) this.rootView.findViewById(R.id.tvExerciseInfo)).setText("    请将选项拖拽到正确图片的下方空格处，放错可重新拖放，确认之后不能修改。");

        //图片部分的题干
        this.questionViews = new ArrayList<TextView>();
        this.questionContainer = this.rootView.findViewById(R.id.llQuestions);
        String imagePaths = this.exercise.items;
        // items holds image file names separated by CRLF. When it is null or blank no images are
        // built and questionViews stays empty.
        if (imagePaths != null && imagePaths.trim().length() > 0) {
            String[] imageArray = imagePaths.split("\r\n");
            int imageWidth, imageHeight;
            int imagePerLine; //每行放置图片的数量
            // Up to four images sit two to a row at a fixed 128dp by 88dp. Five or more sit three
            // to a row at a size derived from the screen width.
            if (imageArray.length <= 4) {
                imagePerLine = 2;
                imageWidth = getResources().getDimensionPixelSize(R.dimen.App_size_dp128);
                imageHeight = getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
            } else {
                imagePerLine = 3;
                // With more than four images, three share a row. Each width is one third of the
                // screen width minus 16dp on each side, less 8dp margin on each side of the image.
                // Height is two thirds of that width.
                imageWidth = (MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp16) * 2) / 3 - getResources().getDimensionPixelSize(R.dimen.App_size_dp8) * 2;
                // Worked example, assuming dp16 is 48px and dp8 is 24px on a 1080px screen: (1080
                // - 96) / 3 - 48 = 280 wide, and 280 * 2 / 3 = 186 high after integer division.
                imageHeight = (imageWidth * 2) / 3;
            }
            int columnIdx;
            LinearLayout llImgRow = null;
            LinearLayout llImgCol;
            LinearLayout.LayoutParams layoutParams;
            ImageView imageView;
            TextView insertView;
            for (columnIdx = 0; columnIdx < imageArray.length; columnIdx++) {
                // A new row starts at every multiple of imagePerLine. Index 0 always opens one, so
                // llImgRow is set before its first use. Five images at three per row give rows of
                // 3 and 2.
                if ((columnIdx % imagePerLine) == 0) {
                    llImgRow = new LinearLayout(this.activity);
                    layoutParams = StringUtils.createLayoutParams(llImgRow, 0, Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    llImgRow.setLayoutParams(layoutParams);
                    this.questionContainer.addView(llImgRow);
                }
                llImgCol = new LinearLayout(this.activity);
                llImgCol.setOrientation(LinearLayout.VERTICAL);
                llImgCol.setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits each row evenly among its columns, so a short
                // last row gives each of its columns a wider share.
                layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.gravity = Gravity.CENTER;
                llImgCol.setLayoutParams(layoutParams);
                llImgRow.addView(llImgCol);

                imageView = new ImageView(this.activity);
                layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(R.drawable.gradual_bluefull);
                // An image missing from disk is replaced by a failure image, scaled to the same
                // box.
                File realFile = new File(StringUtils.newBuilder(imageDir)
                        .append(imageArray[columnIdx]).toString());
                if (realFile.exists()) {
                    imageView.setImageURI(Uri.fromFile(realFile));
                } else {
                    imageView.setImageBitmap(BitmapUtils.loadScaledBitmap(this.activity, R.drawable.img_load_failure, imageWidth, imageHeight, false));
                }
                // FIT_XY stretches each picture to the fixed box without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                llImgCol.addView(imageView);

                // This underscored blank is the drop target under the image. Its text is what
                // checkAnswers reads as the user's answer.
                insertView = new TextView(this.activity);
                insertView.setGravity(Gravity.CENTER);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                insertView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                insertView.setLayoutParams(layoutParams);
                insertView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                insertView.setText("_____");
                insertView.setTextColor(getResources().getColor(R.color.colorBlack));
                insertView.setBackgroundResource(R.drawable.shape_wordquestion);
                llImgCol.addView(insertView);
                this.questionViews.add(insertView);
            }
        }

        //“单词列表”部分的题干
        String answer = this.exercise.answer;
        if (answer != null && answer.trim().length() > 0) {
            // The answer string lists the correct words in image order, separated by '^'.
            // Shuffling this list only scrambles the chip order; exercise.answer itself is left
            // unchanged for grading.
            List<String> answerList = Arrays.asList(answer.split("\\^"));
            Collections.shuffle(answerList);

            TextView tvItem, answerView;
            LinearLayout llImgCol;
            ViewGroup.LayoutParams layoutParams;
            int answerCount = answerList.size();
            for (int i = 0; i < answerCount; i++) {
                // The local answer variable is reused here for each chip's text. Later steps read
                // exercise.answer again instead of this variable.
                answer = answerList.get(i).trim();
                tvItem = new TextView(this.activity);
                tvItem.setGravity(Gravity.CENTER);
                tvItem.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvItem.setLayoutParams(layoutParams);
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvItem.setText(answer);
                tvItem.setTextColor(getResources().getColor(R.color.colorWhite));
                tvItem.setBackgroundResource(R.drawable.shape_clicktext);
                this.answerWrap.addView(tvItem);

                // Each visible chip gets an invisible twin in dragArea with the same text. The
                // tags set below let either view find the other, and both views share one
                // LayoutParams object.
                answerView = new TextView(this.activity);
                answerView.setGravity(Gravity.CENTER);
                answerView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                answerView.setLayoutParams(layoutParams);
                answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                answerView.setText(answer);
                answerView.setTextColor(getResources().getColor(R.color.colorWhite));
                answerView.setBackgroundResource(R.drawable.shape_clicktext);
                answerView.setVisibility(View.INVISIBLE);
                this.dragArea.addView(answerView);
                tvItem.setTag(answerView);
                answerView.setTag(tvItem);
            }

            // A negative score5 means not yet answered. A score of 3 or more is shown as correct,
            // the same threshold checkAnswers uses.
            if (this.exercise.score5 >= 0) { //用户已经回答
                if (this.exercise.score5 >= 3) { //回答正确，显示正确的图标
                    this.resultIcon.setImageLevel(1);
                } else { //回答错误，显示错误的图标
                    this.resultIcon.setImageLevel(0);
                }
                // Restores the saved answer into the blanks. Each wrong blank gets a small label
                // with the correct word, and the column's tag is set to that label so checkAnswers
                // will not add a second one.
                answer = this.exercise.useranswer;
                if (answer != null && answer.trim().length() > 0) {
                    // The loop runs over the correct answers and reads the user's answer and the
                    // blank at the same index.
                    String[] correctAnswer = this.exercise.answer.split("\\^");
                    answerCount = correctAnswer.length;
                    String[] userAnswer = this.exercise.useranswer.split("\\^");
                    for (int i = 0; i < answerCount; i++) {
                        answer = correctAnswer[i].trim();
                        answerView = questionViews.get(i);
                        String ua = userAnswer[i].trim();
                        answerView.setText(ua);
                        if (ua.equals(answer)) { //用户的此答案回答正确
                            answerView.setBackgroundResource(R.drawable.shape_wordquestionright);
                        } else {
                            answerView.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                            //新增加一个文本，用于显示此答案的正确答案
                            tvItem = new TextView(this.activity);
                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0, 0);
                            tvItem.setLayoutParams(textParams);
                            tvItem.setGravity(Gravity.CENTER);
                            tvItem.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            tvItem.setText(answer);
                            tvItem.setTextColor(getResources().getColor(R.color.colorAndroidText));
                            tvItem.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                            llImgCol = (LinearLayout) answerView.getParent();
                            llImgCol.addView(tvItem);
                            llImgCol.setTag(tvItem);
                        }
                    }
                }
            } else {
                this.resultIcon.setImageLevel(2); // 未作答
            }

            // One listener instance serves both the previous and next buttons. These buttons and
            // the OK button are wired only when the answer string is non-blank.
            ExerciseClickListener4 clickListener = new ExerciseClickListener4(this);
            this.prevButton.setOnClickListener(clickListener);
            this.nextButton.setOnClickListener(clickListener);
            Button btnOK = this.rootView.findViewById(R.id.btOK);
            btnOK.setOnTouchListener(new ExerType6Holder(this, 0));
        }
        // Queued after all image columns have been added, so this runnable sees them laid out. It
        // is posted even when there are no answers.
        this.questionContainer.post(new LayoutRunnable(this, 1));

        // The exercise _id is passed to the toggle listener. The lambda stores the tag it reports
        // into expectedTag for matching in handleResult.
        int exerIndex = this.exercise._id;
        Button btnAddorMove = this.rootView.findViewById(R.id.btAddexercise);
        Drawable iconDrawable;
        if (unitInfo._id == -400) {
            btnAddorMove.setText("移出错题本");
            iconDrawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btnAddorMove.setText("加入错题本");
            iconDrawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to a 24dp
        // square. The icon is then drawn above the button text.
        iconDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        btnAddorMove.setCompoundDrawables(null, iconDrawable, null, null);
        btnAddorMove.setOnClickListener(new WrongBookToggleListener(this, unitInfo, exerIndex, tag -> expectedTag = tag));
    }

    /**
     * Looks up the exercise at the given list index and opens the screen for its qtype. Types 11
     * and 13 share one screen, and any other value, such as 10 or 12, does not navigate.
     */
    public static void navigateToExercise(exerType6 fragment, int exerType) {
        switch (fragment.unitInfo.m_exerlist.get(exerType).qtype) {
            case 1:
                fragment.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                fragment.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                fragment.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                fragment.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                fragment.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                fragment.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                fragment.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                fragment.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                fragment.activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                fragment.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                fragment.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                fragment.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                break;
            default:
                break;
        }
    }

    //判分，标记每个填空的对错，并保存用户答案
    public static void checkAnswers(exerType6 fragment) {
        // When the answer string is null or blank nothing is graded, and submited is left as it
        // was.
        String answer = fragment.exercise.answer;
        if (answer != null && answer.trim().length() > 0) {
            String[] correctAnswer = answer.split("\\^");
            int answerCount = correctAnswer.length;
            StringBuilder userAnswer = new StringBuilder();
            int rightCount = 0;
            // Blank i is graded against correct answer i. Trimmed texts are appended with a '^'
            // after each, for example "cat^dog^_____". A blank the user never filled still reads
            // "_____", is saved that way and counts as wrong.
            for (int i = 0; i < answerCount; i++) {
                String correct = correctAnswer[i].trim();
                TextView answerView = fragment.questionViews.get(i);
                String ua = answerView.getText().toString().trim();
                userAnswer.append(ua);
                userAnswer.append("^");
                if (ua.trim().equals(correct)) {
                    rightCount++;
                    answerView.setBackgroundResource(R.drawable.shape_wordquestionright);
                } else {
                    answerView.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                    LinearLayout llImgCol = (LinearLayout) answerView.getParent();
                    // The column tag marks that a correct-answer label is already shown, whether
                    // from an earlier check or from restoring. This keeps repeated checks from
                    // stacking labels.
                    if (llImgCol.getTag() == null) { //正确答案只显示一次
                        TextView tvItem = new TextView(fragment.activity);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textParams.setMargins(0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0, 0);
                        tvItem.setLayoutParams(textParams);
                        tvItem.setGravity(Gravity.CENTER);
                        tvItem.setPadding(fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp2), fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp1), fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp2), fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvItem.setText(correct);
                        tvItem.setTextColor(fragment.getResources().getColor(R.color.colorAndroidText));
                        tvItem.setBackgroundColor(fragment.getResources().getColor(R.color.colorLightText));
                        llImgCol.addView(tvItem);
                        llImgCol.setTag(tvItem);
                    }
                }
            }
            // Drops the trailing '^' left by the loop.
            String userAnswerText = userAnswer.substring(0, userAnswer.length() - 1);
            double right = rightCount;
            // Correct answers share 60 points; when attemptCount is above zero, right * 40 /
            // attemptCount is added. Example: 3 of 4 right with attemptCount 2 gives 45 + 60 = 105
            // before toScore; with attemptCount 0 it is just 45.
            double score = 60.0 * right / answerCount;
            int attempts = fragment.attemptCount;
            int finalScore = BitmapUtils.toScore(attempts > 0 ? score + right * 40.0 / attempts : score);
            // The icon uses the same threshold of 3 as the restore path in onViewCreated.
            if (finalScore >= 3) {
                fragment.resultIcon.setImageLevel(1);
            } else {
                fragment.resultIcon.setImageLevel(0);
            }
            // Score and answer are written to the exercise object in the unit's list, so reopening
            // this question restores them.
            ExerData exercise = fragment.exercise;
            exercise.score5 = finalScore;
            exercise.useranswer = userAnswerText;
            BookInfo.UnitInfo unitInfo = fragment.unitInfo;
            // Only units with a positive id mark data as updated and send the result with request
            // type 130. Wrong-book mode (-400) keeps the result locally only.
            if (unitInfo._id > 0) {
                unitInfo.dataupdated = true;
                String exerciseId = String.valueOf(exercise.index);
                String exerIndex = String.valueOf(fragment.exercise._id);
                String scoreText = String.valueOf(fragment.exercise.score5);
                new ApiRequestTask(fragment.activity)
                        .submitExercise(String.valueOf(130), exerciseId, exerIndex, scoreText, "0", fragment.exercise.useranswer);
            }
            // Set whether or not the result was sent.
            fragment.exercise.submited = true;
        }
    }

    //缩小字号，直到文本能放进所在列的宽度
    public final void fitTextSize(TextView tvItem) {
        LinearLayout llImgCol = (LinearLayout) tvItem.getParent();
        // Width left for text is the column width minus the column's and the text view's
        // horizontal padding. It is read at call time, so the column must already be laid out.
        int caculateWidth = llImgCol.getWidth() - llImgCol.getPaddingLeft() - llImgCol.getPaddingRight() - tvItem.getPaddingLeft() - tvItem.getPaddingRight();
        // The loop applies a size, then checks the text at that size. Starting from 40 it applies
        // 40, 38, 36 and so on, stopping at the first size that fits or at the last size above 2
        // (4 here). A base of 4 or less applies only the base.
        float currentSize = baseTextSize;
        while (true) {
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
            currentSize -= 2;
            if (currentSize <= 2)
                break;
            if (tvItem.getPaint().measureText(tvItem.getText().toString()) <= caculateWidth)
                break;
        }
    }
}
