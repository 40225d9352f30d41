/*
 * Shows one picture-choice exercise from the current unit. It reads the entry at the unit's
 * StudyingIndex, lays out its option images two to a row and wires the stem to its audio. When the
 * exercise already has a score, it also paints right, wrong and answer-key marks onto the option
 * bitmaps. navigateToExercise picks the next screen from an exercise's qtype. One MediaPlayer and
 * one ActionTimer are created per view and are released or cancelled in onDestroyView, and
 * handleResult turns the mistake-book request result into a toast.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ExerType2AudioListener;
import unnamed.ExerciseClickListener5;
import unnamed.BitmapUtils;
import unnamed.ExerciseAnswerClickListener;
import unnamed.ExerciseFinishClickListener2;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ExerciseNextClickListener;
import unnamed.UnitMenuClickListener;
import unnamed.ActionTouchListener;
import unnamed.MainFragment;
import unnamed.MediaCompletionHandler;
import unnamed.PreparedDispatcher;
import unnamed.ActionTimer;
import unnamed.StringUtils;
import unnamed.HintClickListener5;

/**
 * Fragment for the picture-choice question type; every per-question value is filled in by
 * onViewCreated.
 */
public class exerType2 extends MainFragment {
    /**
     * Entry at unitInfo.StudyingIndex; it stays null when onViewCreated bails out early because
     * the index is out of range.
     */
    public ExerData currentExercise;
    /**
     * correctIndex is reset to -1, then set from the stored useranswer, so it holds the option the
     * user picked rather than the key. selectedIndex starts at 0 on every view.
     */
    public int correctIndex, selectedIndex;
    /**
     * Compared against the request id in handleResult so that only the matching mistake-book reply
     * shows a toast.
     */
    public String requestTag;
    /**
     * Image file names for the options, one per CRLF-separated line of the exercise's items; a
     * name's array index is also the tag on its ImageView.
     */
    public String[] optionImages;
    public String imageDirPath;
    public int clickCount;
    public Button prevButton,nextButton;
    public ImageView audioImage,statusImage;
    public MediaPlayer audioPlayer;
    /**
     * Captured once when the fragment instance is created, so a later reassignment of
     * m_CurrentUnit is not seen by this instance.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public LinearLayout optionContainer;
    public TextView tipsView;
    public ActionTimer timer;

    // 按题型跳转到对应的练习页面
    public static void navigateToExercise(exerType2 fragment, int index) {
        // Types 11 and 13 share one destination, and any other qtype (10, 12 and so on) leaves
        // navigation unchanged.
        switch (fragment.unitInfo.m_exerlist.get(index).qtype) {
            case 1:
                fragment.activity.navController.navigate(R.id.id_exertype1);
                return;
            case 2:
                fragment.activity.navController.navigate(R.id.id_exertype2);
                return;
            case 3:
                fragment.activity.navController.navigate(R.id.id_exertype3);
                return;
            case 4:
                fragment.activity.navController.navigate(R.id.id_exertype4);
                return;
            case 5:
                fragment.activity.navController.navigate(R.id.id_exertype5);
                return;
            case 6:
                fragment.activity.navController.navigate(R.id.id_exertype6);
                return;
            case 7:
                fragment.activity.navController.navigate(R.id.id_exertype7);
                return;
            case 8:
                fragment.activity.navController.navigate(R.id.id_exertype8);
                return;
            case 9:
                fragment.activity.navController.navigate(R.id.id_exertype9);
                return;
            case 11:
            case 13:
                fragment.activity.navController.navigate(R.id.id_exertype11);
                return;
            case 14:
                fragment.activity.navController.navigate(R.id.id_exertype14);
                return;
            case 15:
                fragment.activity.navController.navigate(R.id.id_exertype15);
                return;
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                return;
            default:
                return;
        }
    }

    /**
     * Only request code 132 with a matching requestTag is handled; any other callback is ignored
     * silently.
     */
    @Override
    public final void handleResult(int requestCode, String requestId, JSONArray data, String result) {
        // 132: 加入/移出错题本的请求结果
        if (requestCode == 132 && requestId.equals(requestTag)) {
            // The verb is chosen once and reused by both messages, so success and failure toasts
            // always agree with the unit kind.
            String operation = "添加";
            // -400 表示错题本
            if (unitInfo._id == -400)
                operation = "移出";
            // Only the exact string "OK" counts as success; any other result, including different
            // casing, gives the retry message.
            String message = result.equals("OK") ? operation + "错题本成功。" : StringUtils.concat("未能正确", operation, "错题本，请稍后再试。");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pageName is set before the layout is inflated; the layout is not attached to the container
     * here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName ="ExerType2";
        return inflater.inflate(R.layout.fragment_exertype2,container,false);
    }

    /**
     * Runs after super so the player and timer are torn down even when the view was built without
     * them.
     */
    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        if(audioPlayer!=null) {
            if(audioPlayer.isPlaying())
                audioPlayer.stop();
            // The player is stopped only if it is playing, then released, and the field is cleared
            // so a later pass cannot release the same instance twice.
            audioPlayer.release();
            audioPlayer=null;
        }
        if (timer != null)
            timer.cancel();

    }

    /**
     * Builds the whole screen in order: titles, guard, player, header and buttons, audio, stem,
     * option grid, result marks and the mistake-book button.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (unitInfo._id==-400)
            activity.setTitles("错题本","选图题");
        else
            activity.setTitles("同步练习","选图题");

        // The guard returns before the player or timer is created, so an out-of-range index or a
        // null entry leaves both fields null and sends the user back to the book or start page.
        if (unitInfo.StudyingIndex>= unitInfo.m_exerlist.size()
                || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            if(unitInfo._id == -400)
                activity.navController.navigate(R.id.id_exerbook);
            else
                activity.navController.navigate(R.id.id_exerstart);
            return;
        }
        // Callbacks are dispatched through helper objects that carry this fragment and a numeric
        // code.
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnPreparedListener(new PreparedDispatcher(19,this));
        audioPlayer.setOnCompletionListener(new MediaCompletionHandler(21,this));
        TextView textView = rootView.findViewById(R.id.tvTitle);
        prevButton =rootView.findViewById(R.id.btPre);
        nextButton =rootView.findViewById(R.id.btNxt);
        Button backButton = rootView.findViewById(R.id.btGoback);
        statusImage=rootView.findViewById(R.id.ivIfdo);
        selectedIndex = 0;
        clickCount = 0;
        correctIndex = -1;
        // Assembled from the app files directory plus "/book", the book ID and "/img/"; option
        // file names are appended directly to it.
        imageDirPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/img/");
        rootView.findViewById(R.id.ivBack).setOnClickListener(new ExerciseClickListener5(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new UnitMenuClickListener(this));
        int totalNum = unitInfo.m_exerlist.size();
        // The index shown is 1-based: StudyingIndex 0 of a ten-question unit reads "1/10".
        textView.setText(String.format(Locale.CHINESE,"同步测验（图片选择题） %d/%d",unitInfo.StudyingIndex+1,totalNum));

        prevButton.setText("上一题");
        if (unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        // On the last question the forward button reads "结束" (finish) instead of "继续" (continue).
        if (unitInfo.StudyingIndex == totalNum-1) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }
        Space space = rootView.findViewById(R.id.spGoback);
        // When m_Exerstate is 0, the back button and its spacer are both GONE, so the button row
        // closes up.
        if (unitInfo.m_Exerstate == 0) {
            backButton.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new ExerciseFinishClickListener2(this));
        }
        //显示题干
        String audioFile = currentExercise.media;
        ExerType2AudioListener audioClickListener = new ExerType2AudioListener(this);
        audioImage = rootView.findViewById(R.id.ivAudio);
        String audioPath = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"),
                MainApp.adController.m_BookID, "/audio/", audioFile);
        File file = new File(audioPath);
        // A zero-length file counts as missing, so the icon stays at level 0 with no click
        // listener and taps on it do nothing.
        boolean fileExsit = file.exists() && file.isFile() &&(file.length()>0);
        if (fileExsit) {
            // The full path goes in the view's tag; the tag is set only when the file is present.
            audioImage.setTag(audioPath);
            audioImage.setImageLevel(1);
            audioImage.setOnClickListener(audioClickListener);
        } else {// 音频文件不存在
            audioImage.setImageLevel(0);
        }
        TextView textViewItem = rootView.findViewById(R.id.tvQuestion);
        String questionText = currentExercise.question;
        if (!TextUtils.isEmpty(questionText)) {
            // The displayed stem is the text before the first "^"; a stem without "^" is shown
            // whole.
            int caretIndex = questionText.indexOf("^");
            if (caretIndex >= 0)
                questionText = questionText.substring(0, caretIndex);
            textViewItem.setText(questionText);
            // The stem text gets the same audio listener whether or not the audio file exists.
            textViewItem.setOnClickListener(audioClickListener);
        }
        //显示题目说明
        TextView textView1 = rootView.findViewById(R.id.tvExerciseInfo);
        textView1.setText("    请根据题干，选出正确的图片。");
        tipsView= rootView.findViewById(R.id.tvTips);
        tipsView.setOnClickListener(new HintClickListener5(this));

        //选项图片布局，每行两张
        optionContainer = rootView.findViewById(R.id.llQuestions);
        String optionsText = currentExercise.items;
        if (optionsText != null && optionsText.trim().length() > 0) {
            // Options are split on CRLF only, and each line is used as a file name as is; a null
            // or blank items string adds no rows at all.
            optionImages = optionsText.split("\r\n");
            ActionTouchListener touchListener = new ActionTouchListener(7,this);
            LinearLayout row = null;
            ImageView optionImage;
            for (int i = 0; i < optionImages.length; i++) {
                // A new row starts at every even index, so five options give rows of 2, 2 and 1;
                // option i sits at row i/2, column i%2.
                if (i % 2 == 0) {
                    row = new LinearLayout(activity);
                    LinearLayout.LayoutParams lp1 = StringUtils.createLayoutParams(row,
                            0,Gravity.CENTER,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.gravity=Gravity.CENTER;
                    row.setLayoutParams(lp1);
                    optionContainer.addView(row);
                }

                // 加载缩略图
                optionImage = new ImageView(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp128),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp96));

                lp2.gravity=Gravity.CENTER;
                lp2.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                        getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                optionImage.setLayoutParams(lp2);

                optionImage.setBackgroundResource(R.drawable.gradual_bluefull);
                // A missing image file is replaced by the failure picture, scaled to the same
                // 128x96 dp box as a real option.
                File imageFile = new File(imageDirPath + optionImages[i]);
                if (imageFile.exists()) {
                    optionImage.setImageURI(Uri.fromFile(imageFile));
                } else {
                    int defW =  getResources().getDimensionPixelSize(R.dimen.App_size_dp128);
                    int defH =  getResources().getDimensionPixelSize(R.dimen.App_size_dp96);
                    Bitmap bitmap = BitmapUtils.loadScaledBitmap(activity, R.drawable.img_load_failure, defW, defH, false);
                    optionImage.setImageBitmap(bitmap);
                }
                optionImage.setScaleType(ImageView.ScaleType.FIT_XY);
                optionImage.setOnTouchListener(touchListener);
                // The Integer tag lets the shared touch listener tell which option was touched.
                optionImage.setTag(i);
                row.addView(optionImage);
            }
        }
        //显示答题结果及答案
        int answerIndex = currentExercise.score5;
        // A negative score5 means unanswered. Any score of 3 or more shows status level 1, lower
        // scores show level 0, and unanswered shows level 2.
        if(answerIndex>=0) {
            if (answerIndex>=3)
                statusImage.setImageLevel(1);
            else
                statusImage.setImageLevel(0);
            // This parses useranswer as an int, so a stored answer is expected to be a plain
            // option index.
            correctIndex = Integer.parseInt(currentExercise.useranswer);
            int totalRow  =optionContainer.getChildCount();
            for(int i=0;i<totalRow;++i){
                LinearLayout childRow = (LinearLayout)optionContainer.getChildAt(i);
                for (int j=0;j<childRow.getChildCount();++j) {
                    // The key is the text before the first "^" in answer. Without a "^" it stays
                    // "-1", which matches no option, so only the user's pick gets marked.
                    String key = "-1";
                    if (currentExercise.answer != null && currentExercise.answer.contains("^"))
                        key = currentExercise.answer.substring(0, currentExercise.answer.indexOf("^"));
                    // i*2+j rebuilds the flat option index from the row and column, for example
                    // row 1, column 0 gives option 2.
                    if(i*2+j==correctIndex){
                        ImageView imageView =(ImageView)childRow.getChildAt(j);
                        BitmapDrawable bd = (BitmapDrawable)imageView.getDrawable();
                        Bitmap bp = bd.getBitmap();
                        Bitmap wp ;
                        int imageW=bp.getWidth();
                        int imageH=bp.getHeight();
                        int winW = getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                        int winH = getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                        // Simplifies to an icon about one sixth of the image: width = imageW/6,
                        // and height = imageH*winW/(6*winH). With winW 120 px and winH 88 px, a
                        // 600x440 image gets a 100x100 mark.
                        double ratio = winW*1.0/6;
                        int targetW=(int)(imageW*1.0/winW*ratio);
                        int targetH=(int)(imageH*1.0/winH*ratio);
                        // The user's pick gets a tick when it equals the key and a cross
                        // otherwise. Because of the else-if, a correct pick never also gets the
                        // key marker.
                        if (Integer.parseInt(key) == correctIndex)
                            wp =BitmapUtils.loadScaledBitmap(activity,R.drawable.ic_right,targetW,targetH,false);
                        else
                            wp=BitmapUtils.loadScaledBitmap(activity,R.drawable.ic_wrong,targetW,targetH,false);
                        if (wp!=null){
                            // A Canvas can draw only into a mutable bitmap, so an immutable
                            // decoded bitmap is first copied into a mutable ARGB_8888 one.
                            if(!bp.isMutable()){
                                bp = bp.copy(Bitmap.Config.ARGB_8888,true);
                            }
                            Canvas canvas = new Canvas(bp);
                            canvas.save();
                            // The mark is drawn 4 px in from the top-left corner, and the possibly
                            // copied bitmap is then set back on the view.
                            canvas.drawBitmap(wp,4,4,new Paint());
                        }
                        imageView.setImageBitmap(bp);
                    }else if(i*2+j==Integer.parseInt(key)){
                        ImageView imageView =(ImageView)childRow.getChildAt(j);
                        BitmapDrawable bd = (BitmapDrawable)imageView.getDrawable();
                        Bitmap bp = bd.getBitmap();
                        int imageW=bp.getWidth();
                        int imageH=bp.getHeight();
                        int winW = getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                        int winH = getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                        // Dividing by 4 makes the key mark larger, about one quarter of the image
                        // width: a 600 px wide image gets a 150 px mark, drawn at the origin.
                        double ratio = winW*1.0/4;
                        int targetW=(int)(imageW*1.0/winW*ratio);
                        int targetH=(int)(imageH*1.0/winH*ratio);
                        Bitmap wp =BitmapUtils.loadScaledBitmap(activity,R.drawable.ic_key_answer,targetW,targetH,false);
                        if (wp!=null){
                            if(!bp.isMutable()){
                                bp = bp.copy(Bitmap.Config.ARGB_8888,true);
                            }
                            Canvas canvas = new Canvas(bp);
                            canvas.save();
                            canvas.drawBitmap(wp,0,0,new Paint());
                        }
                        imageView.setImageBitmap(bp);
                    }
                }

            }
        }else{
            // On a fresh question the audio listener is called once with the icon view, just as if
            // the icon had been tapped.
            statusImage.setImageLevel(2);
            audioClickListener.onClick(audioImage);
        }

        //显示错题本按钮
        int exerciseId=currentExercise._id;
        Button button1 = rootView.findViewById(R.id.btAddexercise);
        Drawable drawable;
        if(unitInfo._id==-400){
            button1.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        }else{
            button1.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        int iconSize =  getResources().getDimensionPixelSize(R.dimen.App_size_dp24);
        // setCompoundDrawables uses the drawable's current bounds, so a 24 dp square is set first;
        // without it the icon would not get a usable size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        button1.setCompoundDrawables(null,drawable,null,null);
        // The listener receives this exercise's _id; the button text and icon come from whether
        // the unit is the mistake book.
        button1.setOnClickListener(new ExerciseAnswerClickListener(this,exerciseId));
        ExerciseNextClickListener nextClickListener = new ExerciseNextClickListener(this);
        // Both buttons share one listener instance, which receives the clicked view on each click.
        prevButton.setOnClickListener(nextClickListener);
        nextButton.setOnClickListener(nextClickListener);
        // The timer is created last, after every view is wired, and onDestroyView cancels it.
        timer = new ActionTimer(17,this);

    }

}
