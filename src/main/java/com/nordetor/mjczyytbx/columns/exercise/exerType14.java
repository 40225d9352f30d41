/*
 * Runs one fill-in-the-missing-letters question from the current unit's exercise list.
 * onViewCreated takes the exercise at the unit's StudyingIndex and builds an AnswerHighlighter
 * from its question pattern and answer. It then fills lettersLayout with tappable letter tiles,
 * which are the missing letters plus extra ones, and all of them share letterTouchListener.
 * showAnswerResult grades currentQuestion.input against the answer, updates the display and the
 * exercise's score fields, and sends the result to the server when the unit has a positive _id.
 * navigateToExercise picks the fragment for an exercise by its question type, and handleResult
 * shows a toast when the mistake-book request completes.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ActionTimer;
import unnamed.UnitPopupClickListener;
import unnamed.ExerciseBackListener;
import unnamed.PageClickListener;
import unnamed.AnswerTouchListener;
import unnamed.ExerType14HintListener;
import unnamed.GoBackClickListener;
import unnamed.MainFragment;
import unnamed.AnswerHighlighter;
import unnamed.ExerciseScoreClick;

/** 同步测验（单词填空） */
public class exerType14 extends MainFragment {
    //当前测验信息
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Set in onViewCreated from the unit's list at StudyingIndex; it stays null if that index is
     * out of range, and then no views are bound.
     */
    public ExerData currentExercise = null;
    //控件
    public TextView questionText;
    public Button prevButton, nextButton; //按钮
    public TextView tipsText;             //提示文字
    public ImageView resultImage;         //成绩图片
    public LinearLayout lettersLayout;    //字母按钮布局
    //数据
    public AnswerHighlighter currentQuestion = null;
    /**
     * handleResult reacts only to responses whose tag equals this value.
     */
    public String requestTag;               //请求的标识
    public ActionTimer hintTimer = null;    //提示时间定时器
    /**
     * Kept as a field because every generated letter tile gets this same listener, in mode 1; the
     * clear, delete and OK buttons use a separate mode-0 instance.
     */
    public AnswerTouchListener letterTouchListener = null; //输入字母的监听事件

    /** 根据练习类型跳转到对应的练习页面 */
    public static void navigateToExercise(exerType14 fragment, int index) {
        // Maps the exercise's qtype to a navigation destination. Types 11 and 13 share one screen.
        // 10, 12 and any other value fall to default and leave the current page unchanged.
        switch (fragment.unitInfo.m_exerlist.get(index).qtype) {
            case 1:
                fragment.activity.navController.navigate(R.id.id_exertype1);
                return;
            case 2:
                fragment.activity.navController.navigate(R.id.id_exertype2);
                return;
            case 3:
                fragment.activity.navController.navigate(R.id.id_exertype3);
                return;
            case 4:
                fragment.activity.navController.navigate(R.id.id_exertype4);
                return;
            case 5:
                fragment.activity.navController.navigate(R.id.id_exertype5);
                return;
            case 6:
                fragment.activity.navController.navigate(R.id.id_exertype6);
                return;
            case 7:
                fragment.activity.navController.navigate(R.id.id_exertype7);
                return;
            case 8:
                fragment.activity.navController.navigate(R.id.id_exertype8);
                return;
            case 9:
                fragment.activity.navController.navigate(R.id.id_exertype9);
                return;
            case 11:
            case 13:
                fragment.activity.navController.navigate(R.id.id_exertype11);
                return;
            case 14:
                fragment.activity.navController.navigate(R.id.id_exertype14);
                return;
            case 15:
                fragment.activity.navController.navigate(R.id.id_exertype15);
                return;
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                return;
            default:
                return;
        }
    }

    /** 判断当前输入，显示结果并保存成绩 */
    public static void showAnswerResult(exerType14 fragment, boolean submit) {
        // Without a built question (empty answer or pattern) nothing is graded or saved.
        AnswerHighlighter question = fragment.currentQuestion;
        if (question == null) {
            return;
        }
        // Redraws the question with highlight mode 1, the same mode used when showing a past
        // answer, and reveals the correct answer in the tip text.
        fragment.questionText.setText(Html.fromHtml(question.highlight(1)));
        fragment.tipsText.setText(StringUtils.concat("正确答案：", question.answer));
        int result;
        // Input still equal to the pattern means no blank was filled. For example, with pattern
        // "h_ll_" and answer "hello": unchanged input gives -1, "hello" gives 5, and anything else
        // gives 0.
        if (question.input.equals(question.pattern)) { //未作答
            result = -1;
        } else if (question.input.equals(question.answer)) {
            result = 5;
        } else {
            result = 0;
        }
        // Image level 1 marks a correct answer, 0 a wrong one and 2 an unanswered one. Sounds play
        // only when submit is true, so a non-submitting call updates the display silently.
        if (result >= 0) {
            if (result >= 3) {
                fragment.resultImage.setImageLevel(1);
                if (submit) {
                    fragment.activity.playRightSound();
                }
            } else {
                fragment.resultImage.setImageLevel(0);
                if (submit) {
                    fragment.activity.playWrongSound();
                }
            }
        } else {
            fragment.resultImage.setImageLevel(2);
        }
        ExerData exercise = fragment.currentExercise;
        exercise.score5 = result;
        // Scaled from score5: 5 gives 1000, 0 gives 0 and -1 gives -200.
        exercise.score100 = result * 200;
        exercise.useranswer = question.input;
        BookInfo.UnitInfo info = fragment.unitInfo;
        // Only units with a positive _id are sent to the server; the mistake-book unit, whose _id
        // is -400, is graded locally only.
        if (info._id > 0) {
            info.dataupdated = true;
            String exerciseId = String.valueOf(exercise.index);
            // The second submitted argument is the exercise's _id, and the third is the five-point
            // result as text.
            String score = String.valueOf(exercise._id);
            String resultText = String.valueOf(exercise.score5);
            String points = String.valueOf(exercise.score100);
            new ApiRequestTask(fragment.activity)
                    .submitExercise(String.valueOf(130), exerciseId, score, resultText, points, exercise.useranswer);
        }
        // Set whether or not the result was sent to the server.
        exercise.submited = true;
    }

    @Override
    public final void handleResult(int id, String requestTag, JSONArray result, String execResult) {
        // Acts only on request id 132 carrying this fragment's tag; other responses are ignored.
        if(id == 132 && requestTag.equals(this.requestTag)) {
            // In the mistake book (_id -400) the action is removal, otherwise it is adding. An
            // execResult of "OK" picks the success message and anything else the retry message.
            String name = unitInfo._id == -400 ? "移出" : "添加";
            String message = execResult.equals("OK") ? name + "错题本成功。" :
                    StringUtils.concat("未能正确", name, "错题本，请稍后再试。");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view binding and listener setup happens in onViewCreated.
        pageName = "ExerType14";
        View root = inflater.inflate(R.layout.fragment_exertype14, container, false);

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //停止定时器
        if(hintTimer != null) {
            // hintTimer is only created when the exercise has an answer, so it may be null here.
            hintTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //检测数据
        if(unitInfo._id == -400) {
            activity.setTitles("错题本", "单词填空题");
        } else {
            activity.setTitles("同步练习", "单词填空题");
        }
        // The assignment inside the condition runs only when the index is in range. If the index
        // is out of range or the entry is null, the user is sent back to the mistake book or the
        // start page, and all view fields stay unset.
        if( unitInfo.StudyingIndex >= unitInfo.m_exerlist.size()
                || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            if(unitInfo._id == -400) {
                activity.navController.navigate(R.id.id_exerbook);
            } else {
                activity.navController.navigate(R.id.id_exerstart);
            }
            return;
        }
        //初始化控件
        TextView titleText = rootView.findViewById(R.id.tvTitle);
        // These fields are read by showAnswerResult, so they must be bound before it can run.
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        Button goBackButton = rootView.findViewById(R.id.btGoback);
        resultImage = rootView.findViewById(R.id.ivIfdo);
        tipsText = rootView.findViewById(R.id.tvTips);
        lettersLayout = rootView.findViewById(R.id.llLetters);
        questionText = rootView.findViewById(R.id.tvQuestion);
        //（通用处理）事件
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new UnitPopupClickListener(this));
        //（通用处理）显示测验内容
        int exerCount = unitInfo.m_exerlist.size();
        // Shows a one-based position, for example index 2 of 10 shows 3/10.
        titleText.setText(String.format(Locale.CHINESE, "同步测验（单词填空） %d/%d", unitInfo.StudyingIndex + 1, exerCount));
        prevButton.setText("上一题");
        // On the first question there is no previous one, so the button is hidden but keeps its
        // space (INVISIBLE rather than GONE).
        if(unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        // On the last question the next button reads "finish" (结束) instead of "continue" (继续).
        if(unitInfo.StudyingIndex == exerCount - 1) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }
        Space goBackSpace = rootView.findViewById(R.id.spGoback);
        // When m_Exerstate is 0, the go-back button and its spacer are both removed from the
        // layout and get no listener.
        if(unitInfo.m_Exerstate == 0) {
            goBackButton.setVisibility(View.GONE);
            goBackSpace.setVisibility(View.GONE);
        } else {
            goBackButton.setVisibility(View.VISIBLE);
            goBackSpace.setVisibility(View.VISIBLE);
            goBackButton.setOnClickListener(new GoBackClickListener(this));
        }
        //测验题目相关参数
        TextView infoText = rootView.findViewById(R.id.tvExerciseInfo);
        infoText.setText("    请将单词或句子补充完整，完成后点击确认按钮。");
        //控件事件
        PageClickListener pageClickListener = new PageClickListener(this);
        prevButton.setOnClickListener(pageClickListener);    //上一个按钮事件
        nextButton.setOnClickListener(pageClickListener);    //下一个按钮事件
        // Mode 0 serves the three function buttons below. The mode-1 instance is stored for the
        // letter tiles built later.
        AnswerTouchListener functionTouchListener = new AnswerTouchListener(this, 0);
        letterTouchListener = new AnswerTouchListener(this, 1);
        //控件设置
        Button clearButton = rootView.findViewById(R.id.btClear);
        Button deleteButton = rootView.findViewById(R.id.btDel);
        Button okButton = rootView.findViewById(R.id.btOK);
        clearButton.setText("清空");
        okButton.setText("确定");
        deleteButton.setText("删除");
        clearButton.setOnTouchListener(functionTouchListener);
        deleteButton.setOnTouchListener(functionTouchListener);
        okButton.setOnTouchListener(functionTouchListener);

        // The exercise's _id is captured once and passed to the add/remove mistake-book click
        // handler.
        final int exerciseScore = currentExercise._id;
        final Button btnMyexercise = rootView.findViewById(R.id.btAddexercise);
        Drawable drawable;
        // The label and icon switch between remove and add depending on whether the unit is the
        // mistake book. The icon is scaled to 24dp square and placed above the text.
        if( unitInfo._id == -400 ) { //错题本
            btnMyexercise.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btnMyexercise.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        int w = getResources().getDimensionPixelSize(R.dimen.App_size_dp24);
        int h = getResources().getDimensionPixelSize(R.dimen.App_size_dp24);
        drawable.setBounds(0, 0, w, h);
        btnMyexercise.setCompoundDrawables(null, drawable, null, null);
        btnMyexercise.setOnClickListener(new ExerciseScoreClick(this, exerciseScore));

        // The exercise's question field holds the pattern with "_" at each blank, and the answer
        // field holds the full word.
        String answer = currentExercise.answer, pattern = currentExercise.question;
        //设置提示文字
        if( !TextUtils.isEmpty(answer) ) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("点击偷看");
            // The answer is stored as the view's tag for the hint click listener.
            tipsText.setTag(answer);
            tipsText.setOnClickListener(new ExerType14HintListener(this));
            //设置提示定时器
            hintTimer = new ActionTimer(16, this);
        } else {
            tipsText.setVisibility(View.GONE);
        }
        //设置题目显示内容
        if(TextUtils.isEmpty(answer) || TextUtils.isEmpty(pattern)) {
            // Without both strings no question, letter tiles or history are shown, and
            // currentQuestion stays null.
            return;
        }
        currentQuestion = new AnswerHighlighter();
        currentQuestion.pattern = pattern;
        currentQuestion.answer = answer;
        // Input starts as a copy of the pattern, so an untouched question still equals the pattern
        // and grades as unanswered.
        currentQuestion.input = pattern;
        currentQuestion.hintLevel = -1;
        String htmlString = currentQuestion.highlight(0);
        questionText.setText(Html.fromHtml(htmlString)); //设置占位后显示
        if(currentQuestion != null && lettersLayout != null) {
            //随机字母：当前单词所缺的字母，再补充若干其它字母
            pattern = currentQuestion.pattern;
            answer = currentQuestion.answer;
            // Tiles are built only when pattern and answer line up character by character;
            // otherwise the letter area is left as it is.
            if(pattern.length() == answer.length()) {
                lettersLayout.removeAllViews();
                ArrayList<String> lettersList = new ArrayList<>();
                for(int i = 0; i < pattern.length(); i++) {
                    String pc = pattern.substring(i, i + 1);
                    String ac = answer.substring(i, i + 1);
                    // Each "_" contributes the answer's letter at that position, duplicates
                    // included. For example, "h_ll_" with "hello" yields e and o.
                    if (pc.equals("_")) {
                        lettersList.add(ac);
                    }
                }
                if (lettersList.size() > 0) {
                    //添加字母
                    int lettersCount = 26;
                    // The target tile count is the missing letters plus m_AddLetter extras, for
                    // example 2 + 4 = 6.
                    int letterItemsCount = lettersList.size() + MainApp.adController.m_AddLetter;
                    // If the target is small enough, random distinct lowercase letters are added
                    // until it is reached. Otherwise every letter a to z not already present is
                    // added, giving the full alphabet.
                    if( letterItemsCount < lettersCount - MainApp.adController.m_AddLetter) {
                        while (lettersList.size() < letterItemsCount) {
                            // Math.random() * 26 + 97 truncates to a code from 97 to 122, which is
                            // 'a' to 'z'.
                            String letter = String.valueOf((char) (int) (Math.random() * 26.0 + 97.0));
                            if (!lettersList.contains(letter)) {
                                lettersList.add(letter);
                            }
                        }
                    } else {
                        for (int i = 0; i < lettersCount; i++) {
                            char c = (char) ('a' + i);
                            String letter = String.valueOf(c);
                            if (!lettersList.contains(letter)) {
                                lettersList.add(letter);
                            }
                        }
                    }
                    // Shuffling mixes the needed letters in among the extras so their order gives
                    // no clue.
                    Collections.shuffle(lettersList);
                    //字母布局
                    int letterItemSize = getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
                    int letterItemMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
                    // Each tile occupies 44dp plus a 1dp margin on each side.
                    int letterItemWidth = letterItemSize + letterItemMargin * 2;
                    int letterLayoutMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp12);
                    // The row width comes from MainApp.screenWidth.
                    // It fits as many letter cells as possible after the two side margins, at 44dp
                    // plus 1dp of margin on each side. If that width is smaller than one cell,
                    // layoutItemCount is zero and the division below produces Infinity.
                    int layoutItemCount = (MainApp.screenWidth - letterLayoutMargin * 2) / letterItemWidth;
                    // First the number of rows is found, then itemPerRowCount spreads the tiles
                    // evenly. For example, at 3 px per dp on a 1080 px screen: (1080 − 72) / 138 =
                    // 7 fit per row, so 10 tiles give 2 rows and 5 per row, not 7 and 3.
                    int rowCount = (int) Math.ceil((double) lettersList.size() / (double) layoutItemCount);
                    int itemPerRowCount = (int) Math.ceil((double) lettersList.size() / (double) rowCount);
                    //直接使用（创建）多行字母
                    LinearLayout singleRowLayout = null;
                    for (int i = 0; i < lettersList.size(); i++) {
                        // A new row starts at index 0 and at every multiple of itemPerRowCount, so
                        // singleRowLayout is never null when a tile is added to it.
                        if (i % itemPerRowCount == 0) {
                            //创建单行
                            singleRowLayout = new LinearLayout(activity);
                            LinearLayout.LayoutParams lpSingleRowLayout = StringUtils.createLayoutParams(singleRowLayout, 0, 17, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lpSingleRowLayout.gravity = Gravity.CENTER;
                            singleRowLayout.setLayoutParams(lpSingleRowLayout);
                            //加入
                            lettersLayout.addView(singleRowLayout);
                        }
                        TextView textView = new TextView(activity);
                        textView.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp44), getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                        textViewLP.gravity = Gravity.CENTER;
                        int margin = getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
                        textViewLP.setMargins(margin, margin, margin, margin);
                        textView.setLayoutParams(textViewLP);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        textView.setText(lettersList.get(i));
                        textView.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView.setBackgroundResource(R.drawable.gradual_accent);
                        //增加事件
                        textView.setOnTouchListener(letterTouchListener);
                        singleRowLayout.addView(textView);
                    }
                }
            }
        }
        //历史记录
        int result = currentExercise.score5;
        // A non-negative score5 means the question was graded before. The result image and the
        // correct answer are restored, and a saved answer is redrawn in highlight mode 1.
        if(result >= 0) {
            if (result >= 3) {
                resultImage.setImageLevel(1);
            } else {
                resultImage.setImageLevel(0);
            }
            if(currentExercise.useranswer != null) {
                // Reached only when currentQuestion was built, because an empty answer or pattern
                // returns earlier.
                currentQuestion.input = currentExercise.useranswer;
                htmlString = currentQuestion.highlight(1);
                questionText.setText(Html.fromHtml(htmlString));
            }
            String rightHint = "正确答案：";
            tipsText.setText(StringUtils.concat(rightHint, answer));
        } else {
            // Level 2 is the unanswered state, matching the -1 case in showAnswerResult.
            resultImage.setImageLevel(2);
        }
    }
}
