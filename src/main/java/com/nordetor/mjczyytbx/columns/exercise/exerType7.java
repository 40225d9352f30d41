/*
 * A fragment screen for one single-blank fill-in exercise, taken from the current unit's exercise
 * list at StudyingIndex. onViewCreated lays the question sentence out as wrapped rows of word
 * views around one blank box, and builds a shuffled letter keyboard from the answer's letters plus
 * extra ones. It also restores any earlier result, starts the item's audio when its file exists,
 * and wires the wrong-book toggle. The static checkAnswer grades the blank's text against the
 * slash-separated accepted answers, stores score5 and useranswer on the item, and submits the
 * result for normal units. checkAnswer reads blankView, tipsView, resultIcon and currentItem, so
 * it relies on onViewCreated having set them first.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.AudioClickListener5;
import unnamed.ExerciseBackListener;
import unnamed.ActionTimer;
import unnamed.KeyTouchListener2;
import unnamed.GoBackClickListener;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.MenuClickListener7;
import unnamed.PageNavListener;
import unnamed.PreparedDispatcher;
import unnamed.StringUtils;
import unnamed.TipClickListener;
import unnamed.WrongBookToggleListener;

/**
 * Nearly all state is public so that the listener classes built with this fragment can reach it,
 * and the static helpers receive the fragment as tp.
 */
public class exerType7 extends MainFragment {
    /**
     * Shows "点击提示" with the tip text kept in its tag until the item is graded; after grading it
     * shows the correct answer instead.
     */
    public TextView tipsView;

    /**
     * Built at the end of every onViewCreated, with or without audio, and cancelled in
     * onDestroyView.
     */
    public ActionTimer actionTimer;
    /**
     * Only created when the item's audio file exists; otherwise it stays null, and onDestroyView
     * skips it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * The blank box the user fills. If the sentence holds several "___" words, only the last one
     * built is kept here, and it stays null when there is none or when the answer is null.
     */
    public TextView blankView;
    public Button nextButton, prevButton;

    public ExerData currentItem;
    /**
     * Read once, when the fragment object is created. An _id of -400 marks wrong-book mode
     * throughout this class, and a positive _id is needed for results to be submitted.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public ImageView audioButton, resultIcon;

    /**
     * Length of the longest slash-separated accepted answer, left at zero when the answer is null.
     */
    public int maxLen = 0;
    /**
     * Set through the WrongBookToggleListener callback, and matched against jAct in handleResult
     * so that only this screen's request raises a toast.
     */
    public String tag;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "ExerType7";
        return inflater.inflate(R.layout.fragment_exertype7, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Stops the player only if it is playing, then releases it and clears the field, so a
        // later destroy does not touch a released player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (actionTimer != null) actionTimer.cancel();
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (unitInfo._id == -400) activity.setTitles("错题本", "填空题");
        else activity.setTitles("同步练习", "填空题");

        // Leaves for the wrong book or the exercise start screen when the index is past the list
        // end or the slot is null, before any view is looked up; the assignment inside the
        // condition sets currentItem for the rest of the method.
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size() || (currentItem = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            if (unitInfo._id == -400) activity.navController.navigate(R.id.id_exerbook);
            else activity.navController.navigate(R.id.id_exerstart);
            return;
        }
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);

        Button btGoback = rootView.findViewById(R.id.btGoback);
        resultIcon = rootView.findViewById(R.id.ivIfdo);
        LinearLayout llQuestions = rootView.findViewById(R.id.llQuestions);
        audioButton = rootView.findViewById(R.id.ivAudio);
        tipsView = rootView.findViewById(R.id.tvTips);
        LinearLayout llLetters = rootView.findViewById(R.id.llLetters);
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener7(this));

        int queCount = unitInfo.m_exerlist.size();
        // With StudyingIndex 0 in a list of 10 items, the title ends in "1/10".
        tvTitle.setText(String.format(Locale.CHINESE, "同步测验（单空格填空） %d/%d", unitInfo.StudyingIndex + 1, queCount));
        prevButton.setText("上一题");
        // The first item hides the previous button; INVISIBLE keeps its space, so the row layout
        // does not shift.
        if (unitInfo.StudyingIndex == 0) prevButton.setVisibility(View.INVISIBLE);
        else prevButton.setVisibility(View.VISIBLE);
        // On the last item the next button reads "结束" rather than "继续".
        if (unitInfo.StudyingIndex == queCount - 1) nextButton.setText("结束");
        else nextButton.setText("继续");

        Space spGoback = rootView.findViewById(R.id.spGoback);
        // An m_Exerstate of 0 hides both the go-back button and its spacer; any other value shows
        // them and attaches the listener.
        if (unitInfo.m_Exerstate == 0) {
            btGoback.setVisibility(View.GONE);
            spGoback.setVisibility(View.GONE);
        } else {
            btGoback.setVisibility(View.VISIBLE);
            spGoback.setVisibility(View.VISIBLE);
            btGoback.setOnClickListener(new GoBackClickListener(this));
        }


        TextView tvExerciseInfo = rootView.findViewById(R.id.tvExerciseInfo);
        tvExerciseInfo.setText("    请在空格处填空。完成后点击确认按钮。");


        //导航执行
        View.OnClickListener navListener = new PageNavListener(this);
        prevButton.setOnClickListener(navListener);
        nextButton.setOnClickListener(navListener);
        //键盘操作
        KeyTouchListener2 keyListener = new KeyTouchListener2(this, 0);
        Button btClear = rootView.findViewById(R.id.btClear);
        Button btDel = rootView.findViewById(R.id.btDel);
        Button btOK = rootView.findViewById(R.id.btOK);
        btClear.setText("清空");
        btOK.setText("确定");
        btDel.setText("删除");
        btClear.setOnTouchListener(keyListener);
        btDel.setOnTouchListener(keyListener);
        btOK.setOnTouchListener(keyListener);

        // With a null answer, the sentence, the keyboard and the restored result are all skipped,
        // and only the audio and wrong-book parts below run.
        if (currentItem.answer != null) {
            String blanks = "";
            maxLen = 0;
            // For "is/are", maxLen becomes 3 and blanks becomes "are". Because the test is
            // strictly greater, a tie keeps the earlier alternative.
            for (String s : currentItem.answer.split("/")) {
                if (s.length() > maxLen) {
                    maxLen = s.length();
                    blanks = s;
                }
            }
            if (currentItem.question != null && currentItem.question.trim().length() > 0) {
                int pos = currentItem.question.indexOf("##");
                // Text before the first "##" is the sentence; text after it is the tip. A
                // hint with no "##" is taken whole as the sentence, with no tip.
                String hint = pos >= 0 ? currentItem.question.substring(0, pos) : currentItem.question;
                String tips = pos >= 0 ? currentItem.question.substring(pos + 2) : "";
                if (tips.length() > 0) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("点击提示");
                    tipsView.setTag(tips);
                    tipsView.setOnClickListener(new TipClickListener(this));
                } else tipsView.setVisibility(View.GONE);
                TextView itemView;
                String[] spItems = hint.split(" ");
                // Usable row width is screenWidth minus 64dp, rounded to pixels. Words wrap to a
                // new row once the running width would pass it.
                int maxWidth = MainApp.screenWidth - (int) (64 * MainApp.screenScale + 0.5f);
                LinearLayout lineBC = null;
                int lineWidth = 0;
                for (String s : spItems) {
                    s = s.trim();
                    // Any word containing "___" becomes a blank box. Its other characters are
                    // dropped, except for a trailing punctuation mark, which is added as its own
                    // view.
                    if (s.indexOf("___") >= 0) {
                        itemView = new TextView(activity);
                        itemView.setTypeface(Typeface.MONOSPACE);
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        itemView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        itemView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                        // The box is as wide as the longest answer plus four "X" characters in its
                        // own 20sp monospace paint, so any accepted answer fits with room to
                        // spare.
                        float w = itemView.getPaint().measureText(blanks + "XXXX");
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) w, ViewGroup.LayoutParams.WRAP_CONTENT);
                        p.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        itemView.setLayoutParams(p);
                        itemView.setTextColor(getResources().getColor(R.color.colorBlack));
                        itemView.setBackgroundResource(R.drawable.layer_edit);
                        blankView = itemView;
                        // Adds both 4dp side margins, so the running row width matches the space
                        // the box actually takes.
                        int iw = (int) (w + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2);
                        // Opens a new row when there is none yet or when the box would overflow; a
                        // new row's width then starts at this item alone.
                        if (lineBC == null || ((lineWidth + iw) > maxWidth)) {
                            lineBC = new LinearLayout(activity);
                            LinearLayout.LayoutParams lbc1 = StringUtils.createLayoutParams(lineBC, 0, Gravity.LEFT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lbc1.gravity = Gravity.LEFT;
                            lineBC.setLayoutParams(lbc1);
                            llQuestions.addView(lineBC);
                            lineWidth = iw;
                        } else lineWidth += iw;
                        lineBC.addView(itemView);

                        // A "___" word has at least three characters, so taking the last one
                        // cannot fail. For "___?", a separate "?" view follows the box.
                        String ci = s.substring(s.length() - 1);
                        if (ci.equals(".") || ci.equals("?") || ci.equals("!") || ci.equals(",") || ci.equals("。") || ci.equals("？") || ci.equals("！") || ci.equals("，")) {
                            TextView textView = new TextView(activity);
                            textView.setTypeface(Typeface.MONOSPACE);
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setPadding(0, 0, 0, 0);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                            textView.setText(ci);
                            textView.setTextColor(getResources().getColor(R.color.colorAndroidText));
                            // Punctuation has zero padding and no margins, so its measured text
                            // width is all it adds to the row.
                            float cw = textView.getPaint().measureText(ci);
                            cw += textView.getPaddingLeft() + textView.getPaddingRight();
                            if (lineWidth + (int) cw > maxWidth) {
                                lineBC = new LinearLayout(activity);
                                LinearLayout.LayoutParams lbc1 = StringUtils.createLayoutParams(lineBC, 0, Gravity.LEFT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lbc1.gravity = Gravity.LEFT;
                                lineBC.setLayoutParams(lbc1);
                                llQuestions.addView(lineBC);
                                lineWidth = (int) cw;
                            } else lineWidth += (int) cw;
                            lineBC.addView(textView);
                        }
                    } else {
                        itemView = new TextView(activity);
                        itemView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        itemView.setPadding(0, 0, 0, 0);
                        ViewGroup.MarginLayoutParams yf1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        yf1.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        itemView.setLayoutParams(yf1);
                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        itemView.setText(s);
                        itemView.setTextColor(getResources().getColor(R.color.colorAndroidText));

                        // Plain words are measured in their own paint at 20sp; unlike the blank,
                        // they are not monospace.
                        float w = itemView.getPaint().measureText(s);
                        w += itemView.getPaddingLeft() + itemView.getPaddingRight();
                        // Counts both side margins, as for the blank box.
                        w += getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2;
                        if (lineBC == null || ((lineWidth + (int) w) > maxWidth)) {
                            lineBC = new LinearLayout(activity);
                            LinearLayout.LayoutParams lbc1 = StringUtils.createLayoutParams(lineBC, 0, Gravity.LEFT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lbc1.gravity = Gravity.LEFT;
                            lineBC.setLayoutParams(lbc1);
                            llQuestions.addView(lineBC);
                            lineWidth = (int) w;
                        } else lineWidth += (int) w;
                        lineBC.addView(itemView);
                    }
                }
            }
            // The keyboard draws on every character of the answer with the slashes removed;
            // "is/are" gives "isare", whose distinct letters are i, s, a, r and e.
            String s = currentItem.answer.trim().replace("/", "");
            int itemCount = s.length();
            if (itemCount > 0) {
                ArrayList<String> letters = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    String ci = s.substring(i, i + 1);
                    if (!letters.contains(ci)) letters.add(ci);
                }
                // The target key count is the number of distinct answer characters plus the
                // m_AddLetter extras.
                itemCount = letters.size() + MainApp.adController.m_AddLetter;
                // Below 26 − m_AddLetter, random letters fill up to the target; (char)(random × 26
                // + 97) always falls in 'a' to 'z'. Otherwise every missing lowercase letter is
                // added.
                if (itemCount < (26 - MainApp.adController.m_AddLetter)) {
                    while (letters.size() < itemCount) {
                        s = String.valueOf((char) (Math.random() * 26.0d + 97.0d));
                        if (!letters.contains(s)) letters.add(s);
                    }
                } else {
                    for (int i = 0; i < 26; i++) {
                        s = String.valueOf((char) (i + 97));
                        if (!letters.contains(s)) letters.add(s);
                    }
                }
                // Shuffled so that the answer's letters do not appear first, in answer order.
                Collections.shuffle(letters);
                // itemCount is reused here as the width of one key cell: the 44dp key plus a 1dp
                // margin on each side.
                itemCount = getResources().getDimensionPixelSize(R.dimen.App_size_dp44) + getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2;
                // The first value is how many cells fit across the screen minus 12dp on each side;
                // it is then turned into a row count.
                int lines = (MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2) / itemCount;
                lines = (int) Math.ceil((double) letters.size() / lines);
                // Spreads the keys evenly over the rows. With 10 keys and 7 that fit, this gives 2
                // rows and then 5 keys per row, rather than 7 and 3.
                itemCount = (int) Math.ceil((double) letters.size() / lines);
                KeyTouchListener2 letterTouchListener = new KeyTouchListener2(this, 1);
                LinearLayout currentLine = null;
                for (int i = 0; i < letters.size(); i++) {
                    // A new centred row starts every itemCount keys, so the first pass always
                    // creates one before currentLine is used.
                    if ((i % itemCount) == 0) {
                        currentLine = new LinearLayout(activity);
                        LinearLayout.LayoutParams lbc1 = StringUtils.createLayoutParams(currentLine, 0, Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lbc1.gravity = Gravity.CENTER;
                        currentLine.setLayoutParams(lbc1);
                        llLetters.addView(currentLine);
                    }
                    TextView textView = new TextView(activity);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams yf1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp44), getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                    yf1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    yf1.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                    textView.setLayoutParams(yf1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    textView.setTypeface(Typeface.MONOSPACE);
                    textView.setText(letters.get(i));
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                    textView.setBackgroundResource(R.drawable.gradual_accent);
                    textView.setOnTouchListener(letterTouchListener);
                    currentLine.addView(textView);
                }
            }
            // A score5 below zero means unanswered and shows icon level 2; 3 and above shows level
            // 1, and anything else level 0.
            int nStatus = currentItem.score5;
            if (nStatus >= 0) {
                if (nStatus >= 3) resultIcon.setImageLevel(1);
                else resultIcon.setImageLevel(0);
                // Puts the saved answer back into the box and colours it by an exact match against
                // each trimmed alternative, the same test that checkAnswer uses.
                if (blankView != null && currentItem.useranswer != null) {
                    blankView.setText(currentItem.useranswer);
                    boolean isok = false;
                    for (String blank : currentItem.answer.split("/")) {
                        if (currentItem.useranswer.equals(blank.trim())) {
                            isok = true;
                            break;
                        }
                    }
                    if (!isok) blankView.setTextColor(getResources().getColor(R.color.colorWrong));
                    else blankView.setTextColor(getResources().getColor(R.color.colorRight));
                    tipsView.setText(StringUtils.concat("正确答案：", currentItem.answer.trim()));
                }
            } else resultIcon.setImageLevel(2);
        }

        actionTimer = new ActionTimer(20, this);
        String audioName = currentItem.media;
        AudioClickListener5 audioClickListener = new AudioClickListener5(this);
        // The path is built as filesDir + "/book" + the book ID + "/audio/" + the item's media
        // name.
        audioName = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/", audioName);
        File f = new File(audioName);
        // Audio is only offered for an existing, non-empty regular file; otherwise the button is
        // hidden.
        if (f.exists() && f.isFile() && f.length() > 0) {
            audioButton.setVisibility(View.VISIBLE);
            audioButton.setTag(audioName);
            audioButton.setImageLevel(1);
            audioButton.setOnClickListener(audioClickListener);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedDispatcher(20, this));
            mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(22, this));
            // The player and its listeners exist before the click listener is invoked once
            // directly, as if the button had been tapped.
            audioClickListener.onClick(audioButton);
        } else {
            audioButton.setImageLevel(0);
            audioButton.setVisibility(View.GONE);
        }
        int itemid = currentItem._id;
        Button btAddExercise = rootView.findViewById(R.id.btAddexercise);
        Drawable tempDraw;
        // Wrong-book mode offers removal and any other unit offers adding; the label and the icon
        // are chosen together.
        if (unitInfo._id == -400) {
            btAddExercise.setText("移出错题本");
            tempDraw = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btAddExercise.setText("加入错题本");
            tempDraw = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 24dp
        // square first.
        tempDraw.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        btAddExercise.setCompoundDrawables(null, tempDraw, null, null);
        btAddExercise.setOnClickListener(new WrongBookToggleListener(this, unitInfo, itemid, t -> tag = t));
    }

    @Override
    public final void handleResult(int cmdid, String jAct, JSONArray jResult, String errStr) {
        // Reacts only to command 132 whose jAct matches the stored tag. An errStr of exactly "OK"
        // counts as success, and anything else shows the retry message.
        if (cmdid == 132 && jAct.equals(tag)) {
            String tp;
            if (unitInfo._id == -400) tp = "移出";
            else tp = "添加";
            String errs;
            if (errStr.equals("OK")) errs = tp + "错题本成功。";
            else errs = StringUtils.concat("未能正确", tp, "错题本，请稍后再试。");
            Toast.makeText(activity, errs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the screen for the exercise type of the item at index; types 11 and 13 share one
     * screen. A qtype with no case, such as 10 or 12, does nothing, and an index out of range
     * makes get throw.
     */
    public static void openExercise(exerType7 tp, int index) {
        ExerData nxt = tp.unitInfo.m_exerlist.get(index);
        switch (nxt.qtype) {
            case 1:
                tp.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                tp.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                tp.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                tp.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                tp.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                tp.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                tp.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                tp.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                tp.activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                tp.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                tp.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                tp.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                tp.activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }

    /**
     * forceReport only decides whether the right or wrong sound plays; the colouring, scoring and
     * submission happen either way.
     */
    public static void checkAnswer(exerType7 tp, boolean forceReport) {
        // The input is trimmed before comparison, and it is this trimmed text that is stored as
        // useranswer.
        String userInput = tp.blankView.getText().toString().trim();
        boolean isok = false;
        // Stays -1 when the answer is null, which leaves score5 and useranswer untouched and shows
        // icon level 2.
        int nStatus = -1;
        if (tp.currentItem.answer != null) {
            for (String blank : tp.currentItem.answer.split("/")) {
                if (userInput.equals(blank.trim())) {
                    isok = true;
                    break;
                }
            }
            if (!isok) {
                if (forceReport) tp.activity.playWrongSound();
                tp.blankView.setTextColor(tp.getResources().getColor(R.color.colorWrong));
                nStatus = 0;
            } else {
                if (forceReport) tp.activity.playRightSound();
                tp.blankView.setTextColor(tp.getResources().getColor(R.color.colorRight));
                // Grading is all or nothing: 0 for wrong and 5 for right, so a restored result
                // shows icon level 0 or 1.
                nStatus = 5;
            }
            tp.currentItem.score5 = nStatus;
            tp.currentItem.useranswer = userInput;
            tp.tipsView.setText(StringUtils.concat("正确答案：", tp.currentItem.answer.trim()));
        }

        if (nStatus >= 0) {
            if (nStatus >= 3) tp.resultIcon.setImageLevel(1);
            else tp.resultIcon.setImageLevel(0);
        } else tp.resultIcon.setImageLevel(2);
        // Only units with a positive _id submit, so wrong-book items (-400) are graded locally but
        // not reported. The request uses command 130 and a fixed execution time of "0".
        if (tp.unitInfo._id > 0) {
            //如果不是错题本内容，应当提交成绩
            tp.unitInfo.dataupdated = true;
            ApiRequestTask tsk = new ApiRequestTask(tp.activity);
            String ExerciseId = String.valueOf(tp.currentItem.index);
            String ItemId = String.valueOf(tp.currentItem._id);
            String Result = String.valueOf(tp.currentItem.score5);
            String ExecuteTime = "0";
            String Answer = tp.currentItem.useranswer;
            tsk.submitExercise(String.valueOf(130), ExerciseId, ItemId, Result, ExecuteTime, Answer);
        }
        //标记本题已作答
        tp.currentItem.submited = true;
    }
}
