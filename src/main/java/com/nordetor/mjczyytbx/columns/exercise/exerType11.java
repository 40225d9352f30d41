/*
 * Runs a fill-in-the-blank exercise for the unit in MainApp.adController.m_CurrentUnit.
 * onViewCreated takes the exercise at StudyingIndex and wires navigation, keypad, audio and
 * wrong-answer-book controls. It then lays the question out as wrapped rows of word and blank
 * TextViews, and builds each blank's expected answer from the answer groups. selectBlank
 * highlights one blank and refills letterLayout with a shuffled letter keypad for it. The static
 * checkAnswers scores the blanks, stores and submits the result, and navigateToType opens the
 * fragment for another exercise's qtype. blankViews, currentExercise and selectedIndex are the
 * state these share.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.WrongBookToggleListener;
import unnamed.ApiRequestTask;
import unnamed.ExerciseBackListener;
import unnamed.BlankClickListener;
import unnamed.BlankSlot;
import unnamed.ActionTimer;
import unnamed.AudioPlayListener;
import unnamed.CountdownPeekClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.GoBackClickListener;
import unnamed.KeyTouchListener;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.MenuClickListener3;
import unnamed.NavClickListener2;
import unnamed.PreparedDispatcher;
import unnamed.StringUtils;

public class exerType11 extends MainFragment {
    /**
     * Captured once when the fragment is built, so StudyingIndex, m_exerlist and _id are all read
     * from whichever unit was current at that moment.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public LinearLayout letterLayout;
    public KeyTouchListener keyTouchListener;
    public ImageView audioButton;
    public int selectedIndex = 0;
    public Button prevButton, nextButton;
    public ActionTimer hintTimer;
    public ImageView statusImage;
    public TextView tipsText;
    /**
     * Raw list of BlankSlot objects in the order their "___" tokens appear across all sentence
     * lines, so a slot's list position equals its index field.
     */
    public ArrayList blankViews;
    /**
     * Static, so it is shared by every instance; onViewCreated resets it to -1 each time a view is
     * created.
     */
    public static int defaultIndex;
    public MediaPlayer mediaPlayer;
    public ExerData currentExercise;
    /**
     * Filled by the callback handed to WrongBookToggleListener and compared in handleResult, so
     * only the matching server reply produces a toast.
     */
    public String requestTag;

    /**
     * Looks up the target exercise by list position, so index must lie within m_exerlist. qtype 11
     * and 13 both open this same exercise screen, and any qtype without a case, such as 10 or 12,
     * navigates nowhere.
     */
    public static void navigateToType(exerType11 fragment, int index) {

        // 获取目标题目
        ExerData next = fragment.unitInfo.m_exerlist.get(index);
        switch (next.qtype) {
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
        }
    }

    /**
     * Returns early when no blanks exist, leaving useranswer, the scores and submited untouched.
     * toComplete only decides whether the right or wrong sound plays; the scoring and submission
     * happen either way.
     */
    public static void checkAnswers(exerType11 fragment, boolean toComplete) {
        if (fragment.blankViews == null || fragment.blankViews.size() <= 0)
            return;

        StringBuilder answers = new StringBuilder();
        int correct = 0;
        for (Object obj : fragment.blankViews) {
            BlankSlot blank = (BlankSlot) obj;
            String text = blank.textView.getText().toString();
            // Each blank's text is followed by "^", and the last one is cut off below, so typed
            // "go" and "went" become "go^went". The non-empty check above guarantees there is a
            // trailing "^" to remove.
            answers.append(text).append("^");

            if (blank.matches(text)) {
                ++correct;
                blank.textView.setTextColor(fragment.getResources().getColor(R.color.colorRight));
            } else {
                blank.textView.setTextColor(fragment.getResources().getColor(R.color.colorWrong));
            }
        }

        fragment.currentExercise.useranswer = answers.substring(0, answers.length() - 1);
        //计算得分
        fragment.currentExercise.score100 = Math.round(correct * 1000 / fragment.blankViews.size());
        // Stars come from integer division by 200, so a score of 666 gives 3 and 1000 gives 5.
        // Reaching 3 stars needs at least 600, which with three blanks means two right.
        fragment.currentExercise.score5 = fragment.currentExercise.score100 / 200;

        // Formats the stored answer for display, for example "a^b/c^d" becomes "【a】【b】/【c】【d】".
        // Groups stay separated by "/", and each blank is bracketed.
        String answer = "【" + fragment.currentExercise.answer.replace("/", "】/【").replace("^", "】【") + "】";
        fragment.tipsText.setText(StringUtils.concat("正确答案：", answer));

        //更新星级显示
        if (fragment.currentExercise.score5 >= 0) {
            if (fragment.currentExercise.score5 >= 3) {    //大于等于3星
                fragment.statusImage.setImageLevel(1);
                if (toComplete) {
                    fragment.activity.playRightSound();
                }
            } else {
                fragment.statusImage.setImageLevel(0);
                if (toComplete) {
                    fragment.activity.playWrongSound();
                }
            }
        } else {
            fragment.statusImage.setImageLevel(2);
        }

        // Only units with a positive _id are flagged as updated and sent to the server. The
        // wrong-answer book (-400) and other non-positive ids keep the score locally only.
        if (fragment.unitInfo._id > 0) {
            fragment.unitInfo.dataupdated = true;
            ApiRequestTask task = new ApiRequestTask(fragment.activity);

            String boxId = String.valueOf(130);
            String exId = String.valueOf(fragment.currentExercise.index);
            String itemId = String.valueOf(fragment.currentExercise._id);
            String stars = String.valueOf(fragment.currentExercise.score5);
            String score = String.valueOf(fragment.currentExercise.score100);

            task.submitExercise(boxId, exId, itemId, stars, score, fragment.currentExercise.useranswer);
        }

        //标记为已经回答
        fragment.currentExercise.submited = true;
    }

    @Override
    public final void handleResult(int command, String identify, JSONArray jArray, String resultMessage) {
        // Reacts only to command 132 replies whose identify equals the tag recorded from the
        // wrong-book button. In the wrong-answer book (-400) the verb is "remove", otherwise
        // "add", and a resultMessage of "OK" picks the success wording.
        if (command == 132 && identify.equals(requestTag)) {
            String action = unitInfo._id == -400 ? "移出" : "添加";

            String summary;
            if (resultMessage.equals("OK")) {
                summary = action.concat("错题本成功。");
            } else {
                summary = StringUtils.concat("未能正确", action, "错题本，请稍后再试。");
            }
            Toast.makeText(activity, summary, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is assigned before inflation so it is set whenever the view exists.
        pageName = "ExerType11";
        return inflater.inflate(R.layout.fragment_exertype11, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The player exists only when an audio file was found, so it is null-checked. It is
        // stopped if playing, released, and nulled so later code sees no player. hintTimer exists
        // only when the exercise has an answer, so it is checked too.
        super.onDestroyView();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (hintTimer != null) {
            hintTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // _id -400 identifies the wrong-answer book; it changes the title here and, below, the
        // fallback screen and the wrong-book button's wording.
        if (unitInfo._id == -400) {
            activity.setTitles("错题本", "提示填空题");
        } else {
            activity.setTitles("同步练习", "提示填空题");
        }

        // currentExercise is assigned inside the condition, only when StudyingIndex is in range.
        // If the index is past the end or the entry is null, the user is sent back to the book or
        // start screen before any view is wired, and nothing below runs.
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size() || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            //当前题目不存在时跳转
            if (unitInfo._id == -400) {
                activity.navController.navigate(R.id.id_exerbook);
            } else {
                activity.navController.navigate(R.id.id_exerstart);
            }
            return;
        }

        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        Button btnGoback;
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        btnGoback = rootView.findViewById(R.id.btGoback);
        statusImage = rootView.findViewById(R.id.ivIfdo);
        LinearLayout questionLayout = rootView.findViewById(R.id.llQuestions);
        tipsText = rootView.findViewById(R.id.tvTips);
        letterLayout = rootView.findViewById(R.id.llLetters);
        audioButton = rootView.findViewById(R.id.ivAudio);
        Button leftSideButton;
        Button rightSideButton;
        Button enterKey;
        Space spGoback;

        // Resets the shared static each time this screen builds its view.
        defaultIndex = -1;

        leftSideButton = rootView.findViewById(R.id.btClear);
        rightSideButton = rootView.findViewById(R.id.btDel);
        enterKey = rootView.findViewById(R.id.btOK);

        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener3<>(this, unitInfo, 4));
        int totalCount = unitInfo.m_exerlist.size();
        // Shows a 1-based position: StudyingIndex 0 in a five-exercise unit reads "1/5".
        tvTitle.setText(String.format(Locale.CHINESE, "同步测验（提示填空） %d/%d", unitInfo.StudyingIndex + 1, totalCount));

        prevButton.setText("上一题");
        // "Previous" is hidden on the first exercise, and the next button reads "end" instead of
        // "continue" on the last one.
        if (unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        if (unitInfo.StudyingIndex == (totalCount - 1)) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }

        spGoback = rootView.findViewById(R.id.spGoback);
        // When m_Exerstate is 0 the go-back button and its spacer are both removed from layout
        // (GONE, not INVISIBLE). Otherwise both are shown and the button gets its listener.
        if (unitInfo.m_Exerstate == 0) {
            btnGoback.setVisibility(View.GONE);
            spGoback.setVisibility(View.GONE);
        } else {
            btnGoback.setVisibility(View.VISIBLE);
            spGoback.setVisibility(View.VISIBLE);

            btnGoback.setOnClickListener(new GoBackClickListener(this));
        }

        TextView tvExerInfo = rootView.findViewById(R.id.tvExerciseInfo);
        tvExerInfo.setText(currentExercise.instruction);

        // One listener instance serves both navigation buttons.
        NavClickListener2 navClickListener = new NavClickListener2(this);
        prevButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);

        // Two KeyTouchListener instances: the one built with 0 goes on the clear, delete and OK
        // keys, and the one built with 1 is kept in a field so selectBlank can attach it to every
        // letter key it creates.
        KeyTouchListener controlKeyListener = new KeyTouchListener(this, 0);
        keyTouchListener = new KeyTouchListener(this, 1);
        leftSideButton.setText("清空");
        enterKey.setText("确定");
        rightSideButton.setText("删除");

        leftSideButton.setOnTouchListener(controlKeyListener);
        rightSideButton.setOnTouchListener(controlKeyListener);
        enterKey.setOnTouchListener(controlKeyListener);

        String cue = currentExercise.media;
        AudioPlayListener audioPlayListener = new AudioPlayListener(this);
        // Builds the audio path from filesDir, "/book", the current book id, "/audio/" and the
        // exercise's media name.
        String audioPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/", cue);
        File target = new File(audioPath);

        // Audio is enabled only for an existing, non-empty regular file. The path is stored as the
        // button's tag, and the player and its listeners are created before the listener's onClick
        // is called directly, so that call already sees mediaPlayer. Otherwise the button is
        // hidden and mediaPlayer stays null.
        if (target.exists() && target.isFile() && target.length() > 0) {
            //找到对应的音频文件
            audioButton.setVisibility(View.VISIBLE);
            audioButton.setTag(audioPath);
            audioButton.setImageLevel(1);
            audioButton.setImageResource(R.drawable.ic_playdd);
            audioButton.setOnClickListener(audioPlayListener);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedDispatcher(18, this));
            mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(20, this));

            audioPlayListener.onClick(audioButton);
        } else {
            audioButton.setImageResource(R.drawable.ic_playdd);
            audioButton.setVisibility(View.GONE);
        }

        int itemId = currentExercise._id;
        Drawable drawable;
        Button exerciseButton = rootView.findViewById(R.id.btAddexercise);
        if (unitInfo._id == -400) {
            exerciseButton.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            exerciseButton.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        exerciseButton.setCompoundDrawables(null, drawable, null, null);
        // The lambda records the request tag that handleResult later matches against.
        exerciseButton.setOnClickListener(new WrongBookToggleListener(this, unitInfo, itemId, tag -> requestTag = tag));

        String correctAnswer = currentExercise.answer;
        // The "tap to peek" hint, with the formatted answer kept as the view's tag, and the
        // ActionTimer exist only when the exercise has an answer. Without one the tips view is
        // hidden and hintTimer stays null.
        if(!TextUtils.isEmpty(correctAnswer)) {
            String hintString = "【" + correctAnswer.replace("/", "】/【").replace("^", "】【") + "】";
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("点击偷看");
            tipsText.setTag(hintString);
            tipsText.setOnClickListener(new CountdownPeekClickListener(this));

            hintTimer = new ActionTimer(15, this);
        } else {
            tipsText.setVisibility(View.GONE);
        }

        //生成填空试题
        blankViews = new ArrayList();
        String sentence = currentExercise.question;
        if(!TextUtils.isEmpty(correctAnswer) && !TextUtils.isEmpty(sentence)) {
            ArrayList wdOptions = new ArrayList();

            //按答案组拆分每个填空的答案
            String[] items = correctAnswer.split("/");
            for (int i = 0; i < items.length; ++i) {
                wdOptions.add(correctAnswer.split("/")[i].split("\\^"));
            }

            //解析句子元素
            for (String line : sentence.split("\\^")) {
                //保留边缘空隙
                int maxWidth = MainApp.screenWidth - (int) (64 * MainApp.screenScale + 0.5f);
                int length = 0;
                LinearLayout layout = null;

                for (String segment : line.split(" ")) {
                    int width;

                    //添加填空
                    if (segment.equals("___")) {
                        BlankSlot item = new BlankSlot();
                        // The number of blanks created so far, so the n-th "___" across all lines
                        // takes element n of every answer group.
                        int wdIndex = blankViews.size();
                        item.index = -1;
                        item.answer = "";
                        item.longest = "";
                        item.longestLength = 0;
                        if (item.options == null) {
                            item.options = new String[]{};
                        }

                        //从各组答案中记录选项和答案
                        for (Object subObj : wdOptions) {
                            String[] wordArray = (String[]) subObj;
                            item.options = (String[]) Arrays.copyOf(item.options, item.options.length + 1);
                            if (wdIndex < wordArray.length) {
                                item.options[item.options.length - 1] = wordArray[wdIndex];

                                if (wordArray[wdIndex].length() > item.longestLength) {
                                    item.longestLength = wordArray[wdIndex].length();
                                    item.longest = wordArray[wdIndex];

                                    item.answer += "/" + wordArray[wdIndex];
                                }
                            } else {
                                item.options[item.options.length - 1] = "";
                            }
                        }

                        //记录填空序号
                        item.index = blankViews.size();
                        blankViews.add(item);

                        //在句子中添加填空
                        item.textView = new TextView(activity);
                        item.textView.setTypeface(Typeface.MONOSPACE);  //宽度相等
                        item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        item.textView.setTextColor(getResources().getColor(R.color.colorBlack));
                        item.textView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        item.textView.setGravity(Gravity.CENTER);

                        //测量文本宽度
                        float wordWidth = item.textView.getPaint().measureText(item.longest + "XXXX");
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) wordWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                        lp.gravity = Gravity.CENTER;
                        item.textView.setLayoutParams(lp);

                        //记录长度
                        width = (int) wordWidth + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2;

                        //超出线宽，创建新行
                        if (layout == null || (length + width) > maxWidth) {
                            layout = new LinearLayout(activity);
                            LinearLayout.LayoutParams params = StringUtils.createLayoutParams(layout, 0, Gravity.LEFT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.LEFT;
                            layout.setLayoutParams(params);

                            questionLayout.addView(layout);
                        } else {
                            //累计新的长度
                            width += length;
                        }
                        length = width;
                        layout.addView(item.textView);

                        //点击响应
                        item.textView.setOnClickListener(new BlankClickListener(this, item));
                        // Skips the word-view code, since the blank is already placed.
                        continue;
                    }

                    //添加单词
                    TextView wdView = new TextView(activity);
                    wdView.setGravity(Gravity.CENTER);
                    wdView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                    lp.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0);
                    lp.gravity = Gravity.BOTTOM;
                    wdView.setLayoutParams(lp);

                    wdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    wdView.setText(segment);
                    wdView.setGravity(Gravity.BOTTOM);
                    wdView.setTextColor(getResources().getColor(R.color.colorAndroidText));

                    // Measured text plus padding, which is zero here, plus the same two-dp4
                    // allowance used for blanks.
                    width = (int) wdView.getPaint().measureText(segment) + wdView.getPaddingLeft() + wdView.getPaddingRight();
                    width = width + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2;

                    //超出线宽，创建新行
                    if (layout == null || (length + width) > maxWidth) {
                        layout = new LinearLayout(activity);
                        LinearLayout.LayoutParams params = StringUtils.createLayoutParams(layout, 0, Gravity.LEFT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.LEFT;
                        layout.setLayoutParams(params);

                        questionLayout.addView(layout);
                    } else {
                        //累计新的长度
                        width += length;
                    }
                    length = width;

                    //在句子中添加单词
                    layout.addView(wdView);
                }

                //每句后添加分隔线
                View splitView = new View(activity);
                LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.App_size_dp1), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                splitView.setLayoutParams(params);
                splitView.setBackgroundColor(getResources().getColor(R.color.colorSplitGray));
                questionLayout.addView(splitView);
            }

            //激活第一个填空
            selectBlank(0);

            // A score of zero or more means the exercise was answered before, so its stars, typed
            // answers and the correct answer are restored. A negative score shows level 2 instead.
            if (currentExercise.score5 >= 0) {
                //更新星级显示
                if (currentExercise.score5 >= 3) {    //大于等于3星
                    statusImage.setImageLevel(1);
                } else {
                    statusImage.setImageLevel(0);
                }

                if (blankViews != null) {
                    String answer = currentExercise.useranswer;

                    if (answer != null) {
                        // Restores only when the count matches the blanks. Java's split drops
                        // trailing empty strings, so a stored "go^" yields one element and is not
                        // restored for two blanks. Each answer is shown bold through Html.fromHtml
                        // and colored by the slot's own match test.
                        String[] answers = answer.split("\\^");

                        //答案数量与填空数量不一致时不恢复
                        if (blankViews.size() == answers.length) {
                            //展示答案内容
                            for (int i = 0; i < blankViews.size(); ++i) {
                                BlankSlot blank = (BlankSlot) blankViews.get(i);

                                String fillAnswer = answers[i];
                                blank.textView.setText(Html.fromHtml("<b>" + fillAnswer + "</b>"));

                                if (blank.matches(fillAnswer)) {    //填对
                                    blank.textView.setTextColor(getResources().getColor(R.color.colorRight));
                                } else {    //填错
                                    blank.textView.setTextColor(getResources().getColor(R.color.colorWrong));
                                }
                            }
                        }
                    }

                    //更新标签
                    String correctText = "【" + correctAnswer.replace("/", "】/【").replace("^", "】【") + "】";
                    tipsText.setText(StringUtils.concat("正确答案：", correctText));
                }
            } else {
                statusImage.setImageLevel(2);
            }
        }
    }

    /**
     * Does nothing until onViewCreated has set both blankViews and letterLayout. selectedIndex is
     * stored even for an out-of-range index, but then no blank is highlighted and the keypad is
     * left unchanged.
     */
    public final void selectBlank(int index) {
        if(blankViews != null && letterLayout != null) {
            selectedIndex = index;

            //选择在第几个填空上操作
            BlankSlot selected = null;
            for (int i = 0; i < blankViews.size(); ++i) {
                BlankSlot slot = (BlankSlot) blankViews.get(i);
                if (i == index) {
                    slot.textView.setBackgroundResource(R.drawable.layer_editing);

                    selected = slot;
                } else {
                    slot.textView.setBackgroundResource(R.drawable.layer_edit);
                }
            }

            //创建散字母选择框
            if (selected != null) {
                //清空布局视图
                letterLayout.removeAllViews();

                // Strips the "/" separators from the accumulated answer, so "/go/goes" becomes
                // "gogoes". The loop below then keeps each character once in first-seen order,
                // giving g, o, e, s, with case kept as written.
                String answer = selected.answer.trim().replace("/","");
                int length = answer.length();

                // An empty answer leaves the keypad cleared with no keys.
                if(length > 0) {
                    ArrayList letters = new ArrayList();

                    for (int i = 0; i < length; ++i) {
                        String letter = answer.substring(i, i + 1);

                        if (!letters.contains(letter))
                            letters.add(letter);
                    }

                    //准备补足的字母
                    int totalLetterCount = letters.size() + MainApp.adController.m_AddLetter;
                    if (totalLetterCount < (26 - MainApp.adController.m_AddLetter)) {
                        while (letters.size() < totalLetterCount) {
                            // 97 plus a value in [0, 26) casts to a character from 'a' to 'z';
                            // duplicates are simply redrawn.
                            String letter = String.valueOf((char) (97 + Math.random() * 26));

                            if (!letters.contains(letter))
                                letters.add(letter);
                        }
                    } else {
                        //补充完整
                        for (int i = 0; i < 26; ++i) {
                            String letter = String.valueOf((char) (97 + i));

                            if (!letters.contains(letter))
                                letters.add(letter);
                        }
                    }

                    //进行字母交乱
                    Collections.shuffle(letters);

                    //按可用宽度计算每行字母数量
                    int fixWidth = getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
                    int fixAndMargin = fixWidth + getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2;
                    int availWidth = MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2;
                    int numPerLine = availWidth / fixAndMargin;
                    int lineCount = (int) Math.ceil((double) letters.size() / numPerLine);

                    int letperOepr = (int) Math.ceil((double) letters.size() / lineCount);
                    LinearLayout letterRow = null;

                    for (int i = 0; i < letters.size(); ++i) {
                        // Index 0 always starts a row, so letterRow is set before the first key is
                        // added.
                        if ((i % letperOepr) == 0) {
                            letterRow = new LinearLayout(activity);
                            LinearLayout.LayoutParams params = StringUtils.createLayoutParams(letterRow, 0, Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER;
                            letterRow.setLayoutParams(params);
                            letterLayout.addView(letterRow);
                        }

                        TextView letterText = new TextView(activity);
                        letterText.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp44), getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                        lp.gravity = Gravity.CENTER;
                        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        letterText.setLayoutParams(lp);

                        letterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        letterText.setTypeface(Typeface.MONOSPACE);  //宽度相等
                        letterText.setText((CharSequence) letters.get(i));
                        letterText.setTextColor(getResources().getColor(R.color.colorWhite));
                        letterText.setBackgroundResource(R.drawable.gradual_accent);
                        // Every letter key shares the listener created with 1 in onViewCreated.
                        letterText.setOnTouchListener(keyTouchListener);
                        letterRow.addView(letterText);
                    }
                }
            }
        }
    }
}
