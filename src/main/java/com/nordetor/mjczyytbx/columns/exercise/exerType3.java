/*
 * Runs one sentence-ordering exercise. onViewCreated takes the exercise at the unit's
 * StudyingIndex and splits its caret-separated answer into items. It builds one blank slot per
 * item in the question container, and one shuffled word chip per item in the answer container.
 * Each chip is linked through view tags to a hidden copy in the drag area. Touch, hint, timer and
 * navigation helpers are handed this fragment. checkAnswer compares the slots with the answer in
 * order, stores score5 and useranswer on the exercise, and submits them for units with a positive
 * id.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.WordWrapView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.ExerciseRecordClickListener;
import unnamed.ExerciseMenuClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.HintClickListener4;
import unnamed.ActionTimer;
import unnamed.ExerciseBackListener;
import unnamed.UiTaskRunner;
import unnamed.MainFragment;
import unnamed.ExerType3NavListener;
import unnamed.ExerciseFinishClick;
import unnamed.BitmapUtils;
import unnamed.ExerciseTouchListener;

public class exerType3 extends MainFragment {

    /**
     * Read once when the fragment is constructed. Every method takes the exercise list and
     * StudyingIndex from here, and a unit id of -400 switches titles, button text and navigation
     * to wrong-question-book mode.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    /**
     * handleResult ignores any callback whose tag differs from this value.
     */
    public String requestTag;
    public ExerData currentExercise;
    public ImageView resultIcon;
    public int score;
    public WordWrapView questionContainer, answerContainer;
    public TextView titleView, tipsView;
    public Button prevButton, nextButton;
    /**
     * Reset to 0 in onViewCreated; checkAnswer divides the bonus part of the score by it.
     */
    public int tryCount;
    public float rate;
    public float starLevel;
    public RelativeLayout dragArea;
    public MediaPlayer player;
    public ActionTimer timer;
    public int dragIndex;

    @Override
    public final void handleResult(int resId, String tag, JSONArray array, String result) {
        if (resId == 132 && tag.equals(requestTag)) {
            String strResult = (unitInfo._id == -400) ? "移出" : "添加";
            if (result.equals("OK")) {
                strResult += "错题本成功。";
            } else {
                strResult = StringUtils.concat("未能正确", strResult, "错题本，请稍后再试。");
            }
            Toast.makeText(activity, strResult, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Set before inflating so the page name is in place before the view exists.
        pageName = "ExerType3";
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exertype3, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops only a playing player, then releases it and clears the field so a second teardown
        // does not touch a released player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // The timer is only created when the exercise has a non-blank answer, so it can be null
        // here.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (unitInfo._id == -400) {
            activity.setTitles("错题本", "排序题");
        } else {
            activity.setTitles("同步练习", "排序题");
        }
        // currentExercise is assigned inside this condition. If the index is past the end of the
        // list or the entry is null, the user is sent back to the book or start screen and nothing
        // below is wired.
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size() || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            if (unitInfo._id == -400) {
                activity.navController.navigate(R.id.id_exerbook);
            } else {
                activity.navController.navigate(R.id.id_exerstart);
            }
            return;
        }
        player = new MediaPlayer();
        TextView titleLabel = rootView.findViewById(R.id.tvTitle);
        prevButton=rootView.findViewById(R.id.btPre);
        nextButton=rootView.findViewById(R.id.btNxt);
        Button goBackButton = rootView.findViewById(R.id.btGoback);
        resultIcon=rootView.findViewById(R.id.ivIfdo);
        questionContainer = rootView.findViewById(R.id.wwQuestion);
        answerContainer = rootView.findViewById(R.id.wwAnswer);
        dragArea = rootView.findViewById(R.id.rlDrag);
        // Posting defers UiTaskRunner until the drag area has been attached and laid out, after
        // this method returns.
        dragArea.post(new UiTaskRunner(2,this));
        // Mode 1 is for the drag area; the confirm button below gets the same listener class with
        // mode 0.
        dragArea.setOnTouchListener(new ExerciseTouchListener(this, 1));
        tryCount = 0;
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new ExerciseMenuClickListener(this));

        int questionCount = unitInfo.m_exerlist.size();
        String mainTitle = "同步测验（排序题）";
        // With StudyingIndex 2 in a list of 5 the title ends in "3/5".
        titleLabel.setText(String.format(Locale.CHINESE, "%s %d/%d", mainTitle, unitInfo.StudyingIndex + 1, questionCount));

        prevButton.setText("上一题");
        // The previous button is hidden on the first question, and the next button reads "结束" on
        // the last one instead of "继续".
        if(unitInfo.StudyingIndex==0){
            prevButton.setVisibility(View.INVISIBLE);
        }else{
            prevButton.setVisibility(View.VISIBLE);
        }
        if(unitInfo.StudyingIndex==questionCount-1){
            nextButton.setText("结束");
        }else{
            nextButton.setText("继续");
        }

        Space spaceButton = rootView.findViewById(R.id.spGoback);
        // m_Exerstate 0 hides both the go-back button and its spacer; any other value shows them
        // and wires the finish action.
        if (unitInfo.m_Exerstate == 0) {
            //未做完
            goBackButton.setVisibility(View.GONE);
            spaceButton.setVisibility(View.GONE);
        } else {
            //做完了
            goBackButton.setVisibility(View.VISIBLE);
            spaceButton.setVisibility(View.VISIBLE);
            goBackButton.setOnClickListener(new ExerciseFinishClick(this));
        }

        TextView textView = rootView.findViewById(R.id.tvExerciseInfo);
        textView.setText("拖动单词到空格排序，放错重新拖放。");

        // answer holds the items in correct order separated by '^'. When it is blank no slots,
        // chips, tips or timer are created, and checkAnswer returns early for the same case.
        String questionAttr = currentExercise.answer;
        if(questionAttr!=null&&questionAttr.trim().length()>0) {
            // For example "I^am^fine." yields three items and so three slots and three chips.
            String[] questionArr = questionAttr.split("\\^");
            for (String s : questionArr) {
                String fc = s.trim();
                TextView questionItem = new TextView(activity);
                questionItem.setGravity(Gravity.CENTER);//文字居中
                questionItem.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                questionItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                questionItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // The slot shows a blank followed by the item's trailing punctuation, so "fine."
                // becomes "_____." and the punctuation needs no dragging.
                String lc = fc.substring(fc.length() - 1);
                String fcdot = "_____";
                if (lc.equals(".") || lc.equals("?") || lc.equals("!") || lc.equals(",") || lc.equals("。") || lc.equals("？") || lc.equals("！") || lc.equals("，")) {
                    fcdot += lc;
                }
                questionItem.setText(fcdot);
                questionItem.setTextColor(getResources().getColor(R.color.colorBlack));
                questionItem.setBackgroundResource(R.drawable.shape_wordquestion);
                questionContainer.addView(questionItem);
            }
            tipsView = rootView.findViewById(R.id.tvTips);
            tipsView.setText("点击提示");
            tipsView.setOnClickListener(new HintClickListener4(this));
            timer=new ActionTimer(18,this);
            // A non-negative score5 means the exercise was already answered. The icon shows level
            // 1 for 3 or more and 0 below, and the saved answer and the correct answer are shown.
            // A negative score5 shows level 2.
            if (currentExercise.score5 >= 0) {
                if(currentExercise.score5>=3){
                    resultIcon.setImageLevel(1);
                }else{
                    resultIcon.setImageLevel(0);
                }
                String hisAnswer = currentExercise.useranswer;
                if(hisAnswer!=null&&hisAnswer.trim().length()>0) {
                    // Slot i is child i of the question container because slots were added in
                    // answer order above. Each restored slot gets the saved text and a right or
                    // wrong background from a trimmed comparison with answer item i.
                    int len = questionArr.length;
                    String[] userArr = hisAnswer.split("\\^");
                    for (int i = 0; i < len; i++) {
                        String correctItem = questionArr[i].trim();
                        TextView oneitem = (TextView) questionContainer.getChildAt(i);
                        String userItem = userArr[i];
                        oneitem.setText(userItem);
                        if (userItem.trim().equals(correctItem)) {
                            oneitem.setBackgroundResource(R.drawable.shape_wordquestionright);
                        } else {
                            oneitem.setBackgroundResource(R.drawable.shape_wordquestionwrong);
                        }
                    }
                }
                String answerStr = "正确答案：" + questionAttr.replace("^", " ");
                tipsView.setText(answerStr);
            }else{
                resultIcon.setImageLevel(2);
            }

            // Arrays.asList is backed by questionArr, so the shuffle also reorders that array; it
            // is not read again after this point.
            List<String> answerList = Arrays.asList(questionArr);
            Collections.shuffle(answerList);
            int len = answerList.size();
            for (int i1 = 0; i1 < len; i1++) {
                String answerItem = answerList.get(i1).trim();
                TextView answerTextview = new TextView(activity);
                answerTextview.setGravity(Gravity.CENTER);//文字居中
                answerTextview.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                answerTextview.setLayoutParams(params);
                answerTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Chips drop a trailing punctuation mark because the slot already shows it, so
                // "fine." appears as the chip "fine".
                String dc = answerItem.substring(answerItem.length() - 1);
                if (dc.equals(".") || dc.equals("?") || dc.equals("!") || dc.equals(",") || dc.equals("。") || dc.equals("？") || dc.equals("！") || dc.equals("，")) {
                    answerItem = answerItem.substring(0, answerItem.length() - 1);
                }
                answerTextview.setText(answerItem);
                answerTextview.setTextColor(getResources().getColor(R.color.colorWhite));
                answerTextview.setBackgroundResource(R.drawable.shape_clicktext);
                answerContainer.addView(answerTextview);

                //拖动时显示的副本，平时不显示
                TextView dragItem = new TextView(activity);
                dragItem.setGravity(Gravity.CENTER);//文字居中
                dragItem.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp12), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                dragItem.setLayoutParams(params);
                dragItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dragItem.setText(answerItem);
                dragItem.setTextColor(getResources().getColor(R.color.colorWhite));
                dragItem.setBackgroundResource(R.drawable.shape_clicktext);
                dragItem.setVisibility(View.INVISIBLE);
                dragArea.addView(dragItem);
                //两个视图通过tag互相关联
                answerTextview.setTag(dragItem);
                dragItem.setTag(answerTextview);
            }
        }


        // The exercise's record id goes to the listener that adds it to or removes it from the
        // wrong-question book; handleResult then reports the outcome.
        int recordId = currentExercise._id;
        Button addbutton = rootView.findViewById(R.id.btAddexercise);
        Drawable dwb;
        if (unitInfo._id == -400) {
            addbutton.setText("移出错题本");
            dwb = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            addbutton.setText("加入错题本");
            dwb = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 24dp square
        // before the icon is placed above the text.
        dwb.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        addbutton.setCompoundDrawables(null, dwb, null, null);
        addbutton.setOnClickListener(new ExerciseRecordClickListener(this,recordId));

        // One listener instance serves both buttons and tells them apart itself.
        ExerType3NavListener prevNextClickListener=new ExerType3NavListener(this);
        prevButton.setOnClickListener(prevNextClickListener);
        nextButton.setOnClickListener(prevNextClickListener);

        Button confirmButton=rootView.findViewById(R.id.btOK);
        confirmButton.setOnTouchListener(new ExerciseTouchListener(this, 0));

    }

    /**
     * Maps the qtype of the exercise at idx to its fragment destination. Types 11 and 13 share one
     * screen; 10, 12 and any other value leave navigation unchanged. idx must be a valid index
     * into the list.
     */
    public static void navigateByType(exerType3 that,int idx){
        switch (that.unitInfo.m_exerlist.get(idx).qtype) {
            case 1: {that.activity.navController.navigate(R.id.id_exertype1); }break;
            case 2: {that.activity.navController.navigate(R.id.id_exertype2); }break;
            case 3: {that.activity.navController.navigate(R.id.id_exertype3); }break;
            case 4: {that.activity.navController.navigate(R.id.id_exertype4); }break;
            case 5: {that.activity.navController.navigate(R.id.id_exertype5); }break;
            case 6: {that.activity.navController.navigate(R.id.id_exertype6); }break;
            case 7: {that.activity.navController.navigate(R.id.id_exertype7); }break;
            case 8: {that.activity.navController.navigate(R.id.id_exertype8); }break;
            case 9: {that.activity.navController.navigate(R.id.id_exertype9); }break;
            case 11: case 13: {that.activity.navController.navigate(R.id.id_exertype11); }break;
            case 14: {that.activity.navController.navigate(R.id.id_exertype14); }break;
            case 15: {that.activity.navController.navigate(R.id.id_exertype15); }break;
            case 16: {that.activity.navController.navigate(R.id.id_exertype16); }break;
        }
    }
    //计算结果
    public static void checkAnswer(exerType3 that) {
        // Needs the views built by onViewCreated. A blank answer leaves the score and user answer
        // untouched.
        String correctAnswerStr = that.currentExercise.answer;
        if (correctAnswerStr==null||correctAnswerStr.trim().length() <=0) { return; }
        String[] answerArr = correctAnswerStr.split("\\^");
        int len=answerArr.length;
        StringBuilder sb=new StringBuilder();
        int correctcount = 0;
        // Slot text is compared trimmed against answer item i, but the untrimmed slot texts are
        // joined. Answer "I^am^fine." with slots "I","fine.","am" gives 1 correct and useranswer
        // "I^fine.^am".
        for (int i = 0; i < len; i++) {
            String correctItem = answerArr[i].trim();
            TextView oneitem=(TextView)that.questionContainer.getChildAt(i);
            String userItem=oneitem.getText().toString();
            sb.append(userItem).append("^");
            if(userItem.trim().equals(correctItem)){
                correctcount += 1;
                oneitem.setBackgroundResource(R.drawable.shape_wordquestionright);
            }else{
                oneitem.setBackgroundResource(R.drawable.shape_wordquestionwrong);
            }
        }
        // Drops the trailing '^' added after the last item.
        String useranswer=sb.substring(0, sb.length() - 1);
        // The position part is worth up to 60: 2 of 4 correct gives 30.
        double fenshu = 60.0 * correctcount / len;
        // tryCount of 0 skips the bonus, which also avoids dividing by zero. Example: 4 items, 3
        // correct, tryCount 2 gives 60*3/4 = 45 plus 3*40/2 = 60, so 105 before toScore.
        if (that.tryCount > 0) { fenshu += correctcount * 40.0 / that.tryCount; }
        // Only the star level from toScore is kept; a level of 3 or more shows the right icon.
        fenshu = BitmapUtils.toScore(fenshu);
        if(fenshu>=3){
            that.resultIcon.setImageLevel(1);
        }else{
            that.resultIcon.setImageLevel(0);
        }
        that.currentExercise.score5 = (int)fenshu;
        that.currentExercise.useranswer = useranswer;
        String answerStr = "正确答案：" + correctAnswerStr.replace("^", " ");
        that.tipsView.setText(answerStr);
        // Only units with a positive id mark the data as updated and submit request 130 with the
        // exercise index, record id, score and answer; book mode (-400) keeps the result locally.
        if (that.unitInfo._id > 0) {
            that.unitInfo.dataupdated=true;
            String strexerciseid = String.valueOf(that.currentExercise.index);
            String strRecordId = String.valueOf(that.currentExercise._id);
            String scorestring = String.valueOf(that.currentExercise.score5);
            new ApiRequestTask(that.activity).submitExercise(String.valueOf(130), strexerciseid, strRecordId, scorestring, "0", that.currentExercise.useranswer);
        }
        // Marked as submitted in every mode, including when nothing was sent.
        that.currentExercise.submited=true;
    }



}
