/*
 * Builds the result page shown after a listening quiz from the shared question list in DataSave.
 * When that list is empty, onViewCreated sends the user back. Otherwise it walks the list once,
 * adding a row of colored, clickable markers for every five questions, summing scores and right
 * answers, and submitting each answer not yet sent. It then shows a score out of 100 and a right
 * rate, and plays a win or lose animation. Finally it raises DataSave.listening_exercise_state by
 * 10 so later builds of the page skip submission.
 */
package com.nordetor.mjczyytbx.columns.listening;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.utilitis.GifView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.GifResources;
import com.nordetor.mjczyytbx.userdata.ListeningData;
import unnamed.ListeningFinishNavListener;
import unnamed.MainFragment;
import unnamed.ResultClickListener;

/**
 * Result page for a listening quiz: draws one row per five questions, scores the list in
 * DataSave.listening_exercise_list, and submits each unsubmitted answer once.
 */
public class listeningFinish extends MainFragment {
    /**
     * Read once when the fragment is constructed, so it keeps the list DataSave held at that
     * moment even if DataSave later points elsewhere; its elements are shared, so setting submited
     * below changes the same ListeningData objects.
     */
    public final ArrayList questions = DataSave.listening_exercise_list;
    public Button btPre;
    public Button btNxt;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "ListeningFinish";
        return inflater.inflate(R.layout.fragment_listeningfinish, container, false);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("听力练习", DataSave.listening_unit_name);
        // With no questions there is nothing to score, and the score division below would divide
        // by zero, so the page navigates away: unit id -400 goes to the exercise book, any other
        // unit back to the unit list.
        if(questions == null || questions.size() <= 0 ) {
            if(DataSave.listening_unit_id == -400){
                activity.navController.navigate(R.id.id_exerbook);
            } else {
                activity.navController.navigate(R.id.id_listeningunit);
            }
            return;
        }

        TextView tvWorden = rootView.findViewById(R.id.tvWorden);
        btPre = rootView.findViewById(R.id.btPre);
        btNxt = rootView.findViewById(R.id.btNxt);
        TextView tvScore = rootView.findViewById(R.id.tvScore);
        TextView tvRightrate = rootView.findViewById(R.id.tvRightrate);
        LinearLayout llResult = rootView.findViewById(R.id.llResult);

        tvWorden.setText("测验成绩单");

        int totalRight = 0, totalScore = 0;
        int totalQuestions = questions.size();
        // Always true after the early return above; the loop runs at least once, so scoreText is
        // set before the last row is relabeled.
        if (totalQuestions > 0) {
            LinearLayout linearLayout = null;
            TextView scoreText = null;
            int index = 0;
            ResultClickListener listener = new ResultClickListener(this);
            for (int i = 0; i < totalQuestions; i++) {
                // index is the position inside the current row; 0 starts a new row, so rows begin
                // at i = 0, 5, 10 and so on.
                index = i % 5;
                // 每5题一行，行首显示题号范围
                if (index == 0) {
                    linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER; //居中
                    linearLayout.setLayoutParams(params);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);  //水平排列
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setPadding(  //内边框
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBK));
                    // The divider is added right after each row, so every row in llResult has a
                    // thin line beneath it.
                    llResult.addView(linearLayout);

                    View divider = new View(activity);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                    params3.setMargins(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                    divider.setLayoutParams(params3);
                    divider.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                    llResult.addView(divider);

                    scoreText = new TextView(activity);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.setMargins(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                    scoreText.setLayoutParams(params2);
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    // Adding 100 and dropping the first character pads to two digits: for i = 5,
                    // 100 + 5 + 1 = 106 gives "06" and 100 + 2 * 5 = 110 gives "10", so the label
                    // reads 06到10题：. It assumes a full row of five; the last row is relabeled
                    // after the loop.
                    String text = String.valueOf(100 + i / 5 * 5 + 1).substring(1);
                    text += "到" + String.valueOf(100 + (i / 5 + 1) * 5).substring(1);
                    text += "题：";
                    scoreText.setText(text);
                    scoreText.setTextColor(getResources().getColor(R.color.colorAndroidText));
                    linearLayout.addView(scoreText);
                }

                TextView scoreItem = new TextView(activity);  //题目编号背景框
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp32), getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                params1.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                scoreItem.setLayoutParams(params1);
                scoreItem.setTextColor(getResources().getColor(R.color.colorAndroidText));

                // questions is a raw ArrayList, so each element is cast here and must be a
                // ListeningData.
                ListeningData question = (ListeningData) questions.get(i);

                // score5 holds the per-question score; negative means unanswered and counts as
                // zero toward the total. A score of 3 or more counts as right, 0 to 2 as wrong.
                totalScore += Math.max(question.score5, 0);
                if (question.score5 < 0) {
                    scoreItem.setBackgroundResource(R.drawable.shape_oval_gray);
                } else if (question.score5 >= 3) {
                    totalRight += 1;
                    scoreItem.setBackgroundResource(R.drawable.shape_oval_right);
                } else {
                    scoreItem.setBackgroundResource(R.drawable.shape_oval_wrong);
                }

                // The tag stores the position i in questions; the same listener instance is
                // attached to every marker, so the tag is what ties a click to its question.
                scoreItem.setTag(i);
                scoreItem.setOnClickListener(listener);
                linearLayout.addView(scoreItem);

                // 每题结果只提交一次
                if (DataSave.listening_exercise_state < 10 && !question.submited) {
                    // Reached only while the state is below 10, that is before this result has
                    // been fully shown once. submited is set before the request is made, so a
                    // question is not sent twice; the request carries function id 144, unit id,
                    // position, question id, both scores and the user's answer.
                    question.submited = true;
                    ApiRequestTask task = new ApiRequestTask(activity);
                    task.submitListen(String.valueOf(144),
                            String.valueOf(DataSave.listening_unit_id),
                            String.valueOf(i), String.valueOf(question._id),
                            String.valueOf(question.score5),
                            String.valueOf(question.score100), question.useranswer);
                }
            }

            // 最后一行按实际题数修正题号范围
            index = totalQuestions - 1;
            // The last row may be short: with 12 questions index = 11, the start is 100 + 10 + 1 =
            // 111 ("11") and the end 100 + 10 + 1 + 1 = 112 ("12"), so the label becomes 11到12题：
            // instead of 11到15题：. A full last row keeps the same label.
            String text = String.valueOf(100 + index / 5 * 5 + 1).substring(1);
            text += "到" + String.valueOf(100 + index / 5 * 5 + index % 5 + 1).substring(1);
            text += "题：";
            scoreText.setText(text);
        }

        // Each question contributes at most 5, so the total is capped at 5 per question before
        // scaling.
        if (totalScore > totalQuestions * 5) {
            totalScore = totalQuestions * 5;
        }
        // Multiplying by 20 turns the 0 to 5 average into a 0 to 100 score: 45 points over 12
        // questions gives 45 * 20 / 12 = 75.0.
        Double finalScore = Double.valueOf(totalScore*20.0/totalQuestions);
        // Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the
        // formatted text back in the pass check below.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String scoreString = df.format(finalScore);
        tvScore.setText(scoreString);
        // This formatter uses the default locale; 9 right out of 12 shows as 75.0%.
        df = new DecimalFormat("0.0%");
        String rateString = df.format(Double.valueOf(1.0*totalRight/totalQuestions));
        tvRightrate.setText(rateString);

        GifView ivPass = rootView.findViewById(R.id.ivPass);
        // The check uses the one-decimal text, so a score that formats to 80.0 gets a lose
        // animation. Indices are drawn from 0 to 13 for winMovies and 0 to 11 for loseMovies.
        if(Double.parseDouble(scoreString) > 80) {
            int index = (new Random()).nextInt(14);
            ivPass.setMovieResource(GifResources.winMovies[index]);
        } else {
            int index = (new Random()).nextInt(12);
            ivPass.setMovieResource(GifResources.loseMovies[index]);
        }

        // After this the state is 10 or more, so the submission check in the loop is skipped on
        // any later build of this page.
        if(DataSave.listening_exercise_state < 10) DataSave.listening_exercise_state += 10;

        // 按钮事件
        btNxt.setText("重来");
        btPre.setText("返回");
        // One listener instance serves both buttons.
        ListeningFinishNavListener listener = new ListeningFinishNavListener(this);
        btPre.setOnClickListener(listener);
        btNxt.setOnClickListener(listener);
    }
}
