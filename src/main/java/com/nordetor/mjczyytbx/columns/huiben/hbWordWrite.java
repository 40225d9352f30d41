/*
 * Runs a one-word spelling exercise for the word at DataSave.hb_select_wordposition in the shared
 * list. The word appears as one "_ " pair per letter beside its meaning and phonetic, above a grid
 * of shuffled letter tiles and clear, delete and confirm buttons. onViewCreated builds all of this
 * and passes the fragment to its touch, click, audio and timer handler objects; attemptCount and
 * scored are public state that scoreSpelling reads. scoreSpelling reads the blank text back,
 * colours each letter green or red, turns the hit ratio and attempt count into a score out of 100,
 * and shows it with five shield icons. onDestroyView releases the media player and cancels the
 * timer that onViewCreated created.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.HbWriteAudioClickListener;
import unnamed.WordWriteClickListener;
import unnamed.HuibenReadClickListener;
import unnamed.MediaCompletionHandler;
import unnamed.HintClickListener3;
import unnamed.ActionTimer;
import com.nordetor.mjczyytbx.userdata.HBWord;
import unnamed.MainFragment;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.BitmapUtils;
import unnamed.StringUtils;
import unnamed.HbWriteKeyTouchListener;
import unnamed.PreparedDispatcher;

/**
 * Spelling page for one word of DataSave.hb_wordlist, chosen by DataSave.hb_select_wordposition. The word is shown
 * as blanks, filled from shuffled candidate letter tiles, then scored once.
 */
public class hbWordWrite extends MainFragment {
    /**
     * Holds the list object that DataSave.hb_wordlist referred to when the fragment was
     * constructed; a later reassignment of that DataSave field is not seen here.
     */
    public final ArrayList<HBWord> wordList = DataSave.hb_wordlist;
    public HBWord currentWord;
    public MediaPlayer mediaPlayer;
    public TextView wordEnView, spyView, scoreView, commentView;
    public ImageView audioIcon, shield1, shield2, shield3, shield4, shield5;
    public LinearLayout shieldPanel, scorePanel;
    public Button prevButton, nextButton;
    /**
     * Holds one "_ " pair per letter, so a 5-letter word gives a 10-character string;
     * scoreSpelling relies on letter i sitting at index i*2 of the displayed text.
     */
    public String blanks;

    public ActionTimer timer;
    /**
     * Divisor in the score penalty in scoreSpelling; onViewCreated resets it to 0 for each word
     * shown.
     */
    public int attemptCount;
    /**
     * Lets scoreSpelling run only once; onViewCreated sets it to true, so scoring does nothing
     * until the flag is cleared.
     */
    public boolean scored;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState)
    {
        pageName = "HBWordWrite";
        View view = inflater.inflate(R.layout.fragment_hbwordwrite, container, false);

        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Stops the player only if it is playing, then releases it and clears the field so this
        // null check blocks a second release.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The timer is created at the end of onViewCreated, so the null check covers a view that
        // is torn down before that point.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        activity.setTitles(DataSave.hb_select_bookname, "绘本单词");

        // An index outside the list, for example 7 in a list of 5 words, falls back to the first
        // word before it is used for the title, the buttons and currentWord.
        if(DataSave.hb_select_wordposition >= wordList.size() || DataSave.hb_select_wordposition < 0)
        {
            DataSave.hb_select_wordposition = 0;
        }

        /// 音频播放器
        mediaPlayer = new MediaPlayer();
        /// 音频播放器准备完毕回调
        mediaPlayer.setOnPreparedListener(new PreparedDispatcher(22, this));
        /// 音频播放完毕监听器
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(26, this));

        ///找到View
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        wordEnView = rootView.findViewById(R.id.tvWorden);
        TextView wordCnView = rootView.findViewById(R.id.tvWordcn);
        TextView phoneticView = rootView.findViewById(R.id.tvPhonetic);
        audioIcon = rootView.findViewById(R.id.ivAudio0);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        shieldPanel = rootView.findViewById(R.id.llShield);
        scorePanel = rootView.findViewById(R.id.llScore);
        scoreView = rootView.findViewById(R.id.tvScore);
        commentView = rootView.findViewById(R.id.tvComment);
        shield1 = rootView.findViewById(R.id.ivShield1);
        shield2 = rootView.findViewById(R.id.ivShield2);
        shield3 = rootView.findViewById(R.id.ivShield3);
        shield4 = rootView.findViewById(R.id.ivShield4);
        shield5 = rootView.findViewById(R.id.ivShield5);
        LinearLayout llLetters = rootView.findViewById(R.id.llLetters);

        attemptCount = 0;
        scored = true;
        currentWord = wordList.get(DataSave.hb_select_wordposition);

        WordWriteClickListener buttonListener = new WordWriteClickListener(this);
        /// 设置Back按钮监听器
        View ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new HuibenReadClickListener(this));

        int totalWordCount = wordList.size();
        // The position is zero-based, so the title shows it plus one; index 2 of 10 words reads
        // 第3/10个.
        tvTitle.setText(String.format(Locale.CHINESE, "单词拼写（第%d/%d个）", DataSave.hb_select_wordposition + 1, totalWordCount));

        //第一页吗？
        if(DataSave.hb_select_wordposition == 0)
        {
            // On the first word the previous button is hidden but keeps its space; on the last
            // word the next button reads 结束 instead of 下一个.
            prevButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            prevButton.setVisibility(View.VISIBLE);
        }

        //最后一页吗？
        if(DataSave.hb_select_wordposition == totalWordCount - 1)
        {
            nextButton.setText("结束");
        }
        else
        {
            nextButton.setText("下一个");
        }

        prevButton.setOnClickListener(buttonListener);
        nextButton.setOnClickListener(buttonListener);

        // Stays empty for an empty word, in which case no tiles are built and scoring later counts
        // zero letters.
        blanks = "";
        int wordLength = currentWord.worden.length();
        if(wordLength > 0)
        {
            StringBuilder buffer = new StringBuilder();
            ArrayList<String> letters = new ArrayList<>();
            for(int i = 0; i < wordLength; i++)
            {
                buffer.append("_ ");

                // Each distinct character of the word becomes one candidate, in order of first
                // appearance and with its case kept; "apple" gives a, p, l, e.
                String substr = currentWord.worden.substring(i, i + 1);
                if(!letters.contains(substr))
                {
                    letters.add(substr);
                }
            }
            blanks = buffer.toString();

            // The target tile count is the distinct letters plus m_AddLetter extras; with "apple"
            // and an m_AddLetter of 3 that is 4 + 3 = 7.
            int candidateCount = letters.size() + MainApp.adController.m_AddLetter;

            // When the target comes close to the full alphabet, every missing lowercase letter is
            // added instead; with m_AddLetter 3, 20 distinct letters give 23, which is not below
            // 23, so all 26 are used.
            if(candidateCount < 26 - MainApp.adController.m_AddLetter) // 候选字符不够时，随机加一些
            {
                while(letters.size() < candidateCount)
                {
                    // Math.random()*26 lies in [0, 26), so adding 97 and truncating yields codes
                    // 97 to 122, the letters a to z; a letter already present is rejected and the
                    // loop draws again.
                    char randomLetterCode = (char)(Math.random() * 26 + 97);
                    String randomLetter = String.valueOf(randomLetterCode);
                    if(!letters.contains(randomLetter))
                    {
                        letters.add(randomLetter);
                    }
                }
            }
            else // 候选字符添加所有剩下的
            {
                // Adds a to z in order, skipping letters already present; the shuffle below mixes
                // them with the word's own letters.
                for(int i = 0; i < 26; i++)
                {
                    char allAphabet = (char)(97 + i);
                    String allAphabetStr = String.valueOf(allAphabet);
                    if(!letters.contains(allAphabetStr))
                    {
                        letters.add(allAphabetStr);
                    }
                }
            }

            //打乱顺序
            Collections.shuffle(letters);

            ////////////////////////////////////////////////////////////
            /// 计算每行字母个数
            int defaultEdge = getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
            // A tile's footprint in a row is its 44dp edge plus a 1dp margin on each side.
            int defaultGap = getResources().getDimensionPixelSize(R.dimen.App_size_dp1) * 2;
            int colLetters = defaultEdge + defaultGap;
            // Usable width is screenWidth minus 12dp padding on each side. Each tile takes 44dp
            // plus 1dp margin on each side.
            int currentTotalWidth = MainApp.screenWidth - getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2;
            // Integer division gives the most whole tiles that fit in one row; 320 usable pixels
            // over 46-pixel tiles allows 6.
            int maxPerRow = currentTotalWidth/colLetters;
            // rowCount rounds up so every tile gets a row, and the per-row count below then
            // spreads tiles evenly: 10 tiles at 6 per row give 2 rows of 5 rather than 6 and 4.
            int rowCount = (int)Math.ceil(letters.size()*1.0/maxPerRow);
            ////////////////////////////////////////////////////////////
            int maxCountPerRow = (int)Math.ceil(letters.size()*1.0/rowCount);

            TextView tvLetter;
            LinearLayout linearLayout = null;

            ///字符背景触碰监听器
            HbWriteKeyTouchListener listener2 = new HbWriteKeyTouchListener(this, 1);

            for(int i = 0; i < letters.size(); i++)
            {
                // A new centred row starts whenever i is a multiple of the per-row count; i = 0
                // always opens the first row, so linearLayout is set before the first tile is
                // added.
                if(i % maxCountPerRow == 0)
                {
                    linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams rowLinearLayoutLp = StringUtils.createLayoutParams(linearLayout, 0, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLinearLayoutLp.gravity = Gravity.CENTER;
                    linearLayout.setLayoutParams(rowLinearLayoutLp);
                    llLetters.addView(linearLayout);
                }

                tvLetter = new TextView(activity);
                tvLetter.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams letterLp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp44), getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                letterLp.gravity = Gravity.CENTER;
                letterLp.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                tvLetter.setLayoutParams(letterLp);
                tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvLetter.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvLetter.setText(letters.get(i));
                tvLetter.setTextColor(getResources().getColor(R.color.colorLightBlack));
                tvLetter.setBackgroundResource(R.drawable.gradual_blue);
                // All tiles share one touch listener built with a second argument of 1, while the
                // clear, delete and confirm buttons below share one built with 0.
                tvLetter.setOnTouchListener(listener2);
                linearLayout.addView(tvLetter);
            }
        }

        wordEnView.setText(blanks);
        // Meanings separated by | are shown on separate lines by turning each | into an HTML line
        // break.
        wordCnView.setText(Html.fromHtml(currentWord.wordzh.replace("|", "<br>")));
        phoneticView.setText(currentWord.phonetic);

        /// 发音按钮
        if (!TextUtils.isEmpty(currentWord.audiourl))
        {
            // With an audio URL the icon shows drawable level 1 and accepts taps; without one it
            // shows level 0 and is disabled.
            audioIcon.setImageLevel(1);

            HbWriteAudioClickListener listener1 = new HbWriteAudioClickListener(this);
            audioIcon.setOnClickListener(listener1);
            audioIcon.setEnabled(true);
        }
        else
        {
            audioIcon.setImageLevel(0);
            audioIcon.setEnabled(false);
        }

        // The score and shield rows stay hidden but keep their space until scoreSpelling makes
        // them visible.
        shieldPanel.setVisibility(View.INVISIBLE);
        scorePanel.setVisibility(View.INVISIBLE);

        ///按钮触碰监听器
        HbWriteKeyTouchListener listener2 = new HbWriteKeyTouchListener(this, 0);
        Button clearButton = rootView.findViewById(R.id.btClear);
        Button delButton = rootView.findViewById(R.id.btDel);
        Button okButton = rootView.findViewById(R.id.btOK);

        clearButton.setText("清空");
        okButton.setText("确定");
        delButton.setText("删除");

        clearButton.setOnTouchListener(listener2);
        delButton.setOnTouchListener(listener2);
        okButton.setOnTouchListener(listener2);

        /// 游戏提示
        spyView = rootView.findViewById(R.id.tvSpy);
        spyView.setOnClickListener(new HintClickListener3(this));

        ///初始化计时器
        timer = new ActionTimer(26, this);
    }

    /**
     * Compares the displayed blank text with the word letter by letter, recolours it, and shows a
     * score, a comment and the shield row; it takes the fragment as an argument and works only
     * through that fragment's fields.
     */
    public static void scoreSpelling(hbWordWrite owner)
    {
        // A repeat call returns at once, so results are computed and shown only once each time the
        // flag is cleared.
        if(owner.scored) return;
        owner.scored = true; //保证只会判分一次。

        String correctAnswer = owner.currentWord.worden;
        String userAnswer = owner.wordEnView.getText().toString();

        SpannableString ss = new SpannableString(userAnswer);
        int correctCount = 0, totalCount = 0;
        for(int i = 0; i < correctAnswer.length(); i++)
        {
            totalCount++;
            String standard = correctAnswer.substring(i, i + 1);
            // Letter i of the answer is read at index i*2 of the "_ " layout, so the text must be
            // at least 2*length-1 characters long, as the blanks string is.
            String answer = userAnswer.substring(i * 2, i * 2 + 1);
            // The comparison ignores case, so "A" matches "a", and each colour span covers the
            // letter and its trailing space, from i*2 to i*2+2.
            if(standard.toLowerCase().equals(answer.toLowerCase()))
            {
                correctCount++;
                /// 正确：字符颜色变绿
                ss.setSpan(new ForegroundColorSpan(Color.GREEN), i * 2, i * 2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                /// 错误：字符颜色变红
                ss.setSpan(new ForegroundColorSpan(Color.RED), i * 2, i * 2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        /// 更新显示
        owner.wordEnView.setText(ss);

        double correct = 0.0;

        if(totalCount > 0)
        {
            // The hit ratio lies between 0 and 1; for an empty word totalCount stays 0 and the
            // ratio stays 0.0.
            correct = correctCount *1.0/totalCount;
        }

        double score = 0.0;

        /// 分数计算公式
        if(owner.attemptCount > 0)
        {
            // With no attempts the score stays 0. With fewer attempts than letters the plain
            // percentage is kept: 4 of 5 right after 3 attempts scores 80.0.
            if(owner.attemptCount < owner.currentWord.worden.length()) ///执行次数少于单词长度时不扣分
            {
                score = correct * 100.0;
            }
            else ///否则按执行次数减分
            {
                // At or above the word length the percentage is scaled by length over attempts: 4
                // of 5 right after 10 attempts gives 80 × 5 / 10 = 40.0.
                score = correct * 100.0 * owner.currentWord.worden.length() / owner.attemptCount;
            }
        }

        // BitmapUtils turns the score into a shield level and a comment; the "0.0" pattern then
        // shows one decimal place, so 40 becomes 40.0.
        int level = BitmapUtils.toScore(score);
        String tips = BitmapUtils.scoreComment(score);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String oriPercent = decimalFormat.format(score);
        String percent = StringUtils.concat("得分：", oriPercent);

        owner.scoreView.setText(percent);
        owner.commentView.setText(tips);
        // Shields 1 through level get the ic_shield_full_d image and the rest ic_shield_full_u; a
        // level of 3 fills the first three.
        if(level >= 1) owner.shield1.setImageResource(R.drawable.ic_shield_full_d);
        else owner.shield1.setImageResource(R.drawable.ic_shield_full_u);
        if(level >= 2) owner.shield2.setImageResource(R.drawable.ic_shield_full_d);
        else owner.shield2.setImageResource(R.drawable.ic_shield_full_u);
        if(level >= 3) owner.shield3.setImageResource(R.drawable.ic_shield_full_d);
        else owner.shield3.setImageResource(R.drawable.ic_shield_full_u);
        if(level >= 4) owner.shield4.setImageResource(R.drawable.ic_shield_full_d);
        else owner.shield4.setImageResource(R.drawable.ic_shield_full_u);
        if(level >= 5) owner.shield5.setImageResource(R.drawable.ic_shield_full_d);
        else owner.shield5.setImageResource(R.drawable.ic_shield_full_u);

        // The panels are made visible only after the coloured text, score, comment and shields
        // have all been set.
        owner.scorePanel.setVisibility(View.VISIBLE);
        owner.shieldPanel.setVisibility(View.VISIBLE);
    }
}
