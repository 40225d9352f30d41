/*
 * Shows one listening multiple-choice exercise from the current unit's exercise list, picked by
 * the unit's StudyingIndex. onViewCreated leaves for the exercise-start or wrong-question-book
 * screen when no exercise exists at that index. Otherwise it builds the title, navigation buttons,
 * audio playback, question text and lettered choice rows, and marks the user's and the key answers
 * when the exercise was already answered. Clicks go to listener objects that receive this
 * fragment, and the wrong-book toggle stores the request tag that handleResult later matches.
 * onDestroyView cancels the hint timer and releases the MediaPlayer created in onViewCreated.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ActionTimer;
import unnamed.ActionTouchListener;
import unnamed.WrongBookToggleListener;
import unnamed.AudioToggleClickListener;
import unnamed.ExerciseBackListener;
import unnamed.CompletionListener;
import androidx.core.content.ContextCompat;
import unnamed.SoundErrorListener;
import unnamed.MenuClickListener3;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerciseFinishListener;
import unnamed.MainFragment;
import unnamed.ExerType4NavListener;
import unnamed.StringUtils;
import unnamed.HintClickListener2;

/**
 * 听力选择题
 */
public class exerType4 extends MainFragment {
    /**
     * Reports only the result of request code 132 whose tag equals requestTag, which the
     * wrong-book toggle sets; other results are ignored. The verb is "添加" (add), or "移出" (remove)
     * when the unit id is -400 (the wrong-question book). A result of "OK" appends the success
     * text, anything else builds the failure sentence. For example, removing with result "OK"
     * shows "移出错题本成功。".
     */
    @Override
    public final void handleResult(int reqCode, String reqTag, JSONArray jArr, final String res)
    {
        // requestTag is only assigned through the toggle listener's callback, so before a toggle
        // has produced a tag no result can match here.
        if(reqCode == 132 && reqTag.equals(requestTag)){
            String s = "添加";
            if(unitInfo._id == -400)
                s = "移出";
            if(res.equals("OK"))
                s +=  "错题本成功。";
            else
                s =  StringUtils.concat( "未能正确", s, "错题本，请稍后再试。" );
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    private final static String TAG = "ExerType4";
    /**
     * Picks the navigation destination from the qtype of the exercise at index action in the unit
     * list. Types 11 and 13 share one destination, and qtype 4 leads back to this same screen
     * type. A type with no case, such as 10 or 12, leaves id at 0, so no navigation happens.
     */
    public static void navigateToExerType(exerType4 fg, int action)
    {
        int id=0;
        switch ( fg.unitInfo.m_exerlist.get(action).qtype )
        {
            case 1:
                id = R.id.id_exertype1;
                break;
            case 2:
                id = R.id.id_exertype2;
                break;
            case 3:
                id = R.id.id_exertype3;
                break;
            case 4://听力选择题
                id = R.id.id_exertype4;
                break;
            case 5:
                id = R.id.id_exertype5;
                break;
            case 6:
                id = R.id.id_exertype6;
                break;
            case 7:
                id = R.id.id_exertype7;
                break;
            case 8:
                id = R.id.id_exertype8;
                break;
            case 9:
                id = R.id.id_exertype9;
                break;
            case 11:
            case 13:
                id = R.id.id_exertype11;
                break;
            case 14:
                id = R.id.id_exertype14;
                break;
            case 15:
                id = R.id.id_exertype15;
                break;
            case 16:
                id = R.id.id_exertype16;
                break;
        }
        if ( id != 0 )
            fg.activity.navController.navigate( id );
    }
    /**
     * Captured when the fragment is constructed, so it refers to whatever unit the shared
     * controller held as current at that moment, and it is the same object other screens update.
     */
    public final BookInfo.UnitInfo unitInfo =  MainApp.adController.m_CurrentUnit;
    public TextView tipsView;//提示
    public ImageView resultIcon;

    public LinearLayout itemsLayout;
    public Button prevButton;
    public Button nextButton;

    /**
     * Reset to 0 on each view creation.
     */
    public int stepCount;

    public ExerData currentExercise;

    public int clickCount;

    /**
     * -1 means no choice. When the exercise was already answered it is loaded from the stored user
     * answer as a 0-based row index.
     */
    public int selectedIndex;

    public MediaPlayer mediaPlayer;
    /**
     * Only created when the exercise has a note, so it stays null otherwise. onDestroyView checks
     * for that.
     */
    public ActionTimer countDownTimer;
    /**
     * Filled by the WrongBookToggleListener callback and compared in handleResult.
     */
    public String requestTag;
//--------------------------------------------------------------------------------------------------
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pageName = TAG;
        return inflater.inflate(R.layout.fragment_exertype4, container, false);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public final void onViewCreated(
            @NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(unitInfo._id == -400){
            activity.setTitles( "错题本", "听力选择题" );
        }
        else {
            activity.setTitles( "同步练习", "听力选择题" );
        }

        // Guard: if StudyingIndex is past the end of the list, or the entry there is null, the
        // screen navigates away and returns before any view lookup. Later code can therefore
        // assume currentExercise is not null. Wrong-book units return to the book screen, others
        // to exercise start.
        if(unitInfo.StudyingIndex < unitInfo.m_exerlist.size()){
            currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex);
            if( currentExercise == null ) {
                //有的习题有可能没有生成
                if(unitInfo._id == -400)
                    activity.navController.navigate(R.id.id_exerbook);//无错题
                else
                    activity.navController.navigate(R.id.id_exerstart);
                return;
            }
        }
        else{
            if(unitInfo._id == -400)
                activity.navController.navigate(R.id.id_exerbook);//无错题
            else
                activity.navController.navigate(R.id.id_exerstart);
            return;
        }
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);

        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);

        Button bt = rootView.findViewById(R.id.btGoback);
        resultIcon = rootView.findViewById(R.id.ivIfdo);

        // Cleared on every view creation, so returning to this screen starts without a selection.
        stepCount = 0;
        clickCount = 0;
        selectedIndex = -1;

        //返回
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener3<>(this, unitInfo, 10));


        int iCount= unitInfo.m_exerlist.size();
        // The position is shown 1-based. For example, StudyingIndex 2 in a list of 10 gives
        // "3/10".
        tvTitle.setText( String.format( Locale.CHINESE , "同步测验（听力选择题） %d/%d", unitInfo.StudyingIndex +1, iCount ));
        prevButton.setText("上一题");
        // INVISIBLE rather than GONE keeps the button's space, so the next button does not shift
        // on the first exercise. The last index labels next as "结束" (finish).
        if(unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        }
        else{
            prevButton.setVisibility(View.VISIBLE);
        }

        if(unitInfo.StudyingIndex == iCount-1) {
            nextButton.setText("结束");
        }
        else {
            nextButton.setText("继续");
        }

        Space sp = rootView.findViewById(R.id.spGoback);
        // With m_Exerstate 0 the finish button and its spacer are removed from layout. Any other
        // state shows them and wires the finish listener.
        if( unitInfo.m_Exerstate == 0 ) {
            bt.setVisibility(View.GONE);
            sp.setVisibility(View.GONE);
        }else {
            bt.setVisibility(View.VISIBLE);
            sp.setVisibility(View.VISIBLE);
            bt.setOnClickListener(new ExerciseFinishListener(this));
        }

        ImageView ibExercise = rootView.findViewById(R.id.ivExercise);
        // The tag records the playback state shared with the completion and toggle listeners: 0
        // initially, 1 once playback starts, and null when the audio file is missing.
        ibExercise.setTag(0);

        // The player is created on every view creation and released in onDestroyView. Both
        // listeners are built with code 6.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionListener(  this, ibExercise, 6 ));
        mediaPlayer.setOnErrorListener(new SoundErrorListener(6));
        //听力
        String mp3file = currentExercise.media;
        TextView tvInfo = rootView.findViewById(R.id.tvExerciseInfo);
        //没有音频文件的排除
        if(mp3file != null && mp3file.length() > 2){
            tvInfo.setText("听语音，选答案。");//留个缺省
            mp3file = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                    MainApp.adController.m_BookID , "/audio/" , mp3file);
            File fAu = new File(mp3file);
            // Only an existing, non-empty regular file is played. Otherwise the play icon is shown
            // with no click listener attached.
            if(fAu.exists() && fAu.isFile() && fAu.length() > 0){
                if (mediaPlayer != null) {
                    if(mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    // reset returns the player to its idle state, which setDataSource requires on
                    // a player that was used before.
                    mediaPlayer.reset();//停止当前未完成的播放
                    try {
                        mediaPlayer.setDataSource(mp3file);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.start();//开始播放
                }

                // The pause icon and tag 1 reflect that playback has just started. The toggle
                // listener receives the resolved file path.
                ibExercise.setTag(1);
                ibExercise.setImageResource(R.drawable.ic_pausedd);
                ibExercise.setOnClickListener(new AudioToggleClickListener(this, mp3file, ibExercise));
            }
            else {
                ibExercise.setTag(null);
                ibExercise.setImageResource(R.drawable.ic_playdd);
            }
        }
        else {
            // Without media the instruction text changes to answering from the question stem, and
            // the audio icon is removed.
            tvInfo.setText("请根据题干，选出正确的选项。");
            ibExercise.setVisibility(View.GONE);
        }

        TextView titleView = rootView.findViewById(R.id.tvQuestion);
        //题干
        String question = currentExercise.question;
        if (!TextUtils.isEmpty(question)) {
            // The question is stored as HTML and rendered with its markup. An empty question
            // clears the view.
            titleView.setText(Html.fromHtml(question));
        } else {
            titleView.setText("");
        }

        // The exercise's own id, not its qtype, is what the wrong-book toggle receives.
        int exertype = currentExercise._id;

        tipsView = rootView.findViewById(R.id.tvTips);
        //提示
        if(!TextUtils.isEmpty(currentExercise.note)){
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setOnClickListener(new HintClickListener2(this));
            countDownTimer =  new ActionTimer(19, this);
        }
        else {
            tipsView.setVisibility(View.GONE);
        }

        // A single touch listener serves every choice row. Each row's tag holds its 0-based index.
        ActionTouchListener touchListener = new ActionTouchListener(8, this);
        itemsLayout = rootView.findViewById(R.id.llItems);

        //创建选项
        String choices = currentExercise.items;//多个选项，以换行分开
        if(choices != null && choices.trim().length() > 0) {
            // Choices are split on CRLF only, so text separated by bare LF stays one row. The
            // letter is 'A' plus the index, so index 2 becomes "C. " followed by the item text.
            String[] items = choices.split("\r\n");
            for( int i =0; i < items.length; i++ ) {
                char c = (char) ('A' + i);
                String szItem = c + ". " + items[i];
                TextView textView = new TextView(this.activity);
                textView.setGravity( Gravity.START );
                textView.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0,
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);

                LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Param.gravity = Gravity.START;
                Param.setMargins( getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp4),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp1), getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                textView.setLayoutParams(Param);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4),0,getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                textView.setText(szItem);
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                textView.setBackgroundResource(R.drawable.gradual_blue);

                // A 24dp left drawable gives unmarked rows the same icon box the answer-key mark
                // uses further down.
                Drawable drawable = ContextCompat.getDrawable( activity, R.drawable.shape_none );
                if (drawable != null) {
                    drawable.setBounds(0,0 , getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                }
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawables(drawable, null, null, null);

                textView.setOnTouchListener(touchListener);

                textView.setTag(i);
                itemsLayout.addView(textView);
            }
        }

        // A negative score5 means not yet answered. Scores of 3 or more show level 1, lower scores
        // level 0, and unanswered shows level 2. For example, a score of 4 gives level 1.
        int iok = currentExercise.score5;
        if(iok >= 0){//已做过此题
            if(iok >= 3)
                resultIcon.setImageLevel(1);
            else
                resultIcon.setImageLevel(0);

            // The stored user answer must be a decimal row index; any other text makes parseInt
            // throw NumberFormatException.
            selectedIndex = Integer.parseInt( currentExercise.useranswer );
            for ( int i=0; i < itemsLayout.getChildCount(); i++ ){
                // The key is compared as the decimal string of a row index, and a null key becomes
                // "-1", which matches no row. For example, key "2" with user answer 0 marks row 0
                // wrong, highlights it, and puts the key icon on row 2.
                String key_answer = currentExercise.answer;
                if(key_answer != null)key_answer = key_answer.trim();
                else key_answer = "-1";
                if(i == selectedIndex){
                    TextView tv = (TextView)itemsLayout.getChildAt(i);
                    Drawable drawable;
                    if( key_answer.equals(String.valueOf(selectedIndex )) )
                        drawable = ContextCompat.getDrawable( activity, R.drawable.ic_right );
                    else
                        drawable = ContextCompat.getDrawable( activity, R.drawable.ic_wrong );
                    if (drawable != null) {
                        int offset = getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        // The right/wrong mark is 16dp square, shifted right by a 4dp offset
                        // inside its bounds.
                        drawable.setBounds(offset,0,
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + offset,
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                    }
                    tv.setCompoundDrawables(drawable,null,null,null);

                    tv.setCompoundDrawablePadding( getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv.setTextColor( getResources().getColor(R.color.colorBlack));
                    tv.setBackgroundResource(R.drawable.gradual_lblue);
                }
                else if( key_answer.equals( String.valueOf(i) ) ) {
                    TextView tv = (TextView) itemsLayout.getChildAt(i);
                    Drawable drawable = ContextCompat.getDrawable( activity, R.drawable.ic_key_answer );
                    if (drawable != null) {
                        drawable.setBounds(0,0,
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                    }
                    tv.setCompoundDrawablePadding(0);
                    tv.setCompoundDrawables(drawable,null,null,null);
                }
            }

        } else{//未做过此题
            resultIcon.setImageLevel(2);
        }

        Button addBtn = rootView.findViewById(R.id.btAddexercise);
        Drawable drawable ;
        // In the wrong-question book the button removes the exercise; elsewhere it adds it. The
        // label and top icon follow that mode.
        if(unitInfo._id == -400) {
            addBtn.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        }
        else {
            addBtn.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        drawable.setBounds(0,0,
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        addBtn.setCompoundDrawables(null,drawable,null,null);

        // The callback stores the tag of the request the listener sends, so handleResult can
        // recognise its reply.
        addBtn.setOnClickListener(new WrongBookToggleListener(this, unitInfo, exertype, tag -> requestTag = tag));

        // One listener instance serves both buttons.
        ExerType4NavListener navListener = new ExerType4NavListener(this);
        prevButton.setOnClickListener(navListener);
        nextButton.setOnClickListener(navListener);
    }

    /**
     * Cancels the hint timer if one was made, then stops and releases the player. Setting the
     * player to null ensures later null checks see no player.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(countDownTimer != null)
            countDownTimer.cancel();

        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
