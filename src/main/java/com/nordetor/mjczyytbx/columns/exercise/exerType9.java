/*
 * Runs a letter-keyboard fill-in-the-blank page for the unit's exercise at StudyingIndex.
 * onViewCreated splits the question into sentences and words, turns each "___" into a BlankSlot
 * paired by position with an answer group, and wraps words and blanks into rows that fit the
 * screen. selectBlank highlights one blank and rebuilds a shuffled keyboard from that blank's
 * answer letters plus extra letters. checkAnswers colors and scores the blanks, shows the correct
 * answers and, for units with a positive _id, hands the result to ApiRequestTask. navigateToType
 * opens the page for an item's qtype, and handleResult shows a toast for replies with code 132.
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
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ApiRequestTask;
import unnamed.ExerciseBackListener;
import unnamed.BlankSlot;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerTypeClickListener;
import unnamed.AddWrongQuestionListener;
import unnamed.GoBackClickListener3;
import unnamed.LetterTouchListener;
import unnamed.MainFragment;
import unnamed.MenuClickListener8;
import unnamed.PrevNextClickListener;
import unnamed.StringUtils;
import unnamed.TipClickListener2;

/**
 * Every view is rebuilt from currentItem each time onViewCreated runs; savedInstanceState is not
 * read, so earlier answers come back only from currentItem.useranswer.
 */
public class exerType9 extends MainFragment {
    /**
     * Read once when the fragment object is created, so this fragment keeps working on the unit
     * that was current at that moment even if m_CurrentUnit changes later.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Compared in handleResult against each response's tag; nothing in this class assigns it, and
     * while it is null no response is handled because equals(null) is false.
     */
    public String requestTag;

    /**
     * Shows a prompt with the note text in its tag while a note exists, and the correct answers
     * once the item has been checked.
     */
    public TextView tipView;
    public Button nextButton;
    public Button prevButton;
    /**
     * Image level 1 means score5 of 3 or more, level 0 a lower non-negative score5, and level 2 a
     * negative score5.
     */
    public ImageView resultIcon;
    /**
     * The exercise at unitInfo.StudyingIndex; checkAnswers writes useranswer, score100, score5 and
     * submited back into it.
     */
    public ExerData currentItem;
    /**
     * Holds the letter keyboard rows, cleared and refilled by selectBlank for whichever blank is
     * selected.
     */
    public LinearLayout letterContainer;
    /**
     * BlankSlot objects in the order their "___" tokens appear across all sentences; position i
     * matches answer group i and the BlankSlot's own index field.
     */
    public ArrayList blankViews;

    /**
     * Set by selectBlank to the requested index, even when no blank has that index.
     */
    public int selectedIndex;
    /**
     * Created only when the item has a note, and cancelled in onDestroyView.
     */
    public ActionTimer countdownTimer;
    /**
     * The mode-1 listener shared by every letter tile; it must exist before selectBlank builds
     * tiles.
     */
    public LetterTouchListener letterTouchListener;

    /*
     * 切换题目类型
     */
    public static void navigateToType(exerType9 fragmentType9, int targetCode){
        // targetCode is a position in m_exerlist, so List.get throws for an out-of-range value.
        // The item's qtype picks the destination, with 11 and 13 sharing the id_exertype11 page;
        // 10, 12 and any unlisted type leave navigation unchanged.
        switch (fragmentType9.unitInfo.m_exerlist.get(targetCode).qtype){
            case 1:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype1);
                    break;
                }
            case 2:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype2);
                    break;
                }
            case 3:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype3);
                    break;
                }
            case 4:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype4);
                    break;
                }
            case 5:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype5);
                    break;
                }
            case 6:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype6);
                    break;
                }
            case 7:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype7);
                    break;
                }
            case 8:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype8);
                    break;
                }
            case 9:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype9);
                    break;
                }
            case 11:
			case 13:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype11);
                    break;
                }
			case 14:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype14);
                    break;
                }
			case 15:
			{
				fragmentType9.activity.navController.navigate(R.id.id_exertype15);
				break;
			}
			case 16:
                {
                    fragmentType9.activity.navController.navigate(R.id.id_exertype16);
                    break;
                }
            default: break;
        }
    }

    /*
     * 检查答案
     */
    public static void checkAnswers(exerType9 fragmentType9, boolean alertAnswer){
        // Does nothing when no blanks were built, e.g. before onViewCreated or when no "___" was
        // matched by an answer group. alertAnswer only controls the right or wrong sound; colors,
        // score and submission happen either way.
        if(fragmentType9.blankViews != null && fragmentType9.blankViews.size() > 0){
        	int j;

        	// Collects each blank's text followed by "^", giving e.g. "cat^dog^" for two blanks.
        	StringBuilder sb = new StringBuilder();
        	int rightCount=0;

        	for (Object blankView : fragmentType9.blankViews) {
        		BlankSlot blank = (BlankSlot) blankView;
        		String ans = blank.textView.getText().toString();
        		sb.append(ans).append("^");
        		// j counts options that failed to match, so reaching options.length means none
        		// matched. Matching is exact and case-sensitive: with options {"color","colour"},
        		// "colour" matches at j = 1 and "Colour" matches nothing.
        		j=0;
        		for(String opt : blank.options) {
        			if(opt.equals(ans)) {
        				rightCount++;
        				//设置显示字体颜色为正确颜色
    	                blank.textView.setTextColor(fragmentType9.getResources().getColor(R.color.colorRight));
    	                break;
        			}else j++;
        		}

        		if(j>=blank.options.length){
	                //设置显示字体颜色为错误颜色
	                blank.textView.setTextColor(fragmentType9.getResources().getColor(R.color.colorWrong));
                }
        	}

            // Drops the trailing "^", so "cat^dog^" becomes "cat^dog". The next line divides
            // integers before Math.round, so score100 runs from 0 to 1000; 2 right out of 3 gives
            // 2000 / 3 = 666, which is 3 stars.
            fragmentType9.currentItem.useranswer = sb.substring(0,sb.length()-1);

            //成绩计分：按答对的空数占比计算
            fragmentType9.currentItem.score100 = Math.round(1000 * rightCount / fragmentType9.blankViews.size());
		    // Stars come from the score in steps of 200: 750 gives 3 stars, 500 gives 2, and all
		    // blanks right gives 1000 / 200 = 5.
		    fragmentType9.currentItem.score5 = fragmentType9.currentItem.score100 / 200;

            //设置正确答案提示
        	String str = "【"+fragmentType9.currentItem.answer.replace("^","】【")+"】";
            // Every answer group is shown bracketed, with its options still separated by "/": the
            // answer "cat^dog/hound" displays as 【cat】【dog/hound】.
            String tips = StringUtils.concat("正确答案：", str);
            fragmentType9.tipView.setText(tips);

            // Three stars or more, meaning score100 of at least 600, counts as right for the icon
            // and the sound.
            if(fragmentType9.currentItem.score5 >= 0) {
                if (fragmentType9.currentItem.score5 >= 3) {
                    fragmentType9.resultIcon.setImageLevel(1);

                    if(alertAnswer) {
                        fragmentType9.activity.playRightSound();
                    }
                } else {
                    fragmentType9.resultIcon.setImageLevel(0);

                    if(alertAnswer) {
                        fragmentType9.activity.playWrongSound();
                    }
                }
            }else {
                fragmentType9.resultIcon.setImageLevel(2);
            }

            // Only units with a positive _id mark dataupdated and submit; the wrong-question book
            // (_id -400) and other non-positive ids keep the result in currentItem only.
            if(fragmentType9.unitInfo._id > 0) {
                fragmentType9.unitInfo.dataupdated = true;

                //上报测试结果到服务器
                String userid = String.valueOf(fragmentType9.currentItem.index);
                String bookid = String.valueOf(fragmentType9.currentItem._id);
                String resultcode = String.valueOf(fragmentType9.currentItem.score5);
                String resultscore = String.valueOf(fragmentType9.currentItem.score100);

                new ApiRequestTask(fragmentType9.activity)
                        .submitExercise(String.valueOf(130),userid,bookid,resultcode,resultscore, fragmentType9.currentItem.useranswer);
            }

            // Set even when nothing was submitted because the unit _id is not positive.
            fragmentType9.currentItem.submited = true; //已提交过成绩给服务器了
        }
    }

    /*
     * 响应服务器返回结果
     */
    @Override
    public final void handleResult(int requestCode, String requestTag, JSONArray ja, String responseMessage) {
        // Only code 132 replies whose tag equals this fragment's requestTag are handled. Inside
        // the wrong-question book (_id -400) the text speaks of removing, elsewhere of adding, and
        // any message other than exactly "OK" is reported as a failure.
        if (requestCode == 132 && requestTag.equals(this.requestTag)) {
            String statusText = unitInfo._id == -400 ? "移出" : "添加";

            String text;
            if (responseMessage.equals("OK")) {
                text = statusText + "错题本成功。";
            }else {
                text = StringUtils.concat("未能正确", statusText, "错题本，请稍后再试。");
            }
            Toast.makeText(this.activity,text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        pageName = "ExerType9";
        // Inflates without attaching to container, leaving attachment to the fragment framework.
        return inflater.inflate(R.layout.fragment_exertype9, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The tip countdown is cancelled so it does not run on after its views are gone; it is
        // null when the item had no note.
        super.onDestroyView();

        // 页面销毁时取消倒计时
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the whole page from the item at unitInfo.StudyingIndex. When that index is past
        // the end of m_exerlist or the slot holds null, it leaves instead for the wrong-question
        // book page (unit _id -400) or the exercise start page.
        super.onViewCreated(view, savedInstanceState);

        // Unit _id -400 marks the user's own wrong-question book, which changes the title here,
        // the add/remove button below and the wording in handleResult.
        if(unitInfo._id == -400) {
            //自己的错题本
            this.activity.setTitles("错题本","提示填空题");
        }else {
            this.activity.setTitles("同步练习","提示填空题");
        }

        // The assignment inside the condition runs only after the range check passes, so
        // currentItem is never read from an out-of-range position.
        if(unitInfo.StudyingIndex < unitInfo.m_exerlist.size()
                && (currentItem = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) != null) {
            TextView title = rootView.findViewById(R.id.tvTitle);
            prevButton = rootView.findViewById(R.id.btPre);
            nextButton = rootView.findViewById(R.id.btNxt);
            Button btGoback = rootView.findViewById(R.id.btGoback);
            View spGoback = rootView.findViewById(R.id.spGoback);
            resultIcon = rootView.findViewById(R.id.ivIfdo);
            LinearLayout questionContainer = rootView.findViewById(R.id.llQuestions);
            tipView = rootView.findViewById(R.id.tvTips);
            letterContainer = rootView.findViewById(R.id.llLetters);

            //响应导航按钮事件处理程序
            rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
            rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener8(this));

            int total = unitInfo.m_exerlist.size();
            // StudyingIndex is zero-based, so the third of ten items shows 3/10.
            title.setText(String.format(Locale.CHINESE,"同步测试（提示填空） %d/%d",unitInfo.StudyingIndex + 1, total));
            prevButton.setText("上一题");
            // The first item hides the previous button and the last one relabels the next button;
            // both buttons share one PrevNextClickListener.
            if(unitInfo.StudyingIndex == 0) {
                prevButton.setVisibility(View.INVISIBLE);
            }else {
                prevButton.setVisibility(View.VISIBLE);
            }
            if(unitInfo.StudyingIndex == total - 1) {
                nextButton.setText("结束");
            }else {
                nextButton.setText("继续");
            }

            // The go-back button and its spacer appear only when m_Exerstate is not 0.
            if(unitInfo.m_Exerstate == 0) {
                btGoback.setVisibility(View.GONE);
                spGoback.setVisibility(View.GONE);
            }else {
                btGoback.setVisibility(View.VISIBLE);
                spGoback.setVisibility(View.VISIBLE);
                btGoback.setOnClickListener(new GoBackClickListener3(this));
            }

            TextView textView = rootView.findViewById(R.id.tvExerciseInfo);
            textView.setText(currentItem.instruction + "点击对应空格后填写，完成后点击确认按钮。");

            PrevNextClickListener listener = new PrevNextClickListener(this);
            prevButton.setOnClickListener(listener);
            nextButton.setOnClickListener(listener);

            //把英文字母选项单独放在一个控件上
            LetterTouchListener ctrlListener = new LetterTouchListener(this,0);
            // Mode 0 goes to the clear, delete and OK buttons below. The mode-1 instance is kept
            // in the field because selectBlank attaches it to each letter tile, and it is created
            // here before selectBlank(0) runs.
            letterTouchListener = new LetterTouchListener(this,1);

            Button button = rootView.findViewById(R.id.btClear);
            Button btDel = rootView.findViewById(R.id.btDel);
            Button btOK = rootView.findViewById(R.id.btOK);

            button.setText("清空");
            btOK.setText("确定");
            btDel.setText("删除");

            button.setOnTouchListener(ctrlListener);
            btDel.setOnTouchListener(ctrlListener);
            btOK.setOnTouchListener(ctrlListener);

            //加入或移出错题本按钮
            int id = currentItem._id;
            // The button variable is reused for the add/remove book button, which gets a 24dp icon
            // above its text; setCompoundDrawables draws with the bounds already set, so setBounds
            // must come first.
            button = (Button)rootView.findViewById(R.id.btAddexercise);

            if(unitInfo._id == -400) {
                button.setText("移出错题本");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_remove_word);
                drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                button.setCompoundDrawables(null, drawable, null, null);
            }else {
                button.setText("加入错题本");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_add_word);
                drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                button.setCompoundDrawables(null, drawable, null, null);
            }

            // The listener receives the item's _id as read at this point.
            button.setOnClickListener(new AddWrongQuestionListener(this, id));

            //如果有提示则先显示一个按钮
            String tip = currentItem.note;
            // A note turns tipView into a tap target: its "^" separators become "/", the text is
            // kept in the view's tag while the view shows a prompt, and an ActionTimer is created.
            // With no note the tip view is hidden.
            if (!TextUtils.isEmpty(tip)) {
                tip = tip.replace("^","/");

                tipView.setVisibility(View.VISIBLE);
                tipView.setText("点击提示");
                tipView.setTag(tip);
                tipView.setOnClickListener(new TipClickListener2(this));
                //设置倒计时
                countdownTimer = new ActionTimer(21,this);
            } else {
                tipView.setVisibility(View.GONE);
            }

            //选择对应空格后进入字母编辑状态
            blankViews = new ArrayList();
            String[] ansArray;
            String[] sensArray;
            String answers = currentItem.answer; //每组用^字符分隔，每组中选项之间用/分隔
            String sentences = currentItem.question; //每列sentence用^号分隔，每行中词之间用空格
            // With either string empty no words or blanks are built, and the keyboard, result icon
            // and history restore below are skipped as well.
            if (! TextUtils.isEmpty(answers) && ! TextUtils.isEmpty(sentences)) {
                ansArray = answers.split("\\^"); //有多少个填空就有几组答案，一组答案中的选项之间用/号分隔
                sensArray = sentences.split("\\^"); //split分隔符为正则，^号为特殊字符要转义

                BlankSlot blankView;

                TextView lineBreaker;
                int window, blank_width;

                /*
                 * 在水平容器中依次添加词和空格，如果超过容器剩余宽度则另起一行。
                 */
                for (String sen : sensArray) {
                    //“^”split出来的一个就应该是一行字
                    window = MainApp.screenWidth - (int) (64.0f * MainApp.screenScale + 0.5f);
                    // window is the usable row width, the screen width less 64dp rounded to
                    // pixels. x sums the estimated widths on the current row and restarts for each
                    // sentence; llLine starts null so each sentence's first token opens a new row.
                    int x = 0;

                    LinearLayout llLine = null;

                    // Words are split on single spaces, so doubled spaces yield empty tokens that
                    // become empty text views.
                    String[] words = sen.split(" ");
                    for (String str : words) {
                        // Only an exact "___" token becomes a blank. Blank i takes answer group i,
                        // and a "___" beyond the last answer group is skipped with no view at all.
                        if (str.equals("___")) {
                            int idx = blankViews.size();
                            if(idx < ansArray.length) {
                                blankView = new BlankSlot();
                                blankView.answer = ansArray[idx];
                                //找出最长的选项
                                blankView.longestLength = 0;
                                blankView.longest = "";
                                // Options are the group split on "/"; the longest one, the first
                                // on ties, sizes the box, so "a/an" gives longest "an".
                                blankView.options = blankView.answer.split("/");
                                for (String w : blankView.options) {
                                    if (w.length() > blankView.longestLength) {
                                        blankView.longestLength = w.length();
                                        blankView.longest = w;
                                    }
                                }

                                blankView.index = blankViews.size(); //从0开始
                                blankViews.add(blankView);

                                blankView.textView = new TextView(activity);
                                blankView.textView.setTypeface(Typeface.MONOSPACE); //设置字体为等宽字体
                                blankView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f); //设置字号大小
                                blankView.textView.setTextColor(getResources().getColor(R.color.colorBlack));
                                blankView.textView.setPadding(
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1)
                                );
                                blankView.textView.setGravity(Gravity.CENTER);

                                //按最长的选项计算出控件的宽度
                                float w = blankView.textView.getPaint().measureText(blankView.longest + "XXXX");
                                // The box is as wide as the longest option plus four "X"
                                // characters in the monospaced 16sp paint set above, leaving room
                                // past an answer of that length.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) w, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                        0,
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp2)
                                );
                                lp.gravity = Gravity.CENTER;
                                blankView.textView.setLayoutParams(lp);

                                // Wrapping counts the box width plus 4dp per side, more than the
                                // 2dp side margins actually set.
                                blank_width = (int) (w + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2); //加上左右空隙

                                x += blank_width;
                                // A new row opens for the sentence's first token or when this
                                // token would overflow window, and x restarts at just this token's
                                // width. A single token wider than window still gets its own row
                                // and overflows it.
                                if (llLine == null || x > window) {
                                    llLine = new LinearLayout(activity);
                                    lp = StringUtils.createLayoutParams(llLine, 0, Gravity.LEFT, -1, -2);
                                    lp.gravity = Gravity.LEFT;
                                    llLine.setLayoutParams(lp);
                                    questionContainer.addView(llLine);
                                    x = blank_width;
                                }

                                llLine.addView(blankView.textView);
                                //响应用户单击时发生的事件
                                blankView.textView.setOnClickListener(new ExerTypeClickListener(this,blankView));
                            }
                        } else { //普通文字的文本控件
                            // Ordinary words get a plain bottom-aligned text view, measured the
                            // same way for wrapping.
                            lineBreaker = new TextView(activity);
                            lineBreaker.setGravity(Gravity.CENTER);
                            lineBreaker.setPadding(0, 0, 0, 0);
                            int top = 0;
                            int bottom = top;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(
                                    getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                    top,
                                    getResources().getDimensionPixelSize(R.dimen.App_size_dp2),
                                    bottom
                            );
                            lp.gravity = Gravity.BOTTOM;
                            lineBreaker.setLayoutParams(lp);
                            lineBreaker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f); //设置字号大小
                            lineBreaker.setText(str);
                            lineBreaker.setGravity(Gravity.BOTTOM);
                            lineBreaker.setTextColor(getResources().getColor(R.color.colorAndroidText));
                            blank_width = (int) (lineBreaker.getPaint().measureText(str) + lineBreaker.getPaddingLeft() + lineBreaker.getPaddingRight()
                                    + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2);
                            x += blank_width;
                            if (llLine == null || x > window) {
                                llLine = new LinearLayout(activity);
                                lp = StringUtils.createLayoutParams(llLine, 0, Gravity.LEFT, -1, -2);
                                lp.gravity = Gravity.LEFT;
                                llLine.setLayoutParams(lp);
                                questionContainer.addView(llLine);
                                x = blank_width;
                            }

                            llLine.addView(lineBreaker);
                        }
                    }

                    //添加分隔线
                    View splitLine = new View(activity);
                    // Each sentence ends with a full-width 1px gray rule, so every sentence starts
                    // on a fresh row.
                    ViewGroup.MarginLayoutParams vlp = new LinearLayout.LayoutParams(-1, 1);

                    vlp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.App_size_dp1), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                    splitLine.setLayoutParams(vlp);
                    splitLine.setBackgroundColor(getResources().getColor(R.color.colorSplitGray));
                    questionContainer.addView(splitLine);
                }

                //进入页面后，默认就选中第一个空，并显示对应的键盘
                selectBlank(0);

                // A non-negative score5 means the item was checked before, so the icon, earlier
                // answers and correct-answer text are restored; a negative score5 shows icon level
                // 2 and leaves the blanks empty.
                if(currentItem.score5 >= 0) {
                    if (currentItem.score5 >= 3) {
                        this.resultIcon.setImageLevel(1);
                    } else {
                        this.resultIcon.setImageLevel(0);
                    }

                    //如果有历史输入值则显示
                    if(blankViews != null){
                        String userAnswer = currentItem.useranswer;
                        if(userAnswer != null) {
                            int j;
                            String[] ua = userAnswer.split("\\^");
                            // History is restored only when the saved count matches the blank
                            // count. String.split drops trailing empty strings, so a saved "cat^"
                            // for two blanks, the second left empty, yields one element and
                            // nothing is restored.
                            if (blankViews.size() == ua.length) {
                                BlankSlot blank;
                                for (int i = 0; i < blankViews.size(); i++) {
                                    blank = (BlankSlot) blankViews.get(i);
                                    String ans = ua[i];
                                    // Restored answers are shown bold through Html.fromHtml and
                                    // colored by the same exact-match rule as checkAnswers.
                                    blank.textView.setText(Html.fromHtml("<b>" + ans + "</b>"));

                                    j = 0;
                                    for(String opt : blank.options) {
                                        if (opt.equals(ans)) {
                                            //设置显示字体颜色为正确颜色
                                            blank.textView.setTextColor(getResources().getColor(R.color.colorRight));
                                            break;
                                        }else j++;
                                    }

                                    if(j >= blank.options.length){
                                        //设置显示字体颜色为错误颜色
                                        blank.textView.setTextColor(getResources().getColor(R.color.colorWrong));
                                    }
                                }
                            }
                        }

                        //设置正确答案提示
                        String str = "【"+answers.replace("^","】【")+"】";
                        str = StringUtils.concat("正确答案：", str);
                        tipView.setText(str);
                    }
                }else {
                    this.resultIcon.setImageLevel(2);
                }
            }
        }else {
            if(unitInfo._id == -400) {
                this.activity.navController.navigate(R.id.id_exerbook);
            }else {
                this.activity.navController.navigate(R.id.id_exerstart);
            }
        }
    }

    /*
     * 选择一个待填空的空格
     */
    public final void selectBlank(int index){
        // Highlights blank index with layer_editing and all others with layer_edit, then rebuilds
        // the keyboard for that blank. An out-of-range index highlights nothing and leaves the
        // current keyboard in place.
        if(blankViews != null && letterContainer != null) {
            this.selectedIndex = index;

            LinearLayout.LayoutParams lp;
            LinearLayout ll = null;
            BlankSlot blankView = null;

            for (int i = 0; i < blankViews.size(); i++) {
                BlankSlot blank = (BlankSlot) blankViews.get(i);
                if (i ==  index) {
                    blank.textView.setBackgroundResource(R.drawable.layer_editing);
                    blankView = blank;
                } else {
                    blank.textView.setBackgroundResource(R.drawable.layer_edit);
                }
            }

            if (blankView != null) {
                // The old keyboard is cleared only once a blank is found, so tiles never pile up
                // across selections.
                letterContainer.removeAllViews();

                //从答案中取出所有不重复出现的字母
                String str = blankView.answer.trim().replace("/","");

                // str holds all options run together: "color/colour" becomes "colorcolour", whose
                // distinct characters in first-seen order are c, o, l, r, u. Spaces, capitals or
                // punctuation in an answer become tiles too.
                int toalLen = str.length();
                if (toalLen > 0) {
                    int j;
                    String letter;

                    List<String> letters = new ArrayList<>();
                    for (j = 0; j < toalLen; j++) {
                        letter = str.substring(j, j + 1);
                        if (!letters.contains(letter)) {
                            letters.add(letter);
                        }
                    }

                    //计算需要多少个选择字母，范围不能大于26个，在不能相同的基础上随机选取
                    j= MainApp.adController.m_AddLetter + letters.size(); // 扩展字母数：学生在练习中需要额外选择的字母个数
                    // j is the target tile count, the distinct characters plus m_AddLetter. Below
                    // the bound, random lowercase letters are added until j is reached; the bound
                    // leaves more than m_AddLetter unused lowercase letters, so the loop can
                    // finish. Example: 5 distinct and m_AddLetter 4 give j = 9 < 22, so 4 random
                    // letters join. Otherwise every missing letter from a to z is appended.
                    if(j < 26 - MainApp.adController.m_AddLetter){
                        while (letters.size() < j) {
                            // Math.random() * 26 lies in [0, 26), so adding 97 and casting to char
                            // yields 'a' through 'z'.
                            str = String.valueOf((char)(97 + Math.random() * 26));
                            if (!letters.contains(str)) {
                                letters.add(str);
                            }
                        }
                    }else{
                        for (int i = 0; i < 26; i++) {
                            letter = String.valueOf((char) (97 + i));
                            if (!letters.contains(letter)) {
                                letters.add(letter); // 注意添加到这个列表中的字母是按从a到z的自然顺序排列的
                            }
                        }
                    }

                    //打乱显示顺序
                    Collections.shuffle(letters);

                    //将字母按屏幕宽度分行显示，每行的实际显示个数尽可能一致
                    TextView textView1;

                    // Each tile takes 44dp plus 1dp margin per side, and a row gets the screen
                    // less 12dp per side. Tiles are spread evenly over the fewest rows: with room
                    // for 7 per row and 9 tiles, 2 rows are needed and 5 go on each row until the
                    // last, giving 5 and 4 rather than 7 and 2.
                    int w1 = getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
                    int w2 = getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2 + w1;
                    int w3 = MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2;
                    int itemsPerLine = w3 / w2; //每行能显示的选项个数
                    int totalLines = (int) Math.ceil((double)letters.size() / (double)itemsPerLine); //总共要显示的行数
                    int realItemPerLine = (int) Math.ceil((double)letters.size() / (double)totalLines);

                    for (j = 0; j < letters.size(); j++) {
                        // j = 0 always opens a row, so ll is set before the first tile is added.
                        if (j % realItemPerLine == 0) { //每行开头新建一个水平容器
                            ll = new LinearLayout(activity);
                            lp = StringUtils.createLayoutParams(ll, 0, Gravity.CENTER, -1, -2);
                            lp.gravity = Gravity.CENTER;
                            ll.setLayoutParams(lp);

                            letterContainer.addView(ll);
                        }

                        letter = letters.get(j);
                        textView1 = new TextView(activity);
                        textView1.setGravity(Gravity.CENTER);

                        lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp44), getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                        lp.gravity = Gravity.CENTER;
                        lp.setMargins(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp1)
                        );
                        textView1.setLayoutParams(lp);
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        textView1.setTypeface(Typeface.MONOSPACE);
                        textView1.setText(letter);
                        textView1.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView1.setBackgroundResource(R.drawable.gradual_accent);
                        // Every tile shares the one mode-1 listener, which receives the touched
                        // tile as its view argument.
                        textView1.setOnTouchListener(letterTouchListener);

                        ll.addView(textView1);
                    }
                }
            }
        }
    }
}
