/*
 * Runs one picture-choice exercise for the word the current unit is studying, and keeps the unit's
 * score totals up to date. onViewCreated takes the word at the unit's StudyingIndex and its
 * current exercise, and sets up the audio prompt, the question text, a grid of answer images two
 * to a row and the navigation buttons. If there is no such word or it has no exercises, it
 * navigates back to the word main screen. updateStarsAndScores recomputes the unit aggregates from
 * every word and sets the current word's three stars; reportWordProgress submits the current
 * word's scores, and handleResult answers the add-to-word-book reply. The MediaPlayer and timer
 * created in onViewCreated are released and cancelled in onDestroyView.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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
import unnamed.ReturnClickListener;
import unnamed.BitmapUtils;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.NavClickListener3;
import unnamed.PreparedDispatcher;
import unnamed.PromptClickListener;
import unnamed.StringUtils;
import unnamed.ExerciseTipsClickListener;
import unnamed.WordExerciseClick;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.WordData;

public class WordExercise2 extends MainFragment {

    /**
     * Read once when the fragment object is constructed, so a later change to m_CurrentUnit is not
     * seen by this instance.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Same list object as unitInfo.m_wordlist, not a copy, so updateStarsAndScores sees the same
     * words.
     */
    public final ArrayList<WordData> wordList = unitInfo.m_wordlist;

    public WordData currentWord;
    public ExerData currentQuestion;

    public ActionTimer countDownTimer;
    public MediaPlayer audioPlayer;
    public ImageView audioImage;
    public TextView tipsText;
    public Button prevButton, nextButton;
    public ImageView star1Image, star2Image, star3Image;
    public LinearLayout questionContainer;

    /**
     * Reset to 0, 0 and -1 every time the view is created, so choices never carry over between
     * exercises.
     */
    public int choiceScore, tempScore;
    public int lastChoiceIndex;
    /**
     * One answer image name per entry; the index doubles as the tag of the matching ImageView.
     */
    public String[] imageFileNames;
    public String imageBasePath;
    /**
     * handleResult ignores any request 72 reply whose key differs from this value.
     */
    public String addWordRequestKey;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "WordExercise2";
        return inflater.inflate(R.layout.fragment_wordexercise2, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Stop only while playing, then release and null the player so nothing touches a released
        // instance.
        if(audioPlayer!=null) {
            if(audioPlayer.isPlaying())
                audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }

        // Cancelled so the timer cannot call back into a fragment whose views are gone.
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fallback titles; they are replaced at the next setTitles once a usable word is found.
        activity.setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);

        // Needs an index inside the list, a non-null word and a non-null exercise list; otherwise
        // control falls through to the navigation at the end.
        if(unitInfo.StudyingIndex<wordList.size()) {
            currentWord = wordList.get(unitInfo.StudyingIndex);
            if(currentWord != null && currentWord.exercise != null) {
                activity.setTitles(unitInfo.unitname, currentWord.worden);

                audioPlayer = new MediaPlayer();
                audioPlayer.setOnPreparedListener(new PreparedDispatcher(15,this));
                audioPlayer.setOnCompletionListener(new MediaCompletionHandler(17,this));

                TextView headerText = rootView.findViewById(R.id.tvTitle);
                prevButton = rootView.findViewById(R.id.btPre);
                nextButton = rootView.findViewById(R.id.btNxt);
                star1Image = rootView.findViewById(R.id.ivStar1);
                star2Image = rootView.findViewById(R.id.ivStar2);
                star3Image = rootView.findViewById(R.id.ivStar3);
                choiceScore = 0;
                tempScore = 0;
                lastChoiceIndex = -1;
                imageBasePath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID,"/img/");

                rootView.findViewById(R.id.ivBack).setOnClickListener(new ReturnClickListener(this, R.id.id_wordwrite));
                rootView.findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);

                int wordCount = wordList.size();
                // Shows a 1-based position, e.g. StudyingIndex 2 in a 10-word list gives "运用练习
                // 3/10" (application exercise 3/10).
                headerText.setText(String.format(Locale.CHINESE,"运用练习 %d/%d", unitInfo.StudyingIndex+1, wordCount));
                // There is no earlier word before index 0, so the back button is hidden there.
                if(unitInfo.StudyingIndex==0) {
                    prevButton.setVisibility(View.INVISIBLE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                }
                // With 3 exercises, curexer_index 0 or 1 shows "继续" (continue) and index 2 is the
                // last exercise. That shows "结束" (finish) on the unit's last word and "下一个" (next)
                // elsewhere.
                if(currentWord.curexer_index<currentWord.exercise.size()-1) {
                    nextButton.setText("继续");
                } else {
                    if (unitInfo.StudyingIndex == wordCount-1) {
                        nextButton.setText("结束");
                    } else {
                        nextButton.setText("下一个");
                    }
                }

                currentQuestion = currentWord.exercise.get(currentWord.curexer_index);
                String audioFile = currentQuestion.media;
                PromptClickListener promptClickListener = new PromptClickListener(this);
                audioImage = rootView.findViewById(R.id.ivAudio);
                String audioPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/audio/",audioFile);
                File audioFileData = new File(audioPath);
                // The icon gets level 1, the path as its tag and the click handler only when the
                // audio is a regular non-empty file; otherwise it shows level 0 and has no
                // handler.
                if(audioFileData.exists() && audioFileData.isFile() && audioFileData.length()>0) {
                    audioImage.setTag(audioPath);
                    audioImage.setImageLevel(1);
                    audioImage.setOnClickListener(promptClickListener);
                } else {
                    audioImage.setImageLevel(0);
                }

                TextView questionText = rootView.findViewById(R.id.tvQuestion);
                String sQuestionText = currentQuestion.question;
                if(sQuestionText==null)
                    sQuestionText = "";
                // the prompt is the part before "^"
                int caretIndex = sQuestionText.indexOf("^");
                if(caretIndex>=0)
                    sQuestionText = sQuestionText.substring(0, caretIndex);
                questionText.setText(sQuestionText);
                // The question text shares the audio icon's listener, so tapping either one
                // triggers the same handler.
                questionText.setOnClickListener(promptClickListener);

                TextView descText = rootView.findViewById(R.id.tvExerciseInfo);
                // Instruction: choose the correct picture according to the question stem.
                descText.setText("请根据题干，选出正确的图片。");

                tipsText = rootView.findViewById(R.id.tvTips);
                tipsText.setOnClickListener(new ExerciseTipsClickListener(this));

                questionContainer = rootView.findViewById(R.id.llQuestions);
                String answerText = currentQuestion.items;
                if(answerText==null)
                    answerText = "";
                // Image names are separated by CRLF; an empty items string still splits into one
                // empty name, so one image view is built.
                imageFileNames = answerText.split("\r\n");
                LinearLayout horizontalLayout = null;

                ActionTouchListener touchListener = new ActionTouchListener(5, this);

                for(int i=0;i<imageFileNames.length;i++) {
                    // Even indices start a new row, so 5 images give rows of 2, 2 and 1; index 0
                    // creates the first row before any odd index needs it.
                    if(i%2==0) {
                        horizontalLayout = new LinearLayout(activity);
                        LinearLayout.LayoutParams layoutParams = StringUtils.createLayoutParams(horizontalLayout, LinearLayout.HORIZONTAL, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        horizontalLayout.setLayoutParams(layoutParams);
                        questionContainer.addView(horizontalLayout);
                    }

                    ImageView imageView = new ImageView(activity);
                    // Every answer image is 128×96 dp with an 8 dp margin on each side, taken from
                    // dimension resources.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp128), getResources().getDimensionPixelSize(R.dimen.App_size_dp96));
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.gradual_bluefull);
                    File imageFile = new File(imageBasePath+imageFileNames[i]);
                    // A missing image file gets the load-failure picture, scaled to the same
                    // 128×96 dp box.
                    if(imageFile.exists()) {
                        imageView.setImageURI(Uri.fromFile(imageFile));
                    } else {
                        imageView.setImageBitmap(
                                BitmapUtils.loadScaledBitmap(activity, R.drawable.img_load_failure,
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp128),
                                        getResources().getDimensionPixelSize(R.dimen.App_size_dp96), false));
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // All images share one touch listener; the integer tag set below tells it
                    // which answer was touched.
                    imageView.setOnTouchListener(touchListener);
                    imageView.setTag(i);
                    horizontalLayout.addView(imageView);
                }

                Button wordCardButton = rootView.findViewById(R.id.btAddword);
                wordCardButton.setText("加入单词本");
                // 获取Drawable并设置大小
                Drawable addWordIcon = getResources().getDrawable(R.drawable.ic_add_word);
                // setCompoundDrawables draws with the drawable's current bounds, so they must be
                // set first, here to 24 dp square; the icon sits above the button text.
                addWordIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24), getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                wordCardButton.setCompoundDrawables(null, addWordIcon, null, null);
                wordCardButton.setOnClickListener(new WordExerciseClick(this));

                // Runs once the star views are found, since it sets their images.
                updateStarsAndScores();

                NavClickListener3 navClickListener = new NavClickListener3(this);
                prevButton.setOnClickListener(navClickListener);
                nextButton.setOnClickListener(navClickListener);

                countDownTimer = new ActionTimer(11,this);
                // Calls the prompt handler with the audio icon, the same call a tap on the icon
                // makes, once the view is fully set up.
                promptClickListener.onClick(audioImage);
                return;
            }
        }

        // Reached when the index is out of range or the word has no exercise list.
        activity.navController.navigate(R.id.id_wordmain);
    }

    /**
     * Rebuilds the unit aggregates (mastered count, read, write and use scores, wrong count, right
     * rate) from every word in the list, then sets the current word's three stars. It does nothing
     * when the unit id is negative.
     */
    public final void updateStarsAndScores() {
        if(unitInfo._id<0) return;

        int mastercount = 0;

        double readtotal = 0;
        double writetotal = 0;
        double usetotal = 0;

        int wordrightcount = 0;
        int unittestwrongcount = 0;

        for(int i=0;i<unitInfo.m_wordlist.size();i++) {
            WordData wordItem = unitInfo.m_wordlist.get(i);
            int readscore = wordItem.readscore;
            int writescore = wordItem.writescore;
            int usescore = wordItem.ex1score;
            int listenscore = wordItem.ex2score;
            // A word counts as mastered when read and write scores are above 2 and each exercise
            // score is either -1 or above 2. For example read 3, write 4, ex1 -1, ex2 5 counts.
            if (readscore > 2 && writescore > 2 && (usescore==-1 || usescore > 2) && (listenscore == -1 || listenscore > 2))
                mastercount++;

            // Only positive scores are summed; listening scores go into the same total as use
            // scores.
            if(readscore>0) readtotal += readscore;
            if(writescore>0) writetotal += writescore;
            if(usescore>0) usetotal += usescore;
            if(listenscore>0) usetotal += listenscore;

            int readstage = wordItem.readscore5;
            int writestage = wordItem.writescore5;
            int usestage = wordItem.ex1score5;
            int listenstage = wordItem.ex2score5;
            // Each stage score above 2 adds one, so a word adds 0 to 4 to the right count.
            if (readstage > 2) wordrightcount++;
            if (writestage > 2) wordrightcount++;
            if (usestage > 2) wordrightcount++;
            if (listenstage > 2) wordrightcount++;

            // A skill counts as wrong when its score is non-negative and its stage score is below
            // 3.
            if(readscore>=0 && readstage<3) unittestwrongcount++;
            if(writescore>=0 && writestage<3) unittestwrongcount++;
            if(usescore>=0 && usestage<3) unittestwrongcount++;
            if(listenscore>=0 && listenstage<3) unittestwrongcount++;
        }
        unitInfo.donecount = mastercount;

        int wordcount = unitInfo.wordcount;
        if(wordcount>0) {
            // Average per word divided by 10 and truncated. A read total of 450 over 5 words gives
            // 450/5/10 = 9. The divisor is the unit's wordcount field, not the list size.
            unitInfo.readscore = (int)(readtotal/wordcount/10);
            unitInfo.writescore = (int)(writetotal/wordcount/10);
        } else {
            unitInfo.readscore = unitInfo.writescore = 0;
        }
        // The use-score divisor is the question count minus two per word. With 30 questions and 10
        // words that is 10, so a use total of 800 gives 8; a divisor of zero or less gives 0.
        if((unitInfo.m_questionCount-wordcount*2)>0)
            unitInfo.usescore = (int)(usetotal/(unitInfo.m_questionCount-wordcount*2)/10);
        else
            unitInfo.usescore = 0;
        unitInfo.wordwrongcount = unittestwrongcount;
        // One decimal place: 27 right out of 30 questions gives "90.0%".
        unitInfo.wordrightrate = new DecimalFormat("0.0").format(wordrightcount*100.0/unitInfo.m_questionCount) + "%";

        // Star 1 reflects the read stage score and star 2 the write stage score; each is on at 3
        // or more.
        if(currentWord.readscore5>=3)
            star1Image.setImageResource(R.drawable.ic_star_on);
        else
            star1Image.setImageResource(R.drawable.ic_star_off);

        if(currentWord.writescore5>=3)
            star2Image.setImageResource(R.drawable.ic_star_on);
        else
            star2Image.setImageResource(R.drawable.ic_star_off);

        // With neither exercise staged (both -1), star 3 follows read and write together.
        // Otherwise any exercise stage from 0 to 2 turns it off, and it is on when both are -1 or
        // at least 3. For example ex1 5 and ex2 -1 turns it on.
        if(currentWord.ex1score5==-1&&currentWord.ex2score5==-1) {
            if(currentWord.readscore5>=3 && currentWord.writescore5>=3)
                star3Image.setImageResource(R.drawable.ic_star_on);
            else
                star3Image.setImageResource(R.drawable.ic_star_off);
        }
        else if(currentWord.ex1score5>=0&&currentWord.ex1score5<3)
            star3Image.setImageResource(R.drawable.ic_star_off);
        else if(currentWord.ex2score5>=0&&currentWord.ex2score5<3)
            star3Image.setImageResource(R.drawable.ic_star_off);
        else
            star3Image.setImageResource(R.drawable.ic_star_on);
    }

    /**
     * Submits the current word's four raw scores with the unit question count; does nothing when
     * the unit id is negative.
     */
    public final void reportWordProgress() {
        if(unitInfo._id<0) return;
        String sQuestioncount = String.valueOf(unitInfo.m_questionCount);
        String sWordId = String.valueOf(currentWord.wordid);
        // The question id sent is the word's exercise count plus 2, e.g. 5 for 3 exercises.
        String sQuestionId = String.valueOf(currentWord.exercise.size()+2);
        String sReadWord = String.valueOf(currentWord.readscore);
        String sWriteWord = String.valueOf(currentWord.writescore);
        String sUseWord = String.valueOf(currentWord.ex1score);
        String sListenWord = String.valueOf(currentWord.ex2score);
        new ApiRequestTask(activity).submitWord(String.valueOf(111), sQuestioncount, sWordId, sQuestionId, sReadWord, sWriteWord, sUseWord, sListenWord);
    }

    /**
     * Acts only on request 72 with the stored add-word key. An "OK" result sets the word-book
     * refresh flag and shows a success toast naming the word; any other result shows a try-later
     * toast.
     */
    @Override
    public final void handleResult(final int requestId, String requestKey, JSONArray jsonArray, final String result) {
        if(requestId == 72 && requestKey.equals(addWordRequestKey)) {
            String reportText;
            String word = currentWord.worden;
            if(result.equals("OK")) {
                // 如果已上报单词，标记为已添加
                MainApp.adController.m_wordbookrefresh = true;
                reportText = StringUtils.concat("添加单词“", word, "”成功。");
            } else {
                reportText = StringUtils.concat("未能正确添加单词“", word, "，请稍后再试。");
            }
            Toast.makeText(activity, reportText, Toast.LENGTH_SHORT).show();
        }
    }
}
