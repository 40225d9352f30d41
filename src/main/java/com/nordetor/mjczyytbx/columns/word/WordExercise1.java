/*
 * Shows one multiple-choice usage exercise for the word at the unit's studying index. The exercise
 * may have a picture, and its question stem has its blank highlighted above lettered option rows.
 * The constructor captures the current unit and its word list from the shared controller.
 * onViewCreated then builds the page and hands this fragment to listener objects for option
 * touches, navigation, tips, back and add-to-wordbook, and it starts a timer that onDestroyView
 * cancels. updateScoresAndStars recomputes the unit's totals from every word and lights the
 * current word's three stars, reportExerciseStats passes the current word's scores to
 * ApiRequestTask.submitWord, and handleResult shows a toast for the add-word reply whose tag
 * matches addWordTag.
 */
package com.nordetor.mjczyytbx.columns.word;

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
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ActionTouchListener;
import unnamed.ApiRequestTask;
import unnamed.AddWordClickListener;
import unnamed.BackClickListener5;
import unnamed.BitmapUtils;
import androidx.core.content.ContextCompat;
import unnamed.MainFragment;
import unnamed.NavClickListener3;
import unnamed.StringUtils;
import unnamed.TipsClickListener2;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.WordData;

public class WordExercise1 extends MainFragment {
    // 当前单元
    public final BookInfo.UnitInfo unitInfo;
    // 当前单词列表
    public final ArrayList<WordData> wordList;
    // 当前单词
    public WordData currentWord;
    /**
     * Assigned near the end of onViewCreated, so it stays null if that method leaves early.
     */
    public TextView tipsView;
    // 当前练习题
    public ExerData currentItem;
    // 延时提醒
    public ActionTimer tipTimer;
    /**
     * Index of the chosen option row; -1 means none, and it is reset to -1 each time the view is
     * built.
     */
    public int selectedOptionIndex;
    /**
     * Reset to zero each time the view is built.
     */
    public int starCount1, starCount2;
    /**
     * Their images are switched between on and off by updateScoresAndStars.
     */
    public ImageView star1Image, star2Image, star3Image;
    /**
     * Holds one TextView per option, each tagged with its 0-based index.
     */
    public LinearLayout itemsContainer;

    /**
     * Both buttons share a single NavClickListener3.
     */
    public Button prevButton, nextButton;
    // 添加单词请求的标记
    public String addWordTag;

    /**
     * Reads the current unit when the fragment is constructed, so the controller must already hold
     * it; wordList is the same list object as the unit's m_wordlist.
     */
    public WordExercise1() {
        unitInfo = MainApp.adController.m_CurrentUnit;
        wordList = unitInfo.m_wordlist;
    }

    /**
     * The null check covers an early return in onViewCreated, which exits before the timer is
     * created.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (tipTimer != null) tipTimer.cancel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is set before inflating; attachToRoot is false because the fragment framework
        // adds the returned view itself.
        pageName = "WordExercise1";
        return inflater.inflate(
                R.layout.fragment_wordexercise1,
                container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Book titles are set first, so they stay shown if the check below navigates away.
        activity.setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);
        // 当前单词系列与单词
        if (unitInfo.StudyingIndex >= wordList.size()
                || (currentWord = wordList.get(unitInfo.StudyingIndex)) == null
                || currentWord.exercise == null) {
            // Leaves for the word main page when the index is past the end, the word is null, or
            // it has no exercises; currentWord is assigned inside the condition, and
            // short-circuiting keeps get from seeing an index past the end.
            activity.navController.navigate(R.id.id_wordmain);
            return;
        }
        // Once a valid word exists, the titles switch to the unit name and the word.
        activity.setTitles(unitInfo.unitname, currentWord.worden);

        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);

        star1Image = rootView.findViewById(R.id.ivStar1);
        star2Image = rootView.findViewById(R.id.ivStar2);
        star3Image = rootView.findViewById(R.id.ivStar3);
        starCount1 = starCount2 = 0;

        selectedOptionIndex = -1;

        // 返回
        rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener5(this));

        // INVISIBLE hides the menu icon but keeps its space in the layout.
        rootView.findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);

        int count = wordList.size();
        // The counter is 1-based, so index 0 of 12 words shows 1/12.
        tvTitle.setText(String.format(Locale.CHINESE, "运用练习 %d/%d",
                (unitInfo.StudyingIndex + 1), count));

        if (unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // 继续
        if (currentWord.curexer_index < currentWord.exercise.size() - 1) {
            // While this word has exercises left the label is continue, e.g. curexer_index 0 of 2
            // exercises; on its last exercise, the unit's last word gets end and any other word
            // gets next.
            nextButton.setText("继续");
        }
        // 结束
        else if (unitInfo.StudyingIndex == count - 1) {
            nextButton.setText("结束");
        }
        // 下一个
        else {
            nextButton.setText("下一个");
        }

        // 当前题目
        currentItem = currentWord.exercise.get(currentWord.curexer_index);

        // 图片题目说明
        TextView tvInfo = rootView.findViewById(R.id.tvExerciseInfo);
        // A null media value counts as empty, and only a value longer than 2 characters is treated
        // as an image.
        String imgUri = currentItem.media == null ? "" : currentItem.media;
        ImageView ivImage = rootView.findViewById(R.id.ivExercise);
        // 有图片的题目
        if (imgUri.length() > 2) {
            tvInfo.setText("请根据题干和图片，选出正确的选项。");
            // Image width is screenWidth less 152 scaled units, rounded; e.g. 1080 and scale 3
            // give 1080 - 456 = 624.
            int width = MainApp.screenWidth - (int) (MainApp.screenScale * 152 + 0.5f);
            // Height is three quarters of the width, e.g. 624 gives 468.
            int height = (int) (width * 0.75);
            // The cast requires the image view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
            layoutParams.height = height;
            ivImage.setLayoutParams(layoutParams);

            // 加载图片
            File imgFile = new File(StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                    MainApp.adController.m_BookID, "/img/", imgUri));
            // The path is filesDir + "/book" + book id + "/img/" + media name; if that file is
            // missing, the failure drawable is loaded at the computed size.
            if (imgFile.exists()) {
                ivImage.setImageURI(Uri.fromFile(imgFile));
            } else {
                Bitmap imgBitmap = BitmapUtils.loadScaledBitmap(activity,
                        R.drawable.img_load_failure, width, height, false);
                ivImage.setImageBitmap(imgBitmap);
            }
        }
        // 无图片时隐藏图片
        else {
            tvInfo.setText("请根据题干，选出正确的选项。");
            ivImage.setVisibility(View.GONE);
        }

        // 题干
        TextView question = rootView.findViewById(R.id.tvQuestion);
        String params = currentItem.question;
        if (!TextUtils.isEmpty(params)) {
            // Only the text before the first caret is shown, or the whole string if there is none;
            // e.g. "I ___ a pen^x" becomes "I _____ a pen" with the blank on a highlighted
            // background.
            int begin = params.indexOf("^");
            if (begin < 0) begin = params.length();
            String str = params.substring(0, begin)
                    .replace("___", "<span style=\"background-color: #BDFD60;\">_____</span>");
            // The result is parsed as HTML so the span styling takes effect.
            question.setText(Html.fromHtml(str));
        } else {
            question.setText("");
        }

        // 添加到单词本
        Button addWord = rootView.findViewById(R.id.btAddword);
        addWord.setText("加入单词本");
        // The 24dp-square icon goes into the second slot of setCompoundDrawables, which places it
        // above the text.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_add_word);
        leftDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        addWord.setCompoundDrawables(null, leftDrawable, null, null);
        addWord.setOnClickListener(new AddWordClickListener(this));

        // 选项
        ActionTouchListener optionClickListener = new ActionTouchListener(4, this);
        itemsContainer = rootView.findViewById(R.id.llItems);
        String items = currentItem.items == null ? "" : currentItem.items;
        // Options are split on CRLF; a null or empty items string gives one array element, so a
        // single row reading "A. " appears.
        String[] optionItems = items.split("\r\n");
        for (int i = 0; i < optionItems.length; i++) {
            // 65 + i cast to char gives the letter, so index 0 is A and index 2 is C.
            String text = (char) (65 + i) + ". " + optionItems[i];
            TextView optView = new TextView(activity);
            optView.setGravity(Gravity.START);
            // The later setPadding call replaces this one, so rows end up with 0 horizontal and
            // 4dp vertical padding.
            optView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0,
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.START;
            params2.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                    getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
            optView.setLayoutParams(params2);

            optView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            optView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                    0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
            optView.setText(text);
            optView.setTextColor(getResources().getColor(R.color.colorAndroidText));
            optView.setBackgroundResource(R.drawable.gradual_blue);

            Drawable icon = ContextCompat.getDrawable(activity, R.drawable.shape_none);
            // If the drawable lookup returns null, the row gets no left drawable.
            if (icon != null) {
                icon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
            }
            optView.setCompoundDrawablePadding(0);
            optView.setCompoundDrawables(icon, null, null, null);
            optView.setOnTouchListener(optionClickListener);
            // The index is stored as an Integer tag on the row.
            optView.setTag(i);
            itemsContainer.addView(optView);
        }

        // Stars reflect the stored scores before any answer is given.
        updateScoresAndStars();
        // 前一个
        NavClickListener3 clickListener = new NavClickListener3(this);
        prevButton.setOnClickListener(clickListener);
        // 后一个
        nextButton.setOnClickListener(clickListener);
        // 技巧
        tipsView = rootView.findViewById(R.id.tvTips);
        tipsView.setOnClickListener(new TipsClickListener2(this));

        // Created last, after all views are wired; onDestroyView cancels it.
        tipTimer = new ActionTimer(10, this);
    }

    // 计算各项平均分和 掌握情况
    public final void updateScoresAndStars() {
        // For a negative unit id, neither the unit totals nor the stars are touched.
        if (unitInfo._id < 0) return;
        double readtotal = 0;
        double writetotal = 0;
        double usetotal = 0;
        int total = 0;
        int right = 0;
        int wrong = 0;
        for (int i = 0; i < unitInfo.m_wordlist.size(); i++) {
            WordData word = unitInfo.m_wordlist.get(i);
            if (word.readscore > 2
                    && word.writescore > 2
                    && (word.ex1score == -1 || word.ex1score > 2)
                    && (word.ex2score == -1 || word.ex2score > 2)) {
                // A word counts as done when its read and write scores are above 2 and each
                // exercise score is -1 or above 2; e.g. 3, 4, -1, 5 counts, but an ex1score of 0
                // does not.
                total++;
            }

            // Only positive scores are summed, so -1 and 0 add nothing.
            if (word.readscore > 0) readtotal += word.readscore;
            if (word.writescore > 0) writetotal += word.writescore;
            if (word.ex1score > 0) usetotal += word.ex1score;
            if (word.ex2score > 0) usetotal += word.ex2score;

            // Each word adds up to four to right, one per "5" score above 2.
            if (word.readscore5 > 2) right++;
            if (word.writescore5 > 2) right++;
            if (word.ex1score5 > 2) right++;
            if (word.ex2score5 > 2) right++;

            // A score counts as wrong when its base value is 0 or more and its "5" counterpart is
            // below 3.
            if (word.readscore >= 0 && word.readscore5 < 3) wrong++;
            if (word.writescore >= 0 && word.writescore5 < 3) wrong++;
            if (word.ex1score >= 0 && word.ex1score5 < 3) wrong++;
            if (word.ex2score >= 0 && word.ex2score5 < 3) wrong++;
        }
        unitInfo.donecount = total;

        if (unitInfo.wordcount > 0) {
            // Totals are averaged over wordcount rather than the list size, divided by 10, and
            // truncated; e.g. 450 over 5 words gives 9.
            unitInfo.readscore = (int) (readtotal / unitInfo.wordcount / 10.0);
            unitInfo.writescore = (int) (writetotal / unitInfo.wordcount / 10.0);
        } else {
            unitInfo.readscore = 0;
            unitInfo.writescore = 0;
        }

        // The use average divides by questionCount minus two per word; e.g. 30 questions and 10
        // words give 10, so a usetotal of 800 yields 8.
        if (unitInfo.m_questionCount - unitInfo.wordcount * 2 > 0) {
            unitInfo.usescore = (int) (usetotal / (unitInfo.m_questionCount - unitInfo.wordcount * 2) / 10.0);
        } else {
            unitInfo.usescore = 0;
        }

        unitInfo.wordwrongcount = wrong;
        DecimalFormat df2 = new DecimalFormat("0.0");
        // Double division means a zero question count does not throw; e.g. 15 right of 20 gives
        // "75.0%".
        unitInfo.wordrightrate = df2.format(right * 100.0 / unitInfo.m_questionCount) + "%";

        // 记忆保持
        if (currentWord.readscore5 >= 3) {
            // The first star needs readscore5 of at least 3.
            star1Image.setImageResource(R.drawable.ic_star_on);
        } else {
            star1Image.setImageResource(R.drawable.ic_star_off);
        }
        // 拼写默写
        if (currentWord.writescore5 >= 3) {
            // The second star needs writescore5 of at least 3.
            star2Image.setImageResource(R.drawable.ic_star_on);
        } else {
            star2Image.setImageResource(R.drawable.ic_star_off);
        }
        // 运用自如
        if (currentWord.ex1score5 == -1 && currentWord.ex2score5 == -1) {
            // With both exercise scores at -1, the third star follows the first two stars.
            if (currentWord.readscore5 >= 3 && currentWord.writescore5 >= 3) {
                star3Image.setImageResource(R.drawable.ic_star_on);
            } else {
                star3Image.setImageResource(R.drawable.ic_star_off);
            }
        } else if ((currentWord.ex1score5 >= 0 && currentWord.ex1score5 < 3)
                || (currentWord.ex2score5 >= 0 && currentWord.ex2score5 < 3)) {
            // Any exercise score from 0 to 2 turns the third star off; otherwise each score is -1
            // or at least 3, and the star turns on.
            star3Image.setImageResource(R.drawable.ic_star_off);
        } else {
            star3Image.setImageResource(R.drawable.ic_star_on);
        }
    }

    // 服务器交互
    @Override
    public final void handleResult(int type, String tag, JSONArray datas, String result) {
        String word;
        // Only type 72 is handled, and any other type is ignored.
        switch (type) {
            // 添加单词返回
            case 72:
                // Matching addWordTag skips replies that belong to other requests.
                if (tag.equals(addWordTag)) {
                    word = currentWord.worden;
                    // Only the exact reply "OK" counts as success, and it also sets the
                    // controller's wordbook refresh flag.
                    if (result.equals("OK")) {
                        MainApp.adController.m_wordbookrefresh = true;
                        result = StringUtils.concat("添加单词“", word, "”成功。");
                    } else {
                        result = StringUtils.concat("未能正确添加单词“", word, "，请稍后再试。");
                    }
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    // 上报掌握度信息
    public final void reportExerciseStats() {
        // Nothing is submitted for a negative unit id.
        if (unitInfo._id < 0) return;

        String m_questionCount = String.valueOf(unitInfo.m_questionCount);
        String kind = String.valueOf(currentWord.wordid);
        // Sent as the word's exercise count plus 2, e.g. 3 exercises give "5".
        String qIndex = String.valueOf(currentWord.exercise.size() + 2);
        String readLv = String.valueOf(currentWord.readscore);
        String writeLv = String.valueOf(currentWord.writescore);
        // ex1score is passed as useLv and ex2score as listenLv.
        String useLv = String.valueOf(currentWord.ex1score);
        String listenLv = String.valueOf(currentWord.ex2score);
        ApiRequestTask postRequest = new ApiRequestTask(activity);
        // The first argument is the fixed value "111", and every argument is passed as a string.
        postRequest.submitWord(String.valueOf(111), m_questionCount,
                kind, qIndex, readLv, writeLv, useLv, listenLv);
    }
}
