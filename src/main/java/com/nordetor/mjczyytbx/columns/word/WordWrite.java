/*
 * Runs the spelling exercise for one word of the current unit. On view creation it shows the
 * meaning and phonetic, turns the word into blank slots, builds a shuffled letter keyboard and
 * enables the audio icons whose files exist. The static checkAnswer reads the filled slots from
 * wordenText, colours each letter and computes a score. It then keeps the best score on the word,
 * reports it to the server for normal units, and calls refreshScores, which recomputes the unit's
 * totals and this word's stars. The checked flag, attemptCount and the slot text are the state
 * shared between the key listeners and checkAnswer; handleResult reports the result of adding or
 * removing the word from the word book, and onDestroyView frees the player and timer.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.MediaCompletionHandler;
import unnamed.ActionTimer;
import com.nordetor.mjczyytbx.userdata.WordData;
import unnamed.WordReadClickListener;
import unnamed.WriteKeyTouchListener;
import unnamed.WordWriteClickListener3;
import unnamed.MainFragment;
import unnamed.WordWriteClickListener2;
import unnamed.WriteClickListener;
import unnamed.AddWordClickListener;
import unnamed.BitmapUtils;
import unnamed.PreparedDispatcher;
import unnamed.SpyClickListener;

/**
 * Fragment whose listeners receive this instance and reach its public fields and the static
 * checkAnswer directly.
 */
public class WordWrite extends MainFragment {

    /**
     * Captured from the controller's current unit when the fragment object is created, so later
     * changes to m_CurrentUnit do not reach this instance.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Same list object as unitInfo.m_wordlist; StudyingIndex indexes into it.
     */
    public final ArrayList wordList = unitInfo.m_wordlist;
    public WordData currentWord;
    public TextView wordenText;
    public Button prevButton;
    public Button nextButton;
    public ActionTimer timer;
    public TextView spyText;
    public LinearLayout shieldLayout;
    public LinearLayout scoreLayout;
    public TextView scoreText;
    public TextView commentText;
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;
    public LinearLayout hisScoreLayout;
    public TextView hisScoreText;

    public ImageView star1;
    public ImageView star2;
    public ImageView star3;

    /**
     * Reset to 0 for each word; checkAnswer gives 0 while it is 0, and uses it as a divisor once
     * it reaches the word length.
     */
    public int attemptCount;

    /**
     * checkAnswer returns at once while this is true, so scoring stays off until the flag is set
     * to false; a second call after scoring also does nothing.
     */
    public boolean checked;

    /**
     * Holds "_ " per letter, e.g. "cat" gives "_ _ _ ", so the letter at index p sits at character
     * 2p.
     */
    public String blankSlots;
    public int reserved;

    public MediaPlayer player;
    /**
     * handleResult only acts on replies whose action tag equals this value.
     */
    public String requestTag;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);

        // An index left at or past the list end, e.g. after the list shrank, restarts at the first
        // word so the get below stays in range.
        if (unitInfo.StudyingIndex >= wordList.size()) {
            unitInfo.StudyingIndex = 0;
        }

        WordWriteClickListener2 ocl = new WordWriteClickListener2(this);
        WordWriteClickListener3 ncl = new WordWriteClickListener3(this);
        WriteKeyTouchListener tol;

        player = new MediaPlayer();
        player.setOnPreparedListener(new PreparedDispatcher(17, this));
        player.setOnCompletionListener(new MediaCompletionHandler(19, this));

        Button addButton;
        TextView titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        wordenText = (TextView) rootView.findViewById(R.id.tvWorden);
        TextView wordcnText = (TextView) rootView.findViewById(R.id.tvWordcn);
        TextView wordfromText = (TextView) rootView.findViewById(R.id.tvWordfrom);
        TextView phoneticText = (TextView) rootView.findViewById(R.id.tvPhonetic);
        ImageView audio0Image = (ImageView) rootView.findViewById(R.id.ivAudio0);
        ImageView audio1Image = (ImageView) rootView.findViewById(R.id.ivAudio1);
        prevButton = (Button) rootView.findViewById(R.id.btPre);
        nextButton = (Button) rootView.findViewById(R.id.btNxt);
        shieldLayout = (LinearLayout) rootView.findViewById(R.id.llShield);
        scoreLayout = (LinearLayout) rootView.findViewById(R.id.llScore);
        scoreText = (TextView) rootView.findViewById(R.id.tvScore);
        commentText = (TextView) rootView.findViewById(R.id.tvComment);
        shield1 = (ImageView) rootView.findViewById(R.id.ivShield1);
        shield2 = (ImageView) rootView.findViewById(R.id.ivShield2);
        shield3 = (ImageView) rootView.findViewById(R.id.ivShield3);
        shield4 = (ImageView) rootView.findViewById(R.id.ivShield4);
        shield5 = (ImageView) rootView.findViewById(R.id.ivShield5);
        hisScoreLayout = (LinearLayout) rootView.findViewById(R.id.llHisScore);
        hisScoreText = (TextView) rootView.findViewById(R.id.tvHisScore);
        LinearLayout llLetters = (LinearLayout) rootView.findViewById(R.id.llLetters);
        LinearLayout.LayoutParams layoutParams;
        LinearLayout llStar;
        star1 = (ImageView) rootView.findViewById(R.id.ivStar1);
        star2 = (ImageView) rootView.findViewById(R.id.ivStar2);
        star3 = (ImageView) rootView.findViewById(R.id.ivStar3);

        attemptCount = 0;
        checked = true;

        currentWord = (WordData)wordList.get(unitInfo.StudyingIndex);

        // Replaces the book titles set above with the unit name and the English word.
        activity.setTitles(unitInfo.unitname, currentWord.worden);


        rootView.findViewById(R.id.ivBack).setOnClickListener(new WordReadClickListener(this));

        rootView.findViewById(R.id.ivMenu).setOnClickListener(new WriteClickListener(this));

        int unitWordCount = unitInfo.wordcount;
        // Unit id -100 marks the word-book unit, which gets the "word book - spelling" heading;
        // the placeholders are StudyingIndex + 1 and the unit's word count, e.g. "3/20".
        String title = unitInfo._id == -100
                ? "单词本-拼写（第%d/%d个）"
                : "拼写（第%d/%d个）";
        titleText.setText(String.format(Locale.CHINESE, title,
                unitInfo.StudyingIndex + 1, unitWordCount));

        // The first word has no previous word, so the previous button is hidden but keeps its
        // space.
        if (unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        if (currentWord.exercise != null) {
            // The value is 0 when study state is 2 or the unit id is 100, else 1. With 1 and a
            // non-empty exercise list the button reads "continue". Otherwise it reads "end" on the
            // last word and "next" before it. With a null exercise list the label is left as the
            // layout sets it.
            final int nextLebelTypeEndwith = MainApp.appConfig.m_Studystate == 2 || unitInfo._id == 100 ? 0 : 1;
            if (nextLebelTypeEndwith == 1 && currentWord.exercise.size() > 0) {
                nextButton.setText("继续");
            } else {
                if (unitInfo.StudyingIndex == unitWordCount - 1)
                    nextButton.setText("结束");
                else
                    nextButton.setText("下一个");
            }
        }

        prevButton.setOnClickListener(ncl);
        nextButton.setOnClickListener(ncl);

        blankSlots = "";
        // An empty word leaves blankSlots empty and builds no keyboard.
        final int wordLength = currentWord.worden.length();
        if (wordLength > 0) {
            StringBuilder strB = new StringBuilder();
            String chOne;
            ArrayList chList = new ArrayList();
            for (int p = 0; p < wordLength; ++p) {
                strB.append("_ ");
                chOne = currentWord.worden.substring(p, p + 1);
                // Only distinct letters become keys, and the test is case-sensitive, so "apple"
                // yields a, p, l, e.
                if (!chList.contains(chOne)) {
                    chList.add(chOne);
                }
            }

            blankSlots = strB.toString();

            int joyLength = chList.size();
            // m_AddLetter is the number of extra letters wanted. Example: "apple" has 4 distinct
            // letters; with 5 extras 4 + 5 < 21 holds, so random letters are added until there are
            // 9 keys. With 11 extras 15 < 15 fails and every missing lowercase letter is added
            // instead.
            int nleLength = MainApp.adController.m_AddLetter;

            // Pad the word's letters with random extra letters, or offer the whole alphabet
            if (joyLength + nleLength < 26 - nleLength) {
                int i = 26;
                while (chList.size() < joyLength + nleLength) {
                    // Random codes 97 to 122 are 'a' to 'z'; repeats are skipped by the contains
                    // check, so the loop runs until enough distinct letters exist.
                    i = (int)(Math.random()*26+97);
                    chOne = String.valueOf((char)i);
                    if (!chList.contains(chOne)) {
                        chList.add(chOne);
                    }
                }
            } else {
                for (int i = 0; i < 26; ++i) {
                    chOne = String.valueOf((char)(i + 97));
                    if (!chList.contains(chOne)) {
                        chList.add(chOne);
                    }
                }
            }

            // Shuffled so the word's own letters do not appear in spelling order.
            Collections.shuffle(chList);

            // Spread the letter keys evenly over as few rows as the screen width allows
            final int fileButtonWidth = (int)getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
            final int bordLength = (int)getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2;
            final int minWidth = fileButtonWidth + bordLength;
            // Keys per row is the usable width, minus 12dp on each side, divided by a key plus its
            // two 1dp margins. Rows and per-row count are then balanced: e.g. 1080px at 3x density
            // gives 1008 / 138 = 7 per row; 15 keys give 3 rows, and ceil(15 / 3) = 5 keys per
            // row.
            final int perpap = (MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2) / minWidth;
            final int rows = (int) Math.ceil(((double)chList.size()) / perpap);
            final int perline = (int) Math.ceil(((double)chList.size()) / rows);

            // One listener instance serves every letter key; the clear, delete and OK buttons get
            // the same class with a different second argument.
            final WriteKeyTouchListener letterListener = new WriteKeyTouchListener(this, 1);

            LinearLayout llLine = null;
            for (int i = 0, y = chList.size(); i < y; ++i) {
                // A new row starts every perline keys; i = 0 always opens the first row, so llLine
                // is set before any key is added.
                if (i % perline == 0) {
                    llLine = new LinearLayout(activity);
                    layoutParams = StringUtils.createLayoutParams(llLine, 0, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    llLine.setLayoutParams(layoutParams);
                    llLetters.addView(llLine);
                }

                TextView itemView = new TextView(activity);
                itemView.setGravity(Gravity.CENTER);
                layoutParams = new LinearLayout.LayoutParams(
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp44),
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp44)
                );
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        (int) getResources().getDimensionPixelSize(R.dimen.App_size_dp1)
                );
                itemView.setLayoutParams(layoutParams);

                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                itemView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                itemView.setText((String) chList.get(i));
                itemView.setTextColor(getResources().getColor(R.color.colorLightBlack));
                itemView.setBackgroundResource(R.drawable.gradual_blue);

                itemView.setOnTouchListener(letterListener);

                llLine.addView(itemView);
            }

        }


        // Shows the blank slots; typed letters replace the underscores in this same text, which
        // checkAnswer later reads.
        wordenText.setText(blankSlots);

        // Meanings separated by "|" are turned into HTML line breaks so each shows on its own
        // line.
        wordcnText.setText(Html.fromHtml(currentWord.wordcn.replace("|", "<br>")));

        phoneticText.setText(
                currentWord.phonetic
        );

        addButton = (Button) rootView.findViewById(R.id.btAddword);
        Drawable drawable;
        // In the word book the button removes the word; elsewhere it adds it.
        if (unitInfo._id == -100) {
            addButton.setText("移出单词本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            addButton.setText("加入单词本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 24dp first or
        // the icon would not be drawn at that size.
        drawable.setBounds(0, 0, (int)getResources().getDimensionPixelSize(R.dimen.App_size_dp24), (int)getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        addButton.setCompoundDrawables(null, drawable, null, null);
        addButton.setOnClickListener(new AddWordClickListener(this));



        llStar = (LinearLayout) rootView.findViewById(R.id.llStar);
        // The word book hides stars and best-score history. Other units show stars, hide the word
        // source, and show a best score only if this word already has a writing level above 0.
        if (unitInfo._id == -100) {
            llStar.setVisibility(View.GONE);
            hisScoreLayout.setVisibility(View.GONE);
            wordfromText.setVisibility(View.INVISIBLE);
        } else {
            llStar.setVisibility(View.VISIBLE);
            wordfromText.setVisibility(View.GONE);

            if (currentWord.writescore5 > 0) {

                // writescore is stored in tenths, e.g. 800 shows as "80.0".
                String score = StringUtils.concat("本人最高得分：", new DecimalFormat("0.0").format(currentWord.writescore / 10f));
                hisScoreText.setText(score);

                hisScoreLayout.setVisibility(View.VISIBLE);
            } else {
                hisScoreLayout.setVisibility(View.GONE);
            }

            // Updates the unit totals and sets the three stars for this word.
            refreshScores();
        }


        // Each audio icon is enabled only when its file under filesDir/book<BookID>/audio exists,
        // is a regular file and is not empty. The path is kept as the icon's tag, and level 1
        // versus 0 picks the enabled or disabled look.
        String audioFile = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + currentWord.audio0;
        File sf = new File(audioFile);
        if (sf.exists() && sf.isFile() && sf.length() > 0) {
            audio0Image.setTag(audioFile);
            audio0Image.setImageLevel(1);
            audio0Image.setOnClickListener(ocl);
            audio0Image.setEnabled(true);
        } else {
            audio0Image.setImageLevel(0);
            audio0Image.setEnabled(false);
        }
        audioFile = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + currentWord.audio1;
        sf = new File(audioFile);
        if (sf.exists() && sf.isFile() && sf.length() > 0) {
            audio1Image.setTag(audioFile);
            audio1Image.setImageLevel(1);
            audio1Image.setOnClickListener(ocl);
            audio1Image.setEnabled(true);
        } else  {
            audio1Image.setImageLevel(0);
            audio1Image.setEnabled(false);
        }


        // Score and shields stay hidden until checkAnswer fills them in and shows them.
        shieldLayout.setVisibility(View.INVISIBLE);
        scoreLayout.setVisibility(View.INVISIBLE);

        tol = new WriteKeyTouchListener(this, 0);
        Button clearButton = (Button) rootView.findViewById(R.id.btClear);
        Button delButton = (Button) rootView.findViewById(R.id.btDel);
        Button okButton = (Button) rootView.findViewById(R.id.btOK);
        clearButton.setText("清空");
        okButton.setText("确定");
        delButton.setText("删除");
        clearButton.setOnTouchListener(tol);
        delButton.setOnTouchListener(tol);
        okButton.setOnTouchListener(tol);

        spyText = (TextView)rootView.findViewById(R.id.tvSpy);
        spyText.setOnClickListener(new SpyClickListener(this));

        // Created for each view and cancelled in onDestroyView.
        timer = new ActionTimer(13, this);

    }

    /**
     * Static and given the fragment, so listeners can call it with the instance they hold.
     */
    public static void checkAnswer(WordWrite _this) {
        if (_this.checked) return;
        _this.checked = true;

        final String word = _this.currentWord.worden;
        final String chs = _this.wordenText.getText().toString();
        SpannableString sp = new SpannableString(chs);

        int total = 0;
        int right = 0;
        String one, uchs;
        // Each letter is shown as two characters ("x ") in the answer text
        for (int start = 0; start < word.length(); ++start) {
            total++;
            one = word.substring(start, start + 1);
            uchs = chs.substring(start * 2, start * 2 + 1);
            if (one.toLowerCase().equals(uchs.toLowerCase())) {
                right++;

                sp.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start * 2, start * 2 + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(Color.RED),
                        start * 2, start * 2 + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        _this.wordenText.setText(sp);

        // Score is the correct-letter rate times 100. When attemptCount reaches the word length it
        // is also scaled by length / attemptCount. Example: 4 of 5 right gives 80 with 3 attempts,
        // 80 with 5, and 80 * 5 / 8 = 50 with 8; with 0 attempts it stays 0.
        double score = 0;
        if (total > 0) {
            double rate = ((double) right) / total;
            if (_this.attemptCount > 0) {
                if (_this.attemptCount < _this.currentWord.worden.length()) {
                    score = rate * 100;
                } else {
                    score = rate * 100
                            * _this.currentWord.worden.length() / _this.attemptCount;
                }
            }

        }
        int shields = BitmapUtils.toScore(score);
        String comment = BitmapUtils.scoreComment(score);
        // Formatted with Locale.ROOT so the decimal separator is always a point and
        // Double.parseDouble below can read the string back.
        String sscore = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(score);
        _this.scoreText.setText(StringUtils.concat("得分：", sscore));
        _this.commentText.setText(comment);

        // Uses the value rounded to one decimal, so the comparison and the stored tenths match the
        // score on screen.
        score = Double.parseDouble(sscore);

        // Only a strictly higher score replaces the stored best. It is kept in tenths, e.g. 50.0
        // becomes 500, along with its shield count.
        if (score * 10 > _this.currentWord.writescore) {
            _this.currentWord.writescore = (int) (Double.parseDouble(sscore) * 10);
            _this.currentWord.writescore5 = shields;

            // Negative unit ids, such as the word book, are not reported. The level count is the
            // exercise count plus two, and the read, write and both exercise scores are sent.
            if (_this.unitInfo._id >= 0) {
                String unitid = String.valueOf(_this.unitInfo.m_questionCount);
                String wordid = String.valueOf(_this.currentWord.wordid);
                String levelcount = String.valueOf(_this.currentWord.exercise.size() + 2);
                String level1 = String.valueOf(_this.currentWord.readscore);
                String level3 = String.valueOf(_this.currentWord.writescore);
                String level4 = String.valueOf(_this.currentWord.ex1score);
                String level5 = String.valueOf(_this.currentWord.ex2score);
                new ApiRequestTask(_this.activity).submitWord(String.valueOf(111), unitid, wordid, levelcount, level1, level3, level4, level5);
            }

            _this.refreshScores();
        }

        // The best score is shown after every check, whether or not this attempt improved it.
        String score1 = StringUtils.concat("本人最高得分：",
                new DecimalFormat("0.0").format(_this.currentWord.writescore / 10f));
        _this.hisScoreText.setText(score1);
        _this.hisScoreLayout.setVisibility(View.VISIBLE);

        // The first `shields` icons get the _d image and the rest the _u image, e.g. 3 shields
        // give three _d and two _u.
        if (shields >= 1) {
            _this.shield1.setImageResource(R.drawable.ic_shield_full_d);
        } else {
            _this.shield1.setImageResource(R.drawable.ic_shield_full_u);
        }
        if (shields >= 2) {
            _this.shield2.setImageResource(R.drawable.ic_shield_full_d);
        } else {
            _this.shield2.setImageResource(R.drawable.ic_shield_full_u);
        }
        if (shields >= 3) {
            _this.shield3.setImageResource(R.drawable.ic_shield_full_d);
        } else {
            _this.shield3.setImageResource(R.drawable.ic_shield_full_u);
        }
        if (shields >= 4) {
            _this.shield4.setImageResource(R.drawable.ic_shield_full_d);
        } else {
            _this.shield4.setImageResource(R.drawable.ic_shield_full_u);
        }
        if (shields >= 5) {
            _this.shield5.setImageResource(R.drawable.ic_shield_full_d);
        } else {
            _this.shield5.setImageResource(R.drawable.ic_shield_full_u);
        }

        _this.scoreLayout.setVisibility(View.VISIBLE);
        _this.shieldLayout.setVisibility(View.VISIBLE);


    }

    public final void refreshScores() {
        // Negative unit ids, such as the word book, skip the totals and the stars, which are
        // hidden there anyway.
        if (unitInfo._id < 0) return;
        double rls = 0;
        double wls = 0;
        double uls = 0;
        int learned = 0;
        int lolerror = 0;
        int quesrate = 0;
        double level;
        WordData fItem;
        for (int i = 0, y = unitInfo.m_wordlist.size(); i < y; ++i) {
            fItem = (WordData) unitInfo.m_wordlist.get(i);
            level = fItem.readscore;
            // A word counts as learned when its read and write levels are both above 2, and each
            // exercise level is -1 or above 2.
            if (level > 2 && fItem.writescore > 2
                    && (fItem.ex1score == -1 || fItem.ex1score > 2)
                    && (fItem.ex2score == -1 || fItem.ex2score > 2))
                learned++;
            // Only positive levels add to the read, write and exercise sums; the two exercise
            // levels share one sum.
            if (level > 0) rls += level;
            level = fItem.writescore;
            if (level > 0) wls += level;
            level = fItem.ex1score;
            if (level > 0) uls += level;
            level = fItem.ex2score;
            if (level > 0) uls += level;

            // quesrate counts each level of each word whose shield count is above 2.
            if (fItem.readscore5 > 2) quesrate++;
            if (fItem.writescore5 > 2) quesrate++;
            if (fItem.ex1score5 > 2) quesrate++;
            if (fItem.ex2score5 > 2) quesrate++;

            // lolerror counts each level with a score of 0 or more whose shield count is still
            // below 3.
            if (fItem.readscore >= 0 && fItem.readscore5 < 3) lolerror++;
            if (fItem.writescore >= 0 && fItem.writescore5 < 3) lolerror++;
            if (fItem.ex1score >= 0 && fItem.ex1score5 < 3) lolerror++;
            if (fItem.ex2score >= 0 && fItem.ex2score5 < 3) lolerror++;
        }
        unitInfo.donecount = learned;

        if (unitInfo.wordcount > 0) {
            // Unit scores average over wordcount and divide by 10, e.g. read levels 800 and 600
            // over 2 words give 1400 / 2 / 10 = 70. A word count of 0 gives 0.
            unitInfo.readscore = (int) (rls / unitInfo.wordcount / 10);
            unitInfo.writescore = (int) (wls / unitInfo.wordcount / 10);
        } else {
            unitInfo.readscore = 0;
            unitInfo.writescore = 0;
        }
        // Questions minus two per word, one for reading and one for writing, leaves the exercise
        // questions that divide the exercise sum; no exercise questions gives 0.
        double divider = unitInfo.m_questionCount - unitInfo.wordcount * 2;
        if (divider > 0) unitInfo.usescore = (int) (uls / divider / 10);
        else unitInfo.usescore = 0;
        unitInfo.wordwrongcount = lolerror;
        // Percentage of questions passed, e.g. 6 of 10 gives "60.0%".
        unitInfo.wordrightrate = new DecimalFormat("0.0").format(
                (double) (quesrate * 100) / unitInfo.m_questionCount) + "%";

        // Star 1 reflects reading and star 2 reflects writing, each lit at 3 shields or more.
        if (currentWord.readscore5 >= 3) star1.setImageResource(R.drawable.ic_star_on);
        else star1.setImageResource(R.drawable.ic_star_off);
        if (currentWord.writescore5 >= 3) star2.setImageResource(R.drawable.ic_star_on);
        else star2.setImageResource(R.drawable.ic_star_off);
        // Negative spelling levels count as not applicable
        if (
                (currentWord.ex1score5 >= 0 && currentWord.ex1score5 < 3)
                        || (currentWord.ex2score5 >= 0 && currentWord.ex2score5 < 3)
                ) star3.setImageResource(R.drawable.ic_star_off);
        else if (currentWord.ex1score5 == -1 && currentWord.ex2score5 == -1) {
            if (currentWord.readscore5 >= 3 && currentWord.writescore5 >= 3)
                star3.setImageResource(R.drawable.ic_star_on);
            else
                star3.setImageResource(R.drawable.ic_star_off);
        } else star3.setImageResource(R.drawable.ic_star_on);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the page name before inflating the spelling layout.
        pageName = "WordWrite";
        return inflater.inflate(R.layout.fragment_wordwrite, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            // Stopped before release only if playing; nulling the field keeps a second destroy
            // from touching the released player.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void handleResult(int tag, String actionTag, JSONArray results, String message) {
        // Tag 72 with the stored request tag marks the word-book add or remove reply. "OK" flags
        // the word book for refresh and toasts success naming the word; any other message toasts a
        // retry-later notice.
        if (tag == 72 && actionTag.equals(requestTag)) {
            String word = currentWord.worden;
            String res = unitInfo._id == -100 ? "移出" : "添加";
            String msg;
            if (message.equals("OK")) {
                MainApp.adController.m_wordbookrefresh = true;
                msg = res + "单词“" + word + "”成功。";
            } else {
                msg = "未能正确" + res + "单词“" + word + "，请稍后再试。";
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
