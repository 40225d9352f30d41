/*
 * Builds and runs one listening exercise page: it picks the current exercise from the shared
 * section list, builds its questions as views, plays its audio and grades the answers.
 * onViewCreated sets up the player, the media folders, the controls and the mode, then sets items,
 * questions, showText and blankClickListener before it calls renderQuestions, which needs all of
 * them. renderQuestions turns each question row into fill-in blanks, image options or text
 * options, and records one TextItem per answerable unit in items. submitAnswers walks the same
 * items in the same order to mark and score them, and sends the joined answers. stopPlayback and
 * startPlayback share audioPlayer, playButton and countDownTimer with onDestroyView.
 */
package com.nordetor.mjczyytbx.columns.listening;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ApiRequestTask;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.ListeningData;
import unnamed.BitmapUtils;
import unnamed.BlankClickListener2;
import androidx.core.content.ContextCompat;
import unnamed.KeypadTouchListener;
import unnamed.ListenItemClickListener;
import unnamed.ListeningNavigateListener;
import unnamed.MainFragment;
import unnamed.MediaSeekBarListener;
import unnamed.PlayToggleListener;
import unnamed.PreSectionClickListener;
import unnamed.ReturnClickListener;
import unnamed.ShowTextToggleListener;
import unnamed.StringUtils;
import unnamed.TextItem;
import unnamed.TipsClickListener;
import unnamed.VideoErrorListener;

/**
 * Fragment for one exercise. Most state is public so the separate listener classes, which receive
 * this instance, can read and change it.
 */
public class listeningMain extends MainFragment {

    /**
     * The same list object as DataSave.listening_exercise_list, not a copy.
     * DataSave.listening_current_index indexes it.
     */
    public final ArrayList sections = DataSave.listening_exercise_list;
    /**
     * Frame animation of the audio icon now playing. stopPlayback rewinds it to frame 0 and stops
     * it.
     */
    public AnimationDrawable playAnimation = null;
    /**
     * Created in onViewCreated and released and set to null in onDestroyView.
     */
    public MediaPlayer audioPlayer;
    /**
     * Folder prefixes ending in "/img/" and "/audio/". Option image names and audio file names are
     * appended to them.
     */
    public String imagePath, audioPath;
    /**
     * Question rows of the current exercise. Each row is itself a JSONArray that renderQuestions
     * reads by position.
     */
    public JSONArray questions;
    /**
     * TextItem entries in the order renderQuestions creates them. That order must match the
     * ';'-separated useranswer, because the saved answers are replayed and submitted by position.
     */
    public ArrayList items;
    /**
     * One shared click handler for every blank TextView. Each blank carries its TextItem as its
     * tag.
     */
    public BlankClickListener2 blankClickListener;
    /**
     * The blank being edited, if any. submitAnswers clears it and restores its plain background.
     */
    public TextItem selectedItem;
    public LinearLayout lettersLayout;
    /**
     * Cancelled and replaced by startPlayback, and cancelled by stopPlayback and onDestroyView, so
     * at most one runs at a time.
     */
    public ActionTimer countDownTimer;
    public LinearLayout questionsLayout;
    public TextView showText, startText, endText, firstBlank, progressText;
    public SeekBar audioSeekBar;
    /**
     * Copied from exercise.submited when the view is created.
     */
    public boolean answered;
    public ImageButton playButton;
    /**
     * The ListeningData at DataSave.listening_current_index. submitAnswers writes its scores and
     * answers into it.
     */
    public ListeningData exercise;
    /**
     * Number of fill-in blanks built by the last renderQuestions. onViewCreated auto-selects the
     * blank when this is exactly one.
     */
    public int blankCount;
    public int playDuration, playPosition;


    /**
     * Stops playback in place of the instance: cancels the timer, rewinds the icon animation and
     * pauses audio. Pause keeps the position, so a later start resumes from it.
     */
    public static void stopPlayback(listeningMain instance){

        // The timer is cancelled and dropped first, so it cannot act after the pause.
        if(instance.countDownTimer!=null) {
            instance.countDownTimer.cancel();
            instance.countDownTimer = null;
        }

        // Frame 0 is selected before stop so the icon shows its resting frame and not the frame
        // where it stopped.
        if(instance.playAnimation !=null) {
            instance.playAnimation.selectDrawable(0);
            instance.playAnimation.stop();
        }
        // The null check lets this run after onDestroyView has released and cleared the player.
        // playButton must still be set.
        if( instance.audioPlayer!=null && instance.audioPlayer.isPlaying()) instance.audioPlayer.pause();

        instance.playButton.setImageResource(R.drawable.ic_bottom_play);

    }

    /**
     * Starts the player and arms a new ActionTimer for time, passing the instance and the value
     * 27. Requires audioPlayer to be non-null.
     */
    public static void startPlayback(listeningMain instance, final long time){

        // A zero or negative time does nothing, so the player is not started and no timer is made.
        if(time<=0) return;

        instance.audioPlayer.start();
        instance.playButton.setImageResource(R.drawable.ic_pause);

        // Any earlier timer is cancelled before the new one, so overlapping clips don't leave two
        // timers running.
        if(instance.countDownTimer!=null){
            instance.countDownTimer.cancel();
            instance.countDownTimer = null;
        }

        instance.countDownTimer = new ActionTimer(instance,time, 27);
        instance.countDownTimer.start();

    }

    /**
     * Grades every item and shows right, wrong and key marks on the views. Stores the scores and
     * the joined answers in the exercise, sends them with ApiRequestTask and empties
     * lettersLayout.
     */
    public static void submitAnswers(listeningMain instance) {

        // Drops the current selection so its highlight background does not stay on a graded blank.
        if(instance.selectedItem!=null){
            if(instance.selectedItem.view!=null) instance.selectedItem.view.setBackgroundResource(R.drawable.layer_edit);
            instance.selectedItem = null;
        }

        int index, totals, scored, points, lastIndex, status;
        boolean isOptions;
        TextView textView;
        Drawable drawable, icon;
        TextItem item;

        // totals counts every item, including option items with no choice made, so unanswered
        // items lower the score.
        totals = instance.items.size();
        scored = 0;

        String key, text;
        StringBuilder answers = new StringBuilder();

        // Items are visited in creation order, and that order sets the answer positions in
        // useranswer.
        for (Object temp:instance.items) {

            item = (TextItem)temp;
            status = item.id;
            key = item.key;

            isOptions = false;

            // item.id holds the kind given in renderQuestions: 0 for a blank, 1 for image options,
            // 2 for text options.
            switch (status){

                case 1:
                case 2:
                    isOptions = true;
                    break;

                // The blank's current text becomes item.text. The key is compared to the trimmed
                // text, so surrounding spaces are not counted against the learner.
                case 0:
                    textView = item.view;
                    if(textView!=null){
                        item.text = textView.getText().toString();
                        // The stored item.text keeps its spaces. Only the comparison is trimmed.
                        if(key.equals(item.text.trim())){
                            item.view.setTextColor(instance.getResources().getColor(R.color.colorRight));
                        }
                        else{
                            item.view.setTextColor(instance.getResources().getColor(R.color.colorWrong));
                        }
                    }
                    break;

                default:

            }

            // Option items are marked per option label in spans, in the order the labels were
            // added.
            if(isOptions){
                // shape_none, sized 20dp by 32dp, is the right-hand drawable of every label and
                // the left one of labels with no mark.
                drawable = ContextCompat.getDrawable(instance.activity,R.drawable.shape_none);
                if(drawable!=null)drawable.setBounds(0,0,instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                for (index=0;index<item.spans.size();index++){
                    textView = (TextView) item.spans.get(index);
                    // Option letters come from the position: 65+index gives 'A' for index 0, 'B'
                    // for 1, and so on.
                    text = ""+(char)(65+index);

                    // The chosen label gets a right or wrong icon, 16dp square and offset 4dp,
                    // with 4dp padding. For example, key "B" and choice "C" give label C the wrong
                    // icon and label B the key icon.
                    if(item.text.equals(text)){
                        if(item.text.equals(key)){
                            icon = ContextCompat.getDrawable(instance.activity,R.drawable.ic_right);
                        }
                        else{
                            icon = ContextCompat.getDrawable(instance.activity,R.drawable.ic_wrong);
                        }
                        if(icon!= null) icon.setBounds(instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp4),0,instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp4)+instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp16),instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                        textView.setCompoundDrawablePadding(instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                    }
                    else{
                        // An unchosen label shows the key icon only if it is the correct answer.
                        // Otherwise it shows the blank spacer.
                        if(key.equals(text)){
                            icon = ContextCompat.getDrawable(instance.activity,R.drawable.ic_key_answer);
                            if(icon!= null) icon.setBounds(0,0,instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),instance.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                        }
                        else{
                            icon = drawable;
                        }
                        textView.setCompoundDrawablePadding(0);
                    }

                    // The spacer stays on the right in every case.
                    textView.setCompoundDrawables(icon,null,drawable,null);
                }
            }

            // One point per item whose trimmed text equals the key. This applies to blanks and
            // option letters alike.
            if(key.equals(item.text.trim())) scored++;

            // Every item adds its text and a ';', so each position in useranswer matches an index
            // in items. Example: "went;B;;" for three items.
            answers.append(item.text).append(";");
        }

        // points is the score on a 0 to 5 scale and lastIndex the score on a 0 to 1000 scale, both
        // rounded. Example: 3 of 4 right gives round(3.75)=4 and 750. With no items both are 0,
        // not a division by zero.
        points = totals>0?(int) Math.round(scored*5.0/totals):0;
        lastIndex = totals>0?(int) Math.round(scored*1000.0/totals):0;

        // A non-negative score5 is what later makes renderQuestions replay the saved answers.
        instance.exercise.score5 = points;
        instance.exercise.score100 = lastIndex;

        instance.exercise.useranswer = answers.toString();
        instance.exercise.submited = true;

        // Arguments are passed as strings: the fixed 144, the unit id, the section index, the
        // exercise id, both scores and the answer string.
        new ApiRequestTask(instance.activity).submitListen(String.valueOf(144),String.valueOf(DataSave.listening_unit_id),String.valueOf(DataSave.listening_current_index),String.valueOf(instance.exercise._id),String.valueOf(points),String.valueOf(lastIndex),instance.exercise.useranswer);

        // Emptying the letter layout removes the entry controls once answers are graded.
        instance.lettersLayout.removeAllViews();

    }

    /**
     * Rebuilds questionsLayout from questions. Blanks and options are given their saved answers
     * and marks when the exercise has a score. Must run after items, questions, exercise,
     * showText, questionsLayout and blankClickListener are set.
     */
    public final void renderQuestions() {

        this.selectedItem = null;
        this.firstBlank = null;
        this.blankCount = 0;

        // Old items give up their views and span lists before the list is emptied, so the detached
        // views are not kept through them. Every item's spans must be non-null here.
        for (Object item:items) {
            ((TextItem)item).spans.clear();
            ((TextItem)item).spans = null;
            ((TextItem)item).view = null;
        }

        items.clear();

        this.questionsLayout.removeAllViews();

        int count,index,type,offsetW,lastLine,width,previousW,i;
        boolean sorted,isOptions;
        // A score of zero or more means answers were saved. useranswer must then be non-null
        // because it is split.
        isOptions = exercise.score5>=0;
        String[] temps, words, lines;
        // Java's split drops trailing empty strings. For example, "A;;" gives just ["A"], so later
        // items find no entry and count as unanswered.
        if(isOptions) temps = this.exercise.useranswer.split(";");
        else temps = null;
        String audioFile,startTime,endTime,text,options,key,hint,answer,letterText;
        JSONArray data;
        TextItem item;
        View lineView;
        LinearLayout.LayoutParams layoutParams, params;
        LinearLayout sentenceLine, sentenceView, answerView, sentenceLayout;
        ViewGroup viewGroup;
        ImageView audioView, itemLetter;
        TextView spaceView, sentenceItem, attachedLetter, attachedText, itemCharacter;
        KeypadTouchListener keypadListener;
        Drawable imageIcon, blankIcon;
        float measureSize;
        File file;

        // One pass per question row. Rows skipped by continue add no items and no separator line.
        count = this.questions.length();

        for(index=0;index<count;index++){

            // Row positions read: 1 audio file, 3 start time, 4 end time, 5 text, 6 options, 8
            // key, 9 type, 10 hint. Missing values fall back to "" or -1.
            data = this.questions.optJSONArray(index);

            audioFile = data.optString(1,"");
            startTime = data.optString(3,"");
            endTime = data.optString(4,"");
            text = data.optString(5,"");
            options = data.optString(6,"");
            key = data.optString(8,"");
            type = data.optInt(9,-1);
            hint = data.optString(10,"");

            // A missing type (-1) skips the row.
            if(type<0 || key == null) continue;

            switch(type){
                case 0:

                    if(text == null) continue;

                    if(text.trim().length()==0) continue;

                    //可用行宽
                    lastLine = MainApp.screenWidth - (int) (MainApp.screenScale * 8.0f + 0.5f);

                    // lastLine is the screen width minus 8 scaled pixels, rounded. At width 1080
                    // and scale 3 it is 1080 - 24 = 1056. The text is split on single spaces, so a
                    // "\r\n" token only appears when spaces surround it.
                    words = text.split(" ");

                    // offsetW is the width already used on the current line. It decides when a
                    // word or blank moves to a new line.
                    offsetW = 0;

                    sentenceLine = null;

                    viewGroup = null;

                    // Each token becomes either a blank or a word view, added to the current line
                    // or to a new one when it would overflow.
                    for(String word:words){

                        layoutParams = new LinearLayout.LayoutParams(-1,-2);
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                        layoutParams.gravity = Gravity.BOTTOM;

                        // A new line is started for the first token, for a "\r\n" token, or when
                        // the previous token already overflowed.
                        if(word.equals("\r\n") || sentenceLine == null || offsetW>lastLine){
                            sentenceLine = new LinearLayout(this.activity);
                            sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                            sentenceLine.setGravity(Gravity.BOTTOM);
                            sentenceLine.setLayoutParams(layoutParams);
                            questionsLayout.addView(sentenceLine);
                            // A line-break token only opens the line and adds no view.
                            if( word.equals("\r\n")){
                                offsetW = 0;
                                continue;
                            }
                            offsetW = 0;
                        }

                        // Trimming happens after the line-break check, so "\r\n" is matched before
                        // it would be trimmed to empty.
                        word = word.trim();

                        //空格出现，添加编辑框。
                        if(word.indexOf("___")>=0){

                            // Any token containing "___" becomes a single blank, whatever other
                            // characters it holds.
                            this.blankCount++;

                            spaceView = new TextView(this.activity);
                            spaceView.setTypeface(Typeface.MONOSPACE);
                            // Kind 0 item for this blank. The view's tag points back to it so the
                            // click handler can find it.
                            item = new TextItem(0, spaceView, key);
                            items.add(item);
                            spaceView.setTag(item);

                            // The first blank across all questions is kept for auto-selection and
                            // for showing the keypad controls.
                            if(firstBlank == null) firstBlank = spaceView;

                            spaceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                            spaceView.setTextColor(this.getResources().getColor(R.color.colorAndroidText));
                            spaceView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                            // sorted marks a blank whose saved answer equals the key. Such a blank
                            // gets no hint chip below.
                            sorted = false;

                            // Colors used when replaying: colorPrimary for a correct saved answer,
                            // colorAccent for a wrong one. An empty saved answer keeps the default
                            // text color and no text.
                            if(isOptions){
                                // Saved answers are looked up by item index, in the same order
                                // they were stored. A missing entry counts as unanswered.
                                if (items.size() - 1 < temps.length) {
                                    // items.size()-1 is this blank's own index, since its item was
                                    // added just above.
                                    answer = temps[items.size() - 1];
                                } else
                                    answer = "";

                                if (!answer.equals("")) {
                                    if (answer.equals(key.trim())) {
                                        spaceView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        sorted = true;
                                    } else
                                        spaceView.setTextColor(getResources().getColor(R.color.colorAccent));

                                    spaceView.setText(answer);
                                }
                            }
                            else{
                                spaceView.setTextColor(this.getResources().getColor(R.color.colorLightBlack));

                            }
                            spaceView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp1));

                            // The blank is sized to fit the key plus four "X" widths, so the box
                            // length does not reveal the exact answer length.
                            measureSize = spaceView.getPaint().measureText(key + "XXXX");

                            params = new LinearLayout.LayoutParams((int) measureSize, -2);
                            params.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                            params.gravity = Gravity.BOTTOM;
                            spaceView.setLayoutParams(params);

                            spaceView.setBackgroundResource(R.drawable.layer_edit);

                            // width adds the 4dp left and right margins to the box, and that total
                            // is added to the line.
                            width = (int) (measureSize + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2);

                            offsetW += width;

                            // If the blank overflows, it moves to a new line and offsetW restarts
                            // at its own width.
                            if (offsetW > lastLine) {
                                sentenceLine = new LinearLayout(this.activity);
                                sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                                sentenceLine.setGravity(Gravity.BOTTOM);
                                sentenceLine.setLayoutParams(layoutParams);
                                questionsLayout.addView(sentenceLine);
                                offsetW = width;
                            }

                            sentenceLine.addView(spaceView);
                            spaceView.setOnClickListener(blankClickListener);

                            // In states above 1, a blank not already correct gets a chip showing
                            // the key right after it.
                            if(DataSave.listening_exercise_state>1 && !sorted){

                                attachedText = new TextView(this.activity);
                                attachedText.setText(key);
                                attachedText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                                attachedText.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4),getResources().getDimensionPixelSize(R.dimen.App_size_dp1),getResources().getDimensionPixelSize(R.dimen.App_size_dp4),getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                                attachedText.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                                attachedText.setBackgroundColor(this.getResources().getColor(R.color.colorLightText));
                                attachedText.setTextColor(Color.WHITE);
                                // The chip is as wide as the larger of the text "点击提示X" and the
                                // key plus "X", with 4dp padding on each side.
                                measureSize = Math.max(attachedText.getPaint().measureText("点击提示X"),attachedText.getPaint().measureText(key+"X"))+ getResources().getDimensionPixelSize(R.dimen.App_size_dp4)*2;

                                params = new LinearLayout.LayoutParams((int)measureSize,-2);
                                params.gravity = Gravity.BOTTOM;
                                attachedText.setLayoutParams(params);

                                //如果换行了，采用换行方式显示
                                if(offsetW + (int) measureSize>lastLine) {
                                    // When the chip does not fit, it starts a new line. offsetW is
                                    // set to the blank's width, not the chip's.
                                    sentenceLine = new LinearLayout(this.activity);
                                    sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                                    sentenceLine.setGravity(Gravity.BOTTOM);
                                    sentenceLine.setLayoutParams(layoutParams);
                                    questionsLayout.addView(sentenceLine);
                                    offsetW = width;
                                }
                                else
                                    offsetW += (int) measureSize;

                                sentenceLine.addView(attachedText);
                            }

                        }
                        else{

                            // Line width before this word, kept so the word's own width can be
                            // checked against it.
                            previousW = offsetW;

                            attachedLetter = new TextView(this.activity);
                            attachedLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            attachedLetter.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            attachedLetter.setPadding(0,0,0,0);
                            params = new LinearLayout.LayoutParams(-2, -2);
                            params.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                            attachedLetter.setLayoutParams(params);
                            attachedLetter.setText(word);
                            attachedLetter.setTextColor(this.getResources().getColor(R.color.colorAndroidText));

                            // offsetW first holds just the word's width: measured text plus
                            // padding (zero) plus the two 4dp margins.
                            offsetW = (int) (attachedLetter.getPaint().measureText(word) + attachedLetter.getPaddingLeft() + attachedLetter.getPaddingRight() + getResources().getDimensionPixelSize(R.dimen.App_size_dp4) * 2);

                            // On overflow the word opens a new line and offsetW stays as its own
                            // width. Otherwise the widths add up, for example 900 + 200 = 1100 >
                            // 1056 wraps but 800 + 200 = 1000 does not.
                            if (previousW + offsetW > lastLine) {
                                sentenceLine = new LinearLayout(this.activity);
                                sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                                sentenceLine.setGravity(Gravity.BOTTOM);
                                sentenceLine.setLayoutParams(layoutParams);
                                questionsLayout.addView(sentenceLine);
                            } else
                                offsetW += previousW;

                            sentenceLine.addView(attachedLetter);

                        }

                        // viewGroup keeps the first line of this question, where the audio icon is
                        // placed.
                        if(viewGroup == null) viewGroup = sentenceLine;
                    }

                    // The audio icon is inserted at index 0, so it leads the first line. Its tag
                    // holds the full audio path, and its listener gets the row's start and end
                    // times.
                    if(viewGroup!=null && !audioFile.equals("")) {
                        audioFile = StringUtils.concat(new StringBuilder(),audioPath,audioFile);
                        audioView = new ImageView(this.activity);
                        layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                        layoutParams.gravity = Gravity.CENTER;
                        audioView.setLayoutParams(layoutParams);
                        viewGroup.addView(audioView,0);
                        audioView.setImageResource(R.drawable.animation_playaudio);
                        audioView.setTag(audioFile);
                        audioView.setOnClickListener(new ListenItemClickListener(this,startTime,endTime));
                    }

                    // Hint rows are only built while the transcript view is visible, so they match
                    // the visibility at render time.
                    if(showText.getVisibility()== View.VISIBLE){
                        attachedText = new TextView(this.activity);
                        attachedText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        attachedText.setLayoutParams(layoutParams);
                        attachedText.setTextColor(this.getResources().getColor(R.color.colorLightText));
                        attachedText.setText(hint);
                        questionsLayout.addView(attachedText);
                    }

                    break;

                case 1:

                    // Image-option questions with empty options are skipped, and no item is added.
                    if(options == null) continue;

                    if(options.trim().length()==0) continue;

                    // One kind 1 item per question. Each option label goes into its spans, and
                    // item.text holds the chosen letter.
                    item = new TextItem(1, null, key);
                    items.add(item);

                    layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                    layoutParams.gravity = Gravity.BOTTOM;

                    // Header line holding the optional audio icon and the question text.
                    sentenceLine = new LinearLayout(this.activity);
                    sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                    sentenceLine.setLayoutParams(layoutParams);
                    questionsLayout.addView(sentenceLine);

                    if(!audioFile.equals("")) {
                        audioFile = StringUtils.concat(new StringBuilder(),audioPath,audioFile);
                        audioView = new ImageView(this.activity);
                        layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                        layoutParams.gravity = Gravity.CENTER;
                        audioView.setLayoutParams(layoutParams);
                        sentenceLine.addView(audioView);
                        audioView.setImageResource(R.drawable.animation_playaudio);
                        audioView.setTag(audioFile);
                        audioView.setOnClickListener(new ListenItemClickListener(this,startTime,endTime));
                    }

                    // The hint row here depends on both a non-empty text and a visible transcript.
                    if(text.trim().length()>0){
                        layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        sentenceItem = new TextView(this.activity);
                        sentenceItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        sentenceItem.setLayoutParams(layoutParams);
                        sentenceItem.setText(text);
                        sentenceItem.setTextColor(this.getResources().getColor(R.color.colorAndroidText));
                        sentenceLine.addView(sentenceItem);

                        if(showText.getVisibility()== View.VISIBLE){
                            attachedText = new TextView(this.activity);
                            attachedText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            attachedText.setLayoutParams(layoutParams);
                            attachedText.setTextColor(this.getResources().getColor(R.color.colorLightText));
                            attachedText.setText(hint);
                            questionsLayout.addView(attachedText);
                        }
                    }

                    // One touch listener, built with 2, is shared by all option labels of this
                    // question.
                    keypadListener = new KeypadTouchListener(this,2);

                    answerView = null;

                    //每行两个图片选项
                    lines = options.split("\r\n");

                    // Options are split on "\r\n", and i counts them for both the letter and the
                    // tag. An even i opens a new row, so there are two options per row.
                    i=0;

                    for ( String option : lines) {

                        if(i%2==0){
                            layoutParams = new LinearLayout.LayoutParams(-1,-2);
                            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                            layoutParams.gravity = Gravity.CENTER;
                            answerView = new LinearLayout(this.activity);
                            answerView.setOrientation(LinearLayout.HORIZONTAL);
                            answerView.setGravity(Gravity.CENTER);
                            answerView.setLayoutParams(layoutParams);
                            questionsLayout.addView(answerView);
                        }

                        params = new LinearLayout.LayoutParams(-2,-2);
                        params.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                        params.gravity = Gravity.CENTER;

                        sentenceView = new LinearLayout(this.activity);
                        sentenceView.setOrientation(LinearLayout.VERTICAL);
                        sentenceView.setGravity(Gravity.CENTER);
                        sentenceView.setLayoutParams(params);
                        answerView.addView(sentenceView);
                        // Each option cell carries the question's item as its tag.
                        sentenceView.setTag(item);

                        itemLetter = new ImageView(this.activity);
                        layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.App_size_dp128),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp96));
                        layoutParams.gravity = Gravity.CENTER;
                        itemLetter.setLayoutParams(layoutParams);
                        itemLetter.setBackgroundResource(R.drawable.gradual_bluefull);

                        // The option string is a file name under imagePath. A missing file shows a
                        // failure image scaled to 128dp by 96dp.
                        file = new File(StringUtils.concat(new StringBuilder(),imagePath,option));

                        if(file.exists())
                            itemLetter.setImageURI(Uri.fromFile(file));
                        else
                            itemLetter.setImageBitmap(BitmapUtils.loadScaledBitmap(this.activity, R.drawable.img_load_failure,getResources().getDimensionPixelSize(R.dimen.App_size_dp128),getResources().getDimensionPixelSize(R.dimen.App_size_dp96), false));

                        itemLetter.setScaleType(ImageView.ScaleType.FIT_XY);

                        sentenceView.addView(itemLetter);

                        itemCharacter = new TextView(this.activity);
                        layoutParams = new LinearLayout.LayoutParams(-1,-2);
                        layoutParams.gravity = Gravity.CENTER;
                        itemCharacter.setLayoutParams(layoutParams);
                        itemCharacter.setGravity(Gravity.CENTER);
                        // Letter from the position: 'A' for i=0, 'B' for i=1.
                        letterText = ""+(char)(65+i);
                        itemCharacter.setText(letterText);
                        itemCharacter.setTextColor(this.getResources().getColor(R.color.colorAndroidText));
                        itemCharacter.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        itemCharacter.setPadding(0,getResources().getDimensionPixelSize(R.dimen.App_size_dp4),getResources().getDimensionPixelSize(R.dimen.App_size_dp24),getResources().getDimensionPixelSize(R.dimen.App_size_dp4));

                        // Right-hand spacer, 20dp by 32dp, applied to every label.
                        blankIcon = ContextCompat.getDrawable(this.activity,R.drawable.shape_none);
                        if(blankIcon!=null)blankIcon.setBounds(0,0,this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));

                        itemCharacter.setOnTouchListener(keypadListener);
                        // The tag is the option index, and the label is recorded in spans, which
                        // submitAnswers walks by the same index.
                        itemCharacter.setTag(i);
                        item.spans.add(itemCharacter);

                        sentenceView.addView(itemCharacter);

                        // Replaying saved answers: every option of a question reads the same saved
                        // entry, because the item index does not change inside this loop.
                        if(isOptions){

                            // items.size()-1 is this question's item, so the saved entry at that
                            // position is the chosen letter.
                            if (items.size() - 1 < temps.length) {
                                answer = temps[items.size() - 1];
                            } else
                                answer = "";

                            // The chosen letter is restored into item.text and highlighted with
                            // gradual_lblue, plus a right or wrong icon.
                            if (answer.equals(letterText)) {
                                item.text = answer;
                                itemCharacter.setBackgroundResource(R.drawable.gradual_lblue);
                                if (answer.equals(key.trim())) {
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_right);
                                }
                                else {
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_wrong);
                                }
                                if(imageIcon!= null) imageIcon.setBounds(getResources().getDimensionPixelSize(R.dimen.App_size_dp4),0,getResources().getDimensionPixelSize(R.dimen.App_size_dp4)+getResources().getDimensionPixelSize(R.dimen.App_size_dp16),getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                                itemCharacter.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                            } else {
                                // Unchosen labels show the key icon only when they are the correct
                                // letter.
                                itemCharacter.setBackgroundResource(R.drawable.gradual_blue);
                                if(letterText.equals(key.trim())){
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_key_answer);
                                    if(imageIcon!= null) imageIcon.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp20),getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                                }
                                else
                                    imageIcon = blankIcon;
                                itemCharacter.setCompoundDrawablePadding(0);
                            }

                        }
                        else{
                            itemCharacter.setBackgroundResource(R.drawable.gradual_blue);
                            itemCharacter.setCompoundDrawablePadding(0);
                            imageIcon = blankIcon;
                        }
                        // Left drawable is the mark or spacer. The right drawable is always the
                        // spacer.
                        itemCharacter.setCompoundDrawables(imageIcon,null,blankIcon,null);

                        i++;
                    }

                    break;

                case 2:

                    // Text-option questions follow the image-option flow, but list their options
                    // vertically as text.
                    if(options == null || options.trim().length()==0) continue;

                    // Kind 2 item. Its spans hold the option TextViews in order.
                    item = new TextItem(2, null, key);
                    items.add(item);

                    layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                    layoutParams.gravity = Gravity.BOTTOM;
                    sentenceLine = new LinearLayout(this.activity);
                    sentenceLine.setOrientation(LinearLayout.HORIZONTAL);
                    sentenceLine.setLayoutParams(layoutParams);
                    questionsLayout.addView(sentenceLine);

                    if(!audioFile.equals("")) {
                        audioFile = StringUtils.concat(new StringBuilder(),audioPath,audioFile);
                        audioView = new ImageView(this.activity);
                        layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                        layoutParams.gravity = Gravity.CENTER;
                        audioView.setLayoutParams(layoutParams);
                        sentenceLine.addView(audioView);
                        audioView.setImageResource(R.drawable.animation_playaudio);
                        audioView.setTag(audioFile);
                        audioView.setOnClickListener(new ListenItemClickListener(this,startTime,endTime));
                    }
                    if(text.trim().length()>0){
                        layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        sentenceItem = new TextView(this.activity);
                        sentenceItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        sentenceItem.setLayoutParams(layoutParams);
                        sentenceItem.setText(text);
                        sentenceItem.setTextColor(this.getResources().getColor(R.color.colorAndroidText));
                        sentenceLine.addView(sentenceItem);

                        if(showText.getVisibility()== View.VISIBLE){
                            attachedText = new TextView(this.activity);
                            attachedText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            attachedText.setLayoutParams(layoutParams);
                            attachedText.setTextColor(this.getResources().getColor(R.color.colorLightText));
                            attachedText.setText(hint);
                            questionsLayout.addView(attachedText);
                        }
                    }

                    // offsetW is reused here only as a 4dp spacing value for margins and padding.
                    offsetW = getResources().getDimensionPixelSize(R.dimen.App_size_dp4);

                    layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.setMargins(offsetW, offsetW, offsetW, offsetW);

                    // Vertical list with 48dp right padding. Its tag points to the question's
                    // item.
                    sentenceLayout = new LinearLayout(this.activity);
                    sentenceLayout.setOrientation(LinearLayout.VERTICAL);
                    sentenceLayout.setLayoutParams(layoutParams);
                    sentenceLayout.setPadding(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp48),0);
                    questionsLayout.addView(sentenceLayout);
                    sentenceLayout.setTag(item);

                    keypadListener = new KeypadTouchListener(this,2);

                    // Each "\r\n"-separated line becomes one option row, tagged with its index i.
                    lines = options.split("\r\n");

                    i=0;

                    for (String option:lines) {

                        sentenceItem = new TextView(this.activity);

                        layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.setMargins(0, offsetW, 0, offsetW);
                        sentenceItem.setLayoutParams(layoutParams);

                        sentenceItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        sentenceItem.setText(option);
                        sentenceItem.setTextColor(Color.BLACK);
                        sentenceItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        sentenceItem.setPadding(0,offsetW,offsetW,offsetW);

                        blankIcon = ContextCompat.getDrawable(this.activity,R.drawable.shape_none);
                        if(blankIcon!=null)blankIcon.setBounds(0,0,this.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),this.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));

                        sentenceItem.setOnTouchListener(keypadListener);
                        // The tag index i and the position in spans give the option letter 'A'+i,
                        // used for marking and submitting.
                        sentenceItem.setTag(i);
                        item.spans.add(sentenceItem);
                        sentenceLayout.addView(sentenceItem);

                        // Same replay rule as image options: the whole question reads one saved
                        // entry.
                        if(isOptions){

                            if (items.size() - 1 < temps.length) {
                                answer = temps[items.size() - 1];
                            } else
                                answer = "";

                            // Letter of this option, compared to the saved answer and to the
                            // trimmed key.
                            letterText = ""+ (char)(65+i);

                            if (answer.equals(letterText)) {
                                item.text = answer;
                                sentenceItem.setBackgroundResource(R.drawable.gradual_lblue);
                                if (answer.equals(key.trim())) {
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_right);
                                }
                                else {
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_wrong);
                                }
                                if(imageIcon!= null) imageIcon.setBounds(getResources().getDimensionPixelSize(R.dimen.App_size_dp4),0,getResources().getDimensionPixelSize(R.dimen.App_size_dp4)+getResources().getDimensionPixelSize(R.dimen.App_size_dp16),getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                                sentenceItem.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                            } else {
                                sentenceItem.setBackgroundResource(R.drawable.gradual_blue);
                                if(letterText.equals(key.trim())){
                                    imageIcon = ContextCompat.getDrawable(this.activity,R.drawable.ic_key_answer);
                                    if(imageIcon!= null) imageIcon.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp20),getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                                }
                                else
                                    imageIcon = blankIcon;
                                sentenceItem.setCompoundDrawablePadding(0);
                            }

                        }
                        else{
                            sentenceItem.setBackgroundResource(R.drawable.gradual_blue);
                            sentenceItem.setCompoundDrawablePadding(0);
                            imageIcon = blankIcon;
                        }
                        // The right spacer keeps the same drawable layout as the image-option
                        // labels.
                        sentenceItem.setCompoundDrawables(imageIcon,null,blankIcon,null);

                        i++;
                    }

                    break;
            }

            // A 1dp divider closes every question that was not skipped.
            lineView = new View(this.activity);
            layoutParams = new LinearLayout.LayoutParams(-1,getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp8), getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp12));
            lineView.setLayoutParams(layoutParams);
            lineView.setBackgroundColor(this.getResources().getColor(R.color.colorLightText));
            questionsLayout.addView(lineView);
        }
    }

    /**
     * Names the page "ListeningMain" and inflates the layout. The real setup is in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        pageName = "ListeningMain";
        return inflater.inflate(R.layout.fragment_listeningmain, container, false);

    }

    /**
     * Releases the player and the timer when the view goes away.
     */
    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        // The player is stopped if playing, released, then set to null, so later null checks see
        // it as gone.
        if(audioPlayer!=null){

            if(audioPlayer.isPlaying()) audioPlayer.stop();

            audioPlayer.release();

            audioPlayer = null;
        }

        // Cancelling the timer stops it from acting on a destroyed view.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Checks that the current section exists and sets up paths, controls and the mode. Then it
     * renders the questions, writes the instruction and hands the main audio to its click
     * listener.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The title is the fixed page label with the unit name beside it.
        this.activity.setTitles("听力练习",DataSave.listening_unit_name);

        // An index past the end, or a null entry, leaves the page: with listening_unit_id -400 it
        // goes to id_exerbook, otherwise to id_listeningstart. The assignment to exercise happens
        // inside the check.
        if(DataSave.listening_current_index>=sections.size()
                || (exercise = (ListeningData) sections.get(DataSave.listening_current_index)) == null){

            if(DataSave.listening_unit_id == -400){
                this.activity.navController.navigate(R.id.id_exerbook);
            }
            else{
                this.activity.navController.navigate(R.id.id_listeningstart);
            }
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // A new player is made for each view. The error listener gets 12 and this fragment.
        audioPlayer = new MediaPlayer();

        audioPlayer.setOnErrorListener(new VideoErrorListener(12,this));

        // Paths have the form filesDir + "/book" + book id + "/img/" or "/audio/".
        imagePath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/img/");

        audioPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),MainApp.adController.m_BookID,"/audio/");

        File mediaPath = new File(imagePath);

        // If a folder is missing and can't be created, setup stops here and no listeners or
        // questions are set up.
        if(!mediaPath.exists() && !mediaPath.mkdirs()) return;

        mediaPath = new File(audioPath);

        if(!mediaPath.exists() && !mediaPath.mkdirs()) return;

        TextView count, categoryText, originText;

        count = (TextView) rootView.findViewById(R.id.tvExerCount);
        categoryText = (TextView)rootView.findViewById(R.id.tvIllustration);
        originText = (TextView) rootView.findViewById(R.id.tvOriginText);
        showText = (TextView) rootView.findViewById(R.id.tvShowText);
        View vv = rootView.findViewById(R.id.vvShowText);
        audioSeekBar = (SeekBar) rootView.findViewById(R.id.sbAudio);
        View seekTimeLayout = (LinearLayout) rootView.findViewById(R.id.llSeekBar);
        this.playButton = (ImageButton)rootView.findViewById(R.id.ibtPalyAudio);
        View playIcon = (ImageView)rootView.findViewById(R.id.ivPlaymain);
        startText = (TextView) rootView.findViewById(R.id.tvStart);
        endText = (TextView) rootView.findViewById(R.id.tvEnd);
        progressText = (TextView) rootView.findViewById(R.id.tvProgress);

        this.lettersLayout = (LinearLayout) rootView.findViewById(R.id.llLetters);

        TextView hideLetters = (Button) rootView.findViewById(R.id.btShowModal);

        this.questionsLayout = (LinearLayout) rootView.findViewById(R.id.llQuestions);

        // This touch listener, built with 0, is shared by the clear, delete and OK buttons.
        KeypadTouchListener keypadListener = new KeypadTouchListener(this,0);

        View clear, letter, OK;
        Button letterTips;
        clear = (Button) rootView.findViewById(R.id.btClear);
        letter = (Button) rootView.findViewById(R.id.btDel);
        OK = (Button) rootView.findViewById(R.id.btOK);
        letterTips = (Button) rootView.findViewById(R.id.btTips);

        clear.setOnTouchListener(keypadListener);
        letter.setOnTouchListener(keypadListener);
        OK.setOnTouchListener(keypadListener);

        Button nextSection = (Button) this.rootView.findViewById(R.id.btNextSection);
        View beforeSection = (Button) this.rootView.findViewById(R.id.btPreSection);

        int totals = sections.size();

        // After the check above, the index is always below totals, so the next button shows, and
        // on the last section its text is "结束".
        if(DataSave.listening_current_index<totals) {
            nextSection.setVisibility(View.VISIBLE);
            if(DataSave.listening_current_index==totals-1) nextSection.setText("结束");
        } else
            nextSection.setVisibility(View.INVISIBLE);

        // Next and previous navigation are handled by listeners that receive this fragment, plus
        // the total for the next button.
        nextSection.setOnClickListener(new ListeningNavigateListener(this,totals));

        if(DataSave.listening_current_index>0){
            beforeSection.setVisibility(View.VISIBLE);
        } else
            beforeSection.setVisibility(View.INVISIBLE);

        beforeSection.setOnClickListener(new PreSectionClickListener(this));

        totals = sections.size();

        // Shows the 1-based position, for example index 2 of 5 sections gives "3/5".
        count.setText(String.format(Locale.CHINESE,"%d/%d", DataSave.listening_current_index +1,totals));

        Drawable titleTop;

        // State 0 hides the player, seek bar, play button and transcript, and sets the mode label
        // "考试模式".
        if(DataSave.listening_exercise_state == 0){

            audioSeekBar.setVisibility(View.GONE);
            seekTimeLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);

            originText.setText("");
            showText.setVisibility(View.GONE);
            vv.setVisibility(View.GONE);

            titleTop = ContextCompat.getDrawable(this.activity,R.drawable.ic_state_exam);
            if(titleTop!= null) titleTop.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp16),getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
            hideLetters.setCompoundDrawablesRelative(null,null,titleTop,null);
            hideLetters.setText("考试模式");

        }
        else{

            // State 1 labels the mode "练习模式". Any other non-zero state uses "检查模式".
            if(DataSave.listening_exercise_state == 1){
                titleTop = ContextCompat.getDrawable(this.activity,R.drawable.ic_state_exer);
                if(titleTop!= null) titleTop.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp16),getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                hideLetters.setCompoundDrawablesRelative(null,null,titleTop,null);
                hideLetters.setText("练习模式");
            }
            else{
                titleTop = ContextCompat.getDrawable(this.activity,R.drawable.ic_state_check);
                if(titleTop!= null) titleTop.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp16),getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                hideLetters.setCompoundDrawablesRelative(null,null,titleTop,null);
                hideLetters.setText("检查模式");
            }

            // In every non-zero state the player controls are shown and wired.
            audioSeekBar.setVisibility(View.VISIBLE);
            seekTimeLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);

            playButton.setOnClickListener(new PlayToggleListener(this));

            audioSeekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(4, this));

            originText.setText("查看原文，再点收起");

            // The transcript is filled from exercise.question but starts hidden. originText
            // toggles it together with vv.
            String originString = this.exercise.question;
            showText.setText(originString);

            showText.setVisibility(View.GONE);
            vv.setVisibility(View.GONE);

            originText.setOnClickListener(new ShowTextToggleListener(this,vv));
        }

        // answered, blankClickListener, items and questions are all set before renderQuestions,
        // which uses them.
        this.answered = exercise.submited;

        this.blankClickListener = new BlankClickListener2(this);

        this.items = new ArrayList();

        this.questions = this.exercise.items;

        this.selectedItem = null;

        // Builds the question views, and that sets firstBlank and blankCount, which the lines
        // below depend on.
        renderQuestions();

        String temps = this.exercise.instruction;

        // The keypad clear and delete buttons only show when at least one blank exists.
        if(firstBlank!=null){
            clear.setVisibility(View.VISIBLE);
            letter.setVisibility(View.VISIBLE);
            // The blank prompt is appended to the instruction. With itemcount above 1, the item
            // count follows it.
            temps += "\r\n请点击空格，再填空。";
            // A single blank is selected at once through the same click handler a tap uses, but
            // only in states below 10.
            if(exercise.itemcount>1) {
                temps = StringUtils.concat(StringUtils.concat(temps,"本题共"),exercise.itemcount,"小题。");
            }
            //只有一个空格时，自动选中该空格
            if(blankCount ==1 && DataSave.listening_exercise_state<10)
                this.blankClickListener.onClick(firstBlank);
        }
        else{
            clear.setVisibility(View.GONE);
            letter.setVisibility(View.GONE);
            if(exercise.itemcount>1) {
                temps = StringUtils.concat(StringUtils.concat(temps,"\r\n本题共"),exercise.itemcount,"小题。");
            }
        }

        letterTips.setVisibility(View.GONE);

        // States of 10 and above turn the tips button into a return button leading to
        // id_listeningfinish. State 1 with blanks makes it a hint button. Otherwise it stays
        // hidden.
        if(DataSave.listening_exercise_state>=10){
            letterTips.setText("返回");
            letterTips.setBackgroundResource(R.drawable.selector_button_app);
            letterTips.setVisibility(View.VISIBLE);
            letterTips.setOnClickListener(new ReturnClickListener(this, R.id.id_listeningfinish));
        }
        else if(DataSave.listening_exercise_state==1 && firstBlank != null){
            letterTips.setText("提示");
            letterTips.setTextColor(Color.WHITE);
            letterTips.setBackgroundResource(R.drawable.gradual_yellow);
            letterTips.setVisibility(View.VISIBLE);
            letterTips.setOnClickListener(new TipsClickListener(this));
        }

        categoryText.setText(temps);

        // The media name gets audioPath in front of it. exercise.timestart and exercise.timeend
        // are handed to the listener as the clip's bounds.
        String mp3Name = exercise.media,mp3Path,videoPath;
        mp3Path = exercise.timestart;
        videoPath = exercise.timeend;

        // With no media name, the play icon gets no tag.
        if(mp3Name!= null){
            mp3Name = audioPath + mp3Name;
            playIcon.setTag(mp3Name);
        }

        ListenItemClickListener listener = new ListenItemClickListener(this,mp3Path,videoPath);

        playIcon.setOnClickListener(listener);

        // The main audio is handed to the listener at once, the same way a tap on the icon would.
        listener.onClick(playIcon);
    }
}
