/*
 * Shows one speech-evaluation item from the current unit's exercise list: its prompt text and
 * note, its audio clip, a recording and playback area, and any stored score drawn as a 0–10 number
 * with five shield icons. onViewCreated picks the item at the unit's StudyingIndex and builds the
 * whole screen. It hands this fragment to separate click and completion handler objects, and the
 * public fields below (player, recorder, timer, counters, view references) are open to them.
 * handleResult only reacts to the response of the add-to or remove-from wrong-book request.
 * onDestroyView releases the player, recorder and timer, and the static navigateToExercise opens
 * the screen that matches an item's qtype.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.AudioRecorder;
import unnamed.ExerciseBackListener;
import unnamed.BitmapUtils;
import unnamed.ExerciseHolder;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.MenuClickListener3;
import unnamed.ExerciseFinishClickListener3;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.MultiTargetCountDownTimer;
import unnamed.ExerType8NavListener;
import unnamed.AudioItemClickListener;
import unnamed.StringUtils;
import unnamed.WrongBookToggleListener;

public class exerType8 extends MainFragment {

    /**
     * Read once when the fragment is constructed, so a later change to
     * MainApp.adController.m_CurrentUnit is not seen by this instance.
     */
    public final BookInfo.UnitInfo currentUnit = MainApp.adController.m_CurrentUnit ;
    /**
     * Set in onViewCreated from m_exerlist at StudyingIndex; it stays null when that method
     * navigates away early.
     */
    public ExerData currentItem ;

    public AudioRecorder audioCtrl;
    public MediaPlayer mediaCtrl ;
    public boolean isRecording = false;
    public int recordCount; // recordings used; at 3 no more are allowed
    public int countdownSeconds; // auto-stop delay of a recording
    public int remainingSeconds;
    public MultiTargetCountDownTimer timer;
    public int playCount ; // 0 idle, 1 recording, 2 scoring, 3 playing
    public int clickedId; // the audio view whose clip is playing
    /**
     * Filled through the callback passed to WrongBookToggleListener; handleResult compares the
     * response URL with it.
     */
    public String rqTag4Update ;
    public boolean recorded = false ;

    // 界面控件
    public TextView wordEn;
    public ImageView audioImage ;
    public Button btPre,btNxt ;
    public ProgressBar pbGetscore ;
    public ImageView playRecord,ivRecord,ivIfdo,ivShield1,ivShield2,ivShield3,ivShield4,ivShield5 ;
    public LinearLayout llShield,llScore ;
    public TextView tvRecord,tvScore,tvComment ;


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName="ExerType8";
        return inflater.inflate(R.layout.fragment_exertype8, container, false);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The player is stopped only while playing, then released and nulled. It is null when
        // onViewCreated navigated away before creating it.
        if (mediaCtrl != null) {
            if (mediaCtrl.isPlaying()) {
                mediaCtrl.stop();
            }
            mediaCtrl.release();
            mediaCtrl = null;
        }
        if (audioCtrl != null) {
            audioCtrl.release();
            audioCtrl = null;
        }
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }


    @Override
    public final void handleResult(int requestId, String requestUrl, JSONArray jsData, String objString) {
        // Both the request id and the stored tag must match, so a response with id 132 from any
        // other request is ignored.
        if (requestId == 132 && requestUrl.equals(rqTag4Update)){
            // A unit _id of -400 marks the wrong book, where the button removes items. Example:
            // _id -400 and objString "OK" give "移出错题本成功。".
            String ayItem=(currentUnit._id==-400?"移出":"添加");
            String msg=objString.equals("OK")?ayItem+"错题本成功。":
                    StringUtils.concat("未能正确",ayItem,"错题本，请稍后再试。");
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(currentUnit._id==-400)
            activity.setTitles("错题本","语音测评题");
        else
            activity.setTitles("同步练习","语音测评题");


        // No current exercise item: go back to the list.
        if(currentUnit.StudyingIndex>=currentUnit.m_exerlist.size()
                || (currentItem=currentUnit.m_exerlist.get(currentUnit.StudyingIndex))==null){
            if(currentUnit._id==-400)
                activity.navController.navigate(R.id.id_exerbook);
            else
                activity.navController.navigate(R.id.id_exerstart);
            return;
        }

        // 页面初始化
        mediaCtrl = new MediaPlayer();
        String strAudioPath;
        TextView txTitle = rootView.findViewById(R.id.tvTitle);
        wordEn = rootView.findViewById(R.id.tvWorden);
        TextView wordCn = rootView.findViewById(R.id.tvWordcn);

        audioImage = rootView.findViewById(R.id.ivAudio0);
        btPre = rootView.findViewById(R.id.btPre);
        btNxt = rootView.findViewById(R.id.btNxt);
        Button btRedo = rootView.findViewById(R.id.btGoback);
        llShield=rootView.findViewById(R.id.llShield);
        llScore=rootView.findViewById(R.id.llScore);

        RelativeLayout rlPlayRecord = rootView.findViewById(R.id.rlPlayRecord);
        RelativeLayout rlRecord = rootView.findViewById(R.id.rlRecord);
        TextView tvPlayRecord = rootView.findViewById(R.id.tvPlayrecordText);
        tvRecord = rootView.findViewById(R.id.tvRecordText);
        playRecord = rootView.findViewById(R.id.ivPlayrecord);
        ivRecord = rootView.findViewById(R.id.ivRecord);
        tvScore = rootView.findViewById(R.id.tvScore);
        tvComment = rootView.findViewById(R.id.tvComment);

        ivShield1 = rootView.findViewById(R.id.ivShield1);
        ivShield2 = rootView.findViewById(R.id.ivShield2);
        ivShield3 = rootView.findViewById(R.id.ivShield3);
        ivShield4 = rootView.findViewById(R.id.ivShield4);
        ivShield5 = rootView.findViewById(R.id.ivShield5);
        ivIfdo = rootView.findViewById(R.id.ivIfdo);
        pbGetscore = rootView.findViewById(R.id.pbGetscore);


        View.OnClickListener listener0 = new AudioItemClickListener(this);
        View.OnClickListener listener = new ExerType8NavListener(this);

        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseBackListener(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener3<>(this, currentUnit, 14));

        // Title with the item number:
        strAudioPath=String.format(Locale.CHINESE,"同步测验（语音测评） %d/%d",
                currentUnit.StudyingIndex+1, currentUnit.m_exerlist.size() );
        txTitle.setText(strAudioPath);

        // Previous / next buttons
        btPre.setText("上一题");
        // INVISIBLE keeps the button's layout space on the first item. The last item relabels the
        // next button "结束".
        if(currentUnit.StudyingIndex==0)
            btPre.setVisibility(View.INVISIBLE);
        else btPre.setVisibility(View.VISIBLE);
        if(currentUnit.StudyingIndex==currentUnit.m_exerlist.size()-1)
            btNxt.setText("结束");
        else btNxt.setText("继续");
        Space spCont = rootView.findViewById(R.id.spGoback);
        // With m_Exerstate 0 the redo button and its spacer use GONE, so they take no space.
        if(currentUnit.m_Exerstate==0) {
            // can not redo:
            btRedo.setVisibility(View.GONE);
            spCont.setVisibility(View.GONE);
        }
        else
        {
            btRedo.setVisibility(View.VISIBLE);
            spCont.setVisibility(View.VISIBLE);
            btRedo.setOnClickListener(new ExerciseFinishClickListener3(this));
        }
        // Add item to wrong book:
        int currdid=currentItem._id ;
        Button btAdd = rootView.findViewById(R.id.btAddexercise);
        Drawable ic0;
        if(currentUnit._id==-400){
            // in wrong book, display: remove
            btAdd.setText("移出错题本");
            ic0 = getResources().getDrawable(R.drawable.ic_remove_word);
        }
        else {
            btAdd.setText("加入错题本");
            ic0 = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would not appear; here it is a 24dp square.
        ic0.setBounds(0,0,
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        btAdd.setCompoundDrawables(null,ic0,null,null);
        // The lambda stores the request tag that handleResult later matches.
        btAdd.setOnClickListener(new WrongBookToggleListener(this, currentUnit, currdid, tag -> rqTag4Update = tag));

        btPre.setOnClickListener(listener);
        btNxt.setOnClickListener(listener);

        // 单词
        String strWord = currentItem.question;
        // A null question stops setup here. The navigation and wrong-book buttons are already
        // wired, but the audio, recording, score and completion listener are not.
        if (strWord == null) {
            return;
        }
        wordEn.setText(strWord);
        wordCn.setText(currentItem.note);

        playCount = 0;   // 录音、播放状态

        // Item audio: the button is enabled only if the file exists
        String strAudioName = currentItem.media;
        // Item audio lives under the app files dir, per book: filesDir/book<BookID>/audio/<media>.
        strAudioPath = MainApp.filesDir+"/book" + MainApp.adController.m_BookID
                + "/audio/"+strAudioName;

        File fx = new File(strAudioPath);
        // A missing, non-regular or empty file leaves the icon at level 0, disabled, with no tag
        // or listener.
        if (!fx.exists() || !fx.isFile() || fx.length()<=0) {
            audioImage.setImageLevel(0);
            audioImage.setEnabled(false);
        } else {
            audioImage.setTag(strAudioPath);
            audioImage.setImageLevel(1);
            audioImage.setOnClickListener(listener0);
            audioImage.setEnabled(true);
        }
        // One recording file per book and item, e.g. book 7 and item 35 give
        // ".../book7/audio/7_35.wav". The three playback views below share this tag and listener,
        // so a tap on any of them acts the same.
        String strRecordPath = MainApp.filesDir+"/book" + MainApp.adController.m_BookID
                + "/audio/"+MainApp.adController.m_BookID+"_"+ currdid +".wav";

        rlPlayRecord.setTag( strRecordPath) ;   //录音文件名
        rlPlayRecord.setOnClickListener(listener0) ;
        tvPlayRecord.setTag(rlPlayRecord.getTag());    //录音文件名
        tvPlayRecord.setOnClickListener(listener0) ;
        playRecord.setOnClickListener(listener0) ;
        playRecord.setTag(rlPlayRecord.getTag());    //录音文件名
        MainFragment.updateImageLevel(playRecord);
        recordCount=0;
        // A negative score5 means the item has no score yet; otherwise score5 counts shields from
        // 0 to 5.
        if(currentItem.score5>=0)
        {
            // ivIfdo uses level 1 for score5 of 3 or more, level 0 below that, and level 2 when
            // unscored.
            if(currentItem.score5>=3)
                ivIfdo.setImageLevel(1) ;
            else
                ivIfdo.setImageLevel(0);
            // score100 is divided by 10 and formatted with Locale.ROOT symbols, so the decimal
            // separator is always '.', which Double.parseDouble needs. Example: score100 87 gives
            // "8.7".
            float e_f= (float) currentItem.score100/10;
            DecimalFormat d_f=new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)) ;
            String strScore=d_f.format(e_f);
            String strComment=BitmapUtils.scoreComment(Double.parseDouble(strScore)) ;
            tvComment.setVisibility(View.VISIBLE);
            pbGetscore.setVisibility(View.INVISIBLE);

            strScore="得分："+strScore;
            tvScore.setText(strScore);
            tvComment.setText(strComment);

            // Shield i is drawn full_d when score5 >= i, else full_u. Example: score5 3 fills the
            // first three.
            if(currentItem.score5>=1)
                ivShield1.setImageResource(R.drawable.ic_shield_full_d);
            else
                ivShield1.setImageResource(R.drawable.ic_shield_full_u);

            if(currentItem.score5>=2)
                ivShield2.setImageResource(R.drawable.ic_shield_full_d);
            else
                ivShield2.setImageResource(R.drawable.ic_shield_full_u);

            if(currentItem.score5>=3)
                ivShield3.setImageResource(R.drawable.ic_shield_full_d);
            else
                ivShield3.setImageResource(R.drawable.ic_shield_full_u);

            if(currentItem.score5>=4)
                ivShield4.setImageResource(R.drawable.ic_shield_full_d);
            else
                ivShield4.setImageResource(R.drawable.ic_shield_full_u);

            if(currentItem.score5>=5)
                ivShield5.setImageResource(R.drawable.ic_shield_full_d);
            else
                ivShield5.setImageResource(R.drawable.ic_shield_full_u);

            llShield.setVisibility(View.VISIBLE);
        }else{
            // no score yet.
            ivIfdo.setImageLevel(2);
            llShield.setVisibility(View.INVISIBLE);
            llScore.setVisibility(View.INVISIBLE);
            // auto start playing:
            listener0.onClick(audioImage);
        }

        // 录音
        ExerciseHolder voiceRecordListener =new ExerciseHolder(this);
        rlRecord.setOnClickListener(voiceRecordListener);
        tvRecord.setOnClickListener(voiceRecordListener);



        // Integer division gives 2 seconds plus one per 12 characters. Example: 30 characters give
        // 30/12 + 2 = 4 seconds, and 11 characters give 2.
        countdownSeconds= strWord.length()/ 12+2;
        if(recordCount >= 3){
            tvRecord.setText("您的录音机会已用完。");
        }else {
            strAudioPath = String.format(Locale.CHINESE,"点击录音，%d秒后自动结束", countdownSeconds);
            tvRecord.setText(strAudioPath);
        }

        mediaCtrl.setOnCompletionListener(new MediaCompletionHandler(23,this));
    }

    /**
     * Opens the destination for the qtype of the item at unitindex. Types 11 and 13 share one
     * screen, and a qtype with no case (such as 10 or 12) does nothing.
     */
    public static void navigateToExercise(exerType8 frgmType8, int unitindex) {
        switch (frgmType8.currentUnit.m_exerlist.get(unitindex).qtype)
        {
            case 1: frgmType8.activity.navController.navigate(R.id.id_exertype1);break;
            case 2: frgmType8.activity.navController.navigate(R.id.id_exertype2);break;
            case 3: frgmType8.activity.navController.navigate(R.id.id_exertype3);break;
            case 4: frgmType8.activity.navController.navigate(R.id.id_exertype4);break;
            case 5: frgmType8.activity.navController.navigate(R.id.id_exertype5);break;
            case 6: frgmType8.activity.navController.navigate(R.id.id_exertype6);break;
            case 7: frgmType8.activity.navController.navigate(R.id.id_exertype7);break;
            case 8: frgmType8.activity.navController.navigate(R.id.id_exertype8);break;
            case 9: frgmType8.activity.navController.navigate(R.id.id_exertype9);break;
            case 11:
            case 13: frgmType8.activity.navController.navigate(R.id.id_exertype11);break;
            case 14: frgmType8.activity.navController.navigate(R.id.id_exertype14);break;
            case 15: frgmType8.activity.navController.navigate(R.id.id_exertype15);break;
            case 16: frgmType8.activity.navController.navigate(R.id.id_exertype16);break;
        }
    }
}
