/*
 * Builds and grades a matching exercise in which each question row has one blank and the shuffled
 * answer words are options to drag into the blanks. onViewCreated reads the unit's exercise at
 * StudyingIndex and splits its question on "##" into rows, keeping their blank TextViews in
 * blankViews. It splits the answer on "^" into options in answerView, each with a hidden twin in
 * dragLayout, the two tagged with each other. checkAnswers compares blanks with answer parts by
 * index, stores stars and the joined answer, and uploads them for real units.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ExerciseBackListener;
import unnamed.DragLayoutInitializer;
import unnamed.DragTouchListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.GoBackClickListener2;
import unnamed.MainFragment;
import unnamed.MenuClickListener3;
import unnamed.ExerType5NavListener;
import unnamed.StringUtils;
import unnamed.WrongBookToggleListener;

/**
 * Fragment whose fields are filled in onViewCreated and then read by checkAnswers and by the
 * listeners and runnables that receive this instance; checkAnswers, fitTextSizes and
 * navigateToExercise are static, and the first and last take the fragment as an argument.
 */
public class exerType5 extends MainFragment {
    /**
     * Taken from the global current unit when the fragment is constructed, so the unit must be
     * chosen before this screen is created; an _id of -400 switches titles, the book button and
     * the return target to the wrong-answer book.
     */
    public final BookInfo.UnitInfo unitInfo;
    public Button prevButton;
    public Button nextButton;
    /**
     * Shown with image level 1 for three or more stars, level 0 for fewer, and level 2 when the
     * exercise has no saved score.
     */
    public ImageView resultIcon;
    public TextView titleView;
    public LinearLayout questionsLayout;
    public WordWrapView answerView;
    public RelativeLayout dragLayout;
    /**
     * Entry of unitInfo.m_exerlist at StudyingIndex; its question, answer, score5 and useranswer
     * drive both the initial layout and the grading.
     */
    public ExerData exerciseData;
    /**
     * Blank TextViews in row order, so element i is the blank of row i and is compared with the
     * i-th "^" part of the answer; checkAnswers needs at least as many entries as there are answer
     * parts.
     */
    public ArrayList blankViews;
    public float scoreRatio;
    /**
     * Divisor for the 40-point part of the score; onViewCreated resets it to 0, and while it stays
     * 0 only the 60-point part counts.
     */
    public int bonusBase;
    public float textScale;
    public int unusedCount;
    public int unusedIndex;
    /**
     * Tag of the pending wrong-answer-book request, written by the callback given to
     * WrongBookToggleListener and matched in handleResult so that replies to other requests are
     * ignored.
     */
    public String requestTag;

    public exerType5() {
        // Reading the unit here rather than in onViewCreated means that reassigning the global
        // current unit later does not change which unit this screen works on.
        this.unitInfo = MainApp.adController.m_CurrentUnit;
    }

    /**
     * Shrinks the text of every child of a one-line row until their combined width fits the row's
     * inner width. Every child must be a TextView with margin layout params, or the casts fail. A
     * child's width counts its measured text plus left and right padding and margins; the row's
     * width is its laid-out width minus its own padding, so before layout that is 0 or less and
     * nothing changes.
     */
    public static void fitTextSizes(LinearLayout linearLayout) {
        float totalLineWidth = 0;
        int vlus = linearLayout.getChildCount();
        for (int i = 0; i < vlus; i++) {
            TextView forNewLine = (TextView) linearLayout.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParamsTxt = (ViewGroup.MarginLayoutParams) forNewLine.getLayoutParams();
            TextPaint p = forNewLine.getPaint();
            totalLineWidth = totalLineWidth + p.measureText(forNewLine.getText().toString()) + forNewLine.getPaddingLeft() + forNewLine.getPaddingRight() + layoutParamsTxt.leftMargin + layoutParamsTxt.rightMargin;
        }
        float il = totalLineWidth;
        float leftWidth = linearLayout.getWidth() - linearLayout.getPaddingLeft() - linearLayout.getPaddingRight();
        // 总宽度超出可用宽度时逐步缩小字号
        while (il > 1 && leftWidth > 1 && il > leftWidth) {
            int i;
            // Each pass lowers every child's size by 2 px and sums the widths again; for example a
            // 700 px row in a 600 px space keeps shrinking until the sum is 600 or less, and the
            // loop also stops once either width is 1 or below.
            il = 0;
            for (i = 0; i < vlus; i++) {
                TextView forNewLine = (TextView) linearLayout.getChildAt(i);
                // getTextSize returns pixels, so setting the new size in COMPLEX_UNIT_PX makes
                // each step exactly 2 px whatever unit the size was first given in.
                forNewLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, forNewLine.getTextSize() - 2);
                ViewGroup.MarginLayoutParams layoutParamsTxt = (ViewGroup.MarginLayoutParams) forNewLine.getLayoutParams();
                TextPaint p = forNewLine.getPaint();
                il = il + p.measureText(forNewLine.getText().toString()) + forNewLine.getPaddingLeft() + forNewLine.getPaddingRight() + layoutParamsTxt.leftMargin + layoutParamsTxt.rightMargin;
            }
        }
    }

    /**
     * Opens the screen for the question type of the exercise at nextIndex, which must be a valid
     * index into the unit's m_exerlist.
     */
    public static void navigateToExercise(exerType5 exerType5Fragment, int nextIndex) {
        int nExertype = exerType5Fragment.unitInfo.m_exerlist.get(nextIndex).qtype;
        switch (nExertype) {
            case 1:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype9);
                break;
            // Types 11 and 13 share the same destination.
            case 11:
            case 13:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                exerType5Fragment.activity.navController.navigate(R.id.id_exertype16);
                break;
            // A type without a case, such as 10 or 12, leaves the current screen in place.
            default:
                return;
        }
    }

    /**
     * Grades the current blanks against the standard answer and records the result in the
     * exercise; when the answer is null or blank it returns without changing anything.
     */
    public static void checkAnswers(exerType5 exerType5Fragment) {
        String standardAnswer;
        String userAnswer;       // 用户输入的答案
        int idx;                 // 空格编号（0开始）
        String userAnswerT;      // 用户答案，去掉左右空格
        int in;                  // 答对的空格数
        double dScore;
        int moralScore;

        standardAnswer = exerType5Fragment.exerciseData.answer;
        if (standardAnswer == null) {
            return;
        }
        if (standardAnswer.trim().length() <= 0) {
            return;
        }

        // The standard answer has one word per blank separated by "^"; part idx is compared with
        // blank idx after trimming both, and the texts must match exactly, including case.
        String[] answerStrArray = standardAnswer.split("\\^");
        in = 0; // 答对数
        StringBuilder sbUserAnswer = new StringBuilder();
        for (idx = 0; idx < answerStrArray.length; idx++) {
            standardAnswer = answerStrArray[idx].trim();
            TextView tvWord = (TextView) exerType5Fragment.blankViews.get(idx);
            userAnswer = tvWord.getText().toString();
            // Each trimmed entry is followed by "^" so the stored answer uses the same separator
            // as the standard one; the trailing separator is cut off after the loop.
            sbUserAnswer.append(userAnswer.trim()).append("^");
            userAnswerT = userAnswer.trim();
            if (userAnswerT.equals(standardAnswer)) {
                in++;
                tvWord.setBackgroundResource(R.drawable.shape_wordquestionright);
            } else {
                tvWord.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                // The blank sits in the horizontal row, which sits in the vertical question box;
                // the "答案：" line is added to that box, and the box's tag holds it so grading again
                // adds no second line for the same row.
                LinearLayout linearLayout0 = (LinearLayout) tvWord.getParent();
                LinearLayout linearLayout1 = (LinearLayout) linearLayout0.getParent();
                TextView tvTag = (TextView) linearLayout1.getTag();
                if (tvTag == null) {
                    tvTag = new TextView(exerType5Fragment.activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                    tvTag.setGravity(Gravity.START);
                    tvTag.setLayoutParams(layoutParams);
                    tvTag.setPadding(
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                            exerType5Fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp1)
                    );
                    tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tvTag.setText("答案：" + standardAnswer);
                    tvTag.setTextColor(exerType5Fragment.getResources().getColor(R.color.colorAndroidText));
                    tvTag.setBackgroundColor(exerType5Fragment.getResources().getColor(R.color.colorLightText));

                    linearLayout1.addView(tvTag);
                    linearLayout1.setTag(tvTag);
                }
            }

        }
        userAnswer = sbUserAnswer.substring(0, sbUserAnswer.length() - 1);

        // After the loop idx equals the number of answer parts, so this is 60 points scaled by the
        // share of right blanks; for example 2 of 3 right gives 40, and with bonusBase 4 the extra
        // term adds 40*2/4 = 20 for 60 in total.
        dScore = (double) 60 * in / idx;
        moralScore = exerType5Fragment.bonusBase;
        if (moralScore > 0) {
            dScore = dScore + ((double) 40 * in / moralScore);
        }

        // BitmapUtils.toScore turns the points into the star count stored in score5; three or more
        // stars select image level 1.
        int singlestars = BitmapUtils.toScore(dScore);

        // 显示结果
        if (singlestars >= 3) {
            exerType5Fragment.resultIcon.setImageLevel(1);
        } else {
            exerType5Fragment.resultIcon.setImageLevel(0);
        }

        // The exercise is updated before any upload, so its score and joined answer are kept even
        // when the unit is not uploaded.
        exerType5Fragment.exerciseData.score5 = singlestars;
        exerType5Fragment.exerciseData.useranswer = userAnswer;
        // Only units with a positive _id are marked as changed and sent to the server; the
        // wrong-answer book (-400) and other non-positive ids are graded locally only.
        if (exerType5Fragment.unitInfo._id > 0) {
            exerType5Fragment.unitInfo.dataupdated = true;
            String apiFrom = String.valueOf(130);
            // userAnswer is reused here for the exercise index; the joined answer was already
            // saved in exerciseData.useranswer and is read back from there below.
            userAnswer = String.valueOf(exerType5Fragment.exerciseData.index);
            String exerInfos = String.valueOf(exerType5Fragment.exerciseData._id);
            String points = String.valueOf(exerType5Fragment.exerciseData.score5);
            // Time spent is sent as 0.
            String useTime = String.valueOf(0);
            String getAnswer = exerType5Fragment.exerciseData.useranswer;
            ApiRequestTask apiRequestTask = new ApiRequestTask(exerType5Fragment.activity);
            apiRequestTask.submitExercise(apiFrom, userAnswer, exerInfos, points, useTime, getAnswer);
        }

        // Set after grading whether or not an upload was started.
        exerType5Fragment.exerciseData.submited = true;
    }

    @Override
    public final void handleResult(int requestId, String requestInfo, JSONArray jsonArray, String responseText) {
        String act;
        if (requestId == 132) {
            if (requestInfo.equals(requestTag)) {
                if (this.unitInfo._id == -400) {
                    act = "移出";
                } else {
                    act = "添加";
                }

                String strTt;
                if (responseText.equals("OK")) {
                    strTt = act + "错题本成功。";
                } else {
                    strTt = StringUtils.concat("未能正确", act, "错题本，请稍后再试。");
                }
                Toast.makeText(activity, strTt, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        pageName = "ExerType5";
        return layoutInflater.inflate(R.layout.fragment_exertype5, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.unitInfo._id == -400) {
            this.activity.setTitles("错题本", "匹配题");
        } else {
            this.activity.setTitles("同步练习", "匹配题");
        }
        // The assignment inside the condition fills exerciseData; when StudyingIndex is past the
        // end or the entry is null, the screen returns to the wrong-answer book or the exercise
        // start and builds nothing.
        if (this.unitInfo.StudyingIndex >= this.unitInfo.m_exerlist.size()
                || (this.exerciseData = this.unitInfo.m_exerlist.get(this.unitInfo.StudyingIndex)) == null) {
            if (this.unitInfo._id == -400) {
                this.activity.navController.navigate(R.id.id_exerbook);
            } else {
                this.activity.navController.navigate(R.id.id_exerstart);
            }
            return;
        }
        // 1. 返回按钮；2. 菜单按钮；3. 标题；4. 提交按钮；5. 按钮内容
        Button goback;
        Space space;
        TextView titleText = rootView.findViewById(R.id.tvTitle);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        goback = rootView.findViewById(R.id.btGoback);
        resultIcon = rootView.findViewById(R.id.ivIfdo);
        questionsLayout = rootView.findViewById(R.id.llQuestions);
        answerView = rootView.findViewById(R.id.wwAnswer);
        dragLayout = rootView.findViewById(R.id.rlDrag);
        // post queues the initializer on the UI thread to run after onViewCreated returns, so it
        // sees the option views added to dragLayout below.
        dragLayout.post(new DragLayoutInitializer(this, 0));
        dragLayout.setOnTouchListener(new DragTouchListener(this, 1));

        int im, idx;
        LinearLayout.LayoutParams layoutParams, questionparam;
        ViewGroup.LayoutParams optionparam;

        // 1: 返回点击事件
        bonusBase = 0;
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        // 2: 菜单按钮事件
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener3<>(this, unitInfo, 11));

        // im is the unit's exercise count; the title shows a 1-based position, so index 2 of 5
        // exercises reads "3/5".
        im = this.unitInfo.m_exerlist.size();
        titleText.setText(String.format(Locale.CHINESE, "%s（匹配题） %d/%d", "同步测验", this.unitInfo.StudyingIndex + 1, im));

        prevButton.setText("上一题");
        // On the first exercise the previous button is INVISIBLE, which keeps its space in the
        // layout; on the last exercise the next button reads "结束".
        if (this.unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (this.unitInfo.StudyingIndex == im - 1) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }

        space = rootView.findViewById(R.id.spGoback);
        // With m_Exerstate 0 the go-back button and its spacer are removed from the layout with
        // GONE and get no listener.
        if (this.unitInfo.m_Exerstate == 0) {
            goback.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            goback.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            goback.setOnClickListener(new GoBackClickListener2(this));
        }
        ((TextView) rootView.findViewById(R.id.tvExerciseInfo)).setText("拖动选项到空格，放错重新拖放。");
        // A new list on each build, so blanks from an earlier view are not kept.
        blankViews = new ArrayList();
        String word = exerciseData.question;
        if (word != null && word.trim().length() > 0) {
            // Each "##" part becomes one row and any "^" in it becomes a space. A part without
            // "___" gets a blank at its end, and every "___" run is widened to five underscores so
            // indexOf finds the first blank.
            String[] questionarr = word.split("##");
            TextView txtTv, txtQ, tvAnswer;
            LinearLayout linearL, linearQuestion;

            int cc;
            String standardAnswer, question0, question1;
            for (int i = 0; i < questionarr.length; i++) {
                question0 = questionarr[i].trim();
                question0 = question0.replace("^", " ");
                if (!question0.contains("___")) {
                    question0 = question0 + "  _____";
                } else {
                    question0 = question0.replace("___", "_____");
                }
                cc = question0.indexOf("_____");
                // Takes the text before the blank, trimmed to drop any separating space; a blank
                // at the very start gives empty text.
                question1 = question0.substring(0, cc).trim();
                // The rest after the first blank becomes trailing text; for example "I ___ a
                // student" gives "I", a blank and " a student", and a second blank in the same
                // part stays as underscores inside that trailing text.
                question0 = question0.substring(cc + 5);

                // Each row is a vertical box holding a horizontal line of number, leading text,
                // blank and trailing text; checkAnswers relies on this two-level nesting to reach
                // the box from a blank.
                linearQuestion = new LinearLayout(activity);
                linearQuestion.setOrientation(LinearLayout.VERTICAL);
                questionparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                questionparam.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                );
                linearQuestion.setLayoutParams(questionparam);
                linearQuestion.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                );
                linearQuestion.setBackgroundResource(R.drawable.shape_item_view);

                questionsLayout.addView(linearQuestion);

                linearL = new LinearLayout(activity);
                layoutParams = StringUtils.createLayoutParams(linearL, LinearLayout.HORIZONTAL, 3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT;
                linearL.setLayoutParams(layoutParams);
                linearQuestion.addView(linearL);

                // 序号
                txtTv = new TextView(activity);
                txtTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                );

                // One LayoutParams object is shared by the number, the text pieces and the blank
                // of this row.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txtTv.setLayoutParams(layoutParams);
                txtTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Rows are numbered from 1.
                txtTv.setText(i + 1 + ". ");
                txtTv.setTextColor(getResources().getColor(R.color.colorAndroidText));
                linearL.addView(txtTv);

                // 文字部分
                txtQ = new TextView(activity);
                txtQ.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                );
                txtQ.setLayoutParams(layoutParams);
                txtQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txtQ.setText(question1);
                txtQ.setTextColor(getResources().getColor(R.color.colorAndroidText));
                linearL.addView(txtQ);

                // 填空部分
                txtTv = new TextView(activity);
                txtTv.setPadding(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                );
                txtTv.setLayoutParams(layoutParams);
                txtTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The blank starts as underscores on the plain blank shape; grading replaces the
                // background with the right or wrong shape.
                txtTv.setText("_____");
                txtTv.setTextColor(getResources().getColor(R.color.colorBlack));
                txtTv.setBackgroundResource(R.drawable.shape_wordquestion);
                linearL.addView(txtTv);
                // Adding only the blank keeps the blankViews index equal to the row index.
                blankViews.add(txtTv);

                // A blank at the end of its part leaves no trailing text, and then no empty view
                // is added.
                if (question0.length() > 0) {
                    txtQ = new TextView(activity);
                    txtQ.setPadding(
                            0,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            0,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                    );
                    txtQ.setLayoutParams(layoutParams);
                    txtQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    txtQ.setText(question0);
                    txtQ.setTextColor(getResources().getColor(R.color.colorAndroidText));
                    linearL.addView(txtQ);
                }
            }
            //标准答案
            word = exerciseData.answer;
            // Options come from the answer, so their number is the number of "^" parts, not the
            // number of rows.
            if (word != null && word.trim().length() > 0) {
                standardAnswer = word;
                String[] answerArr2D;
                int iArrayLength;
                answerArr2D = word.split("\\^");
                // 打乱答案
                List answerList = Arrays.asList(answerArr2D);
                Collections.shuffle(answerList);
                answerArr2D = (String[]) answerList.toArray(new String[]{});
                iArrayLength = answerArr2D.length;

                for (int i = 0; i < iArrayLength; i++) {
                    word = answerArr2D[i].trim();
                    // Each option is made twice, a visible copy in answerView and an invisible
                    // copy with the same text and look in dragLayout; each holds the other as its
                    // tag so the touch handlers can go from one to the other.
                    tvAnswer = new TextView(activity);
                    tvAnswer.setGravity(Gravity.CENTER);
                    tvAnswer.setPadding(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp12),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp12),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                    );
                    optionparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvAnswer.setLayoutParams(optionparam);
                    tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvAnswer.setText(word);
                    tvAnswer.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvAnswer.setBackgroundResource(R.drawable.shape_clicktext);
                    answerView.addView(tvAnswer);

                    txtTv = new TextView(activity);
                    txtTv.setGravity(Gravity.CENTER);
                    txtTv.setPadding(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp12),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp12),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                    );
                    // The twin shares the visible option's layout params object.
                    txtTv.setLayoutParams(optionparam);
                    txtTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    txtTv.setText(word);
                    txtTv.setTextColor(getResources().getColor(R.color.colorWhite));
                    txtTv.setBackgroundResource(R.drawable.shape_clicktext);
                    txtTv.setVisibility(View.INVISIBLE);
                    dragLayout.addView(txtTv);

                    tvAnswer.setTag(txtTv);
                    txtTv.setTag(tvAnswer);
                }
                // 星级显示
                idx = exerciseData.score5;//多少颗星
                // A score5 of 0 or more means checkAnswers has stored a result before; a negative
                // value shows image level 2 and leaves the blanks empty.
                if (idx >= 0) {
                    if (idx >= 3) {
                        resultIcon.setImageLevel(1);
                    } else {
                        resultIcon.setImageLevel(0);
                    }
                    //显示填空标准答案
                    String userAnswer = exerciseData.useranswer;
                    if (userAnswer != null && userAnswer.trim().length() > 0) {
                        // The standard answer is split again without shuffling so part i pairs
                        // with blank i again; the saved answer must have a part for each standard
                        // part, and each blank shows its saved word marked as in checkAnswers.
                        answerArr2D = standardAnswer.split("\\^");
                        iArrayLength = answerArr2D.length;

                        String[] arrayUserAnswer = userAnswer.split("\\^");

                        for (int i = 0; i < iArrayLength; i++) {
                            standardAnswer = answerArr2D[i].trim();
                            TextView tvWord = (TextView) blankViews.get(i);
                            userAnswer = arrayUserAnswer[i].trim();
                            tvWord.setText(userAnswer);

                            if (userAnswer.trim().equals(standardAnswer)) {
                                tvWord.setBackgroundResource(R.drawable.shape_wordquestionright);
                            } else {
                                tvWord.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                                LinearLayout linearLayout0 = (LinearLayout) tvWord.getParent();
                                LinearLayout linearLayout1 = (LinearLayout) linearLayout0.getParent();
                                // 显示答案
                                TextView tvTag = new TextView(activity);
                                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                tagParams.setMargins(
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                                );
                                tvTag.setGravity(Gravity.START);
                                tvTag.setLayoutParams(tagParams);
                                tvTag.setPadding(
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1)
                                );
                                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                tvTag.setText("答案：" + standardAnswer);
                                tvTag.setTextColor(getResources().getColor(R.color.colorAndroidText));
                                tvTag.setBackgroundColor(getResources().getColor(R.color.colorLightText));

                                linearLayout1.addView(tvTag);
                                linearLayout1.setTag(tvTag);
                            }
                        }
                    }
                } else {
                    resultIcon.setImageLevel(2);
                }
            }
        }

        // idx now holds the exercise _id, passed to the wrong-answer-book listener.
        idx = exerciseData._id;
        Button btAddexercise = rootView.findViewById(R.id.btAddexercise);
        Drawable drbWord;
        // In the wrong-answer book (unit _id -400) the button removes the exercise from the book,
        // elsewhere it adds it; handleResult words its toast by the same test.
        if (this.unitInfo._id == -400) {//错题本
            btAddexercise.setText("移出错题本");
            drbWord = this.getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btAddexercise.setText("加入错题本");
            drbWord = this.getResources().getDrawable(R.drawable.ic_add_word);
        }
        // Drawables given to setCompoundDrawables need bounds; a 24 dp square is placed above the
        // button text.
        drbWord.setBounds(0, 0,
                this.getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                this.getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        btAddexercise.setCompoundDrawables(null, drbWord, null, null);
        // The lambda stores the tag of the request the listener sends, which handleResult compares
        // with each reply.
        btAddexercise.setOnClickListener(new WrongBookToggleListener(this, unitInfo, idx, tag -> requestTag = tag));

        //导航按钮
        View.OnClickListener navListener1 = new ExerType5NavListener(this);
        // One listener instance serves both the previous and the next button.
        prevButton.setOnClickListener(navListener1);
        nextButton.setOnClickListener(navListener1);

        //按钮OK
        Button btnAnswer = rootView.findViewById(R.id.btOK);
        // The OK button gets a touch listener of the same class as dragLayout but with 0 instead
        // of 1, and the second initializer is queued on questionsLayout so it runs once the rows
        // added above exist.
        btnAnswer.setOnTouchListener(new DragTouchListener(this, 0));
        questionsLayout.post(new DragLayoutInitializer(this, 1));
    }

}
