/*
 * Builds a word practice dialog for one DTWordData entry and wires its views: the word,
 * translation and phonetic text, two audio buttons, a play-record area and a record area. The word
 * and sentence audio buttons are enabled only when their files exist and are non-empty under the
 * current book's audio folder. The path of the user's recording, built from the user ID and word
 * _id, is stored as the tag of the three play-record views. Only the back button is handled by
 * this class; recording goes through RecordButtonClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.DTWordData;

import java.io.File;
import java.util.Locale;

/**
 * 单词跟读对话框：播放词音/句音，录制并回放用户的录音。
 */
public final class ConfirmDialog implements View.OnClickListener
{
    public final MainActivity activity;
    public final DTWordData word;
    public final View contentView;
    public final Dialog dialog;

    public MultiTargetCountDownTimer wordItem;

    public MediaPlayer player;
    public boolean finished;

    public final TextView wordText;
    public final ImageView wordAudioButton;
    public final ImageView sentenceAudioButton;
    public final ImageView playRecordButton;
    public final ImageView recordButton;

    public boolean recording;
    public AudioRecorder recorder;

    public boolean audioReady;

    public final TextView recordText;

    public final TextView scoreText;
    public final TextView commentText;

    public int elapsed;
    public int countdownSeconds;
    /**
     * Whole seconds before a recording ends by itself; set once in the constructor from the length
     * of the word text.
     */
    public final int countdownTotal;

    public ConfirmDialog(Context context, DTWordData word)
    {
        // Because the context is cast here, the dialog can only be built from a MainActivity; any
        // other context throws ClassCastException.
        activity = (MainActivity)context;
        this.word = word;
        // 1. 初始化主动弹窗视图
        contentView = View.inflate(context, R.layout.dialog_abdcread, null);
        dialog = new Dialog(context, R.style.DialogTools);
        finished = false;
        // 3. 步骤：弹窗关闭监听器
        dialog.setOnDismissListener(new DismissListener(0, this));
        // 4. 步骤：弹窗回退(返回)按钮
        Button btBack = contentView.findViewById(R.id.btBack);
        // 5. 步骤：弹窗主要内容上层ScrollView
        ScrollView scrollView = contentView.findViewById(R.id.svContent);
        // This class's onClick reacts only to btBack and dismisses the dialog, which in turn fires
        // the DismissListener set above.
        btBack.setOnClickListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(scrollView, 0));

        // 播放器设置
        player = new MediaPlayer();
        wordText = contentView.findViewById(R.id.tvWorden);
        TextView wordcnText = contentView.findViewById(R.id.tvWordcn);
        TextView phoneticText = contentView.findViewById(R.id.tvPhonetic);
        wordAudioButton = contentView.findViewById(R.id.ivAudio0);
        sentenceAudioButton = contentView.findViewById(R.id.ivAudio1);
        RelativeLayout playRecordLayout = contentView.findViewById(R.id.rlPlayRecord);
        RelativeLayout recordLayout = contentView.findViewById(R.id.rlRecord);
        TextView playRecordText = contentView.findViewById(R.id.tvPlayrecordText);
        recordText = contentView.findViewById(R.id.tvRecordText);
        playRecordButton = contentView.findViewById(R.id.ivPlayrecord);
        recordButton = contentView.findViewById(R.id.ivRecord);
        scoreText = contentView.findViewById(R.id.tvScore);
        commentText = contentView.findViewById(R.id.tvComment);

        // One instance serves both audio buttons and all three play-record views, and each of
        // those views carries its file path in its tag.
        ClickListener clickListener = new ClickListener(this);

        // 6. 步骤：接收内容并渲染到视图上
        String translation = word.worden;
        wordText.setText(translation);
        // Meanings in wordcn are separated by '|', and each separator becomes an HTML line break,
        // so "a|b" renders as two lines.
        wordcnText.setText(Html.fromHtml(word.wordcn.replace("|", "<br>")));
        phoneticText.setText(word.phonetic);

        // 以词条文本长度估算录音自动结束的秒数：每 12 个字符计 1 秒，再加 2 秒；短词也至少 2 秒
        countdownTotal = translation.length() / 12 + 2;
        Locale locale = Locale.CHINESE;
        // The same prompt text is also passed to the completion listener at the end of the
        // constructor.
        String on = String.format(locale, "点击录音，%d秒后自动结束", countdownTotal);
        recordText.setText(on);
        elapsed = 0;
        // 7. 步骤：加载音频，原音“word.audio0”，扩展音“word.audio1”
        String descSound = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/"
                + word.audio0;
        // The path is filesDir/book<m_BookID>/audio/<audio0>. The button is enabled only for an
        // existing, non-empty regular file; otherwise it is disabled and gets no listener.
        File soundFile = new File(descSound);
        if(soundFile.exists() && soundFile.isFile() && soundFile.length() > 0L)
        {
            wordAudioButton.setTag(descSound);
            // Level 1 goes with the enabled state and level 0 with the disabled one; markAvailable
            // later raises only enabled views to level 1.
            wordAudioButton.setImageLevel(1);
            wordAudioButton.setOnClickListener(clickListener);
            wordAudioButton.setEnabled(true);
        }
        else
        {
            wordAudioButton.setImageLevel(0);
            wordAudioButton.setEnabled(false);
        }

        // Same rule as the word audio, but the file is chosen by the audio1 field.
        String phoneticSound = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/"
                + word.audio1;
        File fsSound = new File(phoneticSound);
        if(fsSound.exists() && fsSound.isFile() && fsSound.length() > 0L)
        {
            sentenceAudioButton.setTag(phoneticSound);
            sentenceAudioButton.setImageLevel(1);
            sentenceAudioButton.setOnClickListener(clickListener);
            sentenceAudioButton.setEnabled(true);
        }
        else
        {
            sentenceAudioButton.setImageLevel(0);
            sentenceAudioButton.setEnabled(false);
        }
        // 8. 步骤：加载录音（是否已经存在）
        String apkRecordSound =
                StringUtils.concat(
                        new StringBuilder().append(MainApp.filesDir).append("/book")
                                .append(MainApp.adController.m_BookID).append("/audio/")
                                .append(MainApp.appConfig.m_UserID).append("_"),
                        word._id,
                        ".wav");
        File fsbRecord = new File(apkRecordSound);
        if(fsbRecord.exists() && fsbRecord.isFile() && fsbRecord.length() > 0L)
        {
            // Unlike the audio buttons, the play-record views get their tag and listener even when
            // no recording exists yet, so only the image level reflects whether the file is there
            // now.
            playRecordButton.setImageLevel(1);
        }
        else
        {
            playRecordButton.setImageLevel(0);
        }
        playRecordLayout.setTag(apkRecordSound);
        playRecordLayout.setOnClickListener(clickListener);
        playRecordText.setTag(apkRecordSound);
        playRecordText.setOnClickListener(clickListener);
        playRecordButton.setOnClickListener(clickListener);
        playRecordButton.setTag(apkRecordSound);

        // 录音按钮
        recordLayout.setOnClickListener(new RecordButtonClickListener(this));
        // The completion listener receives this dialog and the initial record prompt text.
        player.setOnCompletionListener(new CompletionListener(this, on, 0));
    }

    @Override
    public void onClick(View view)
    {
        // Only btBack registers this class as its listener, so any other id returns with no
        // effect.
        int several = view.getId();
        if(several == R.id.btBack)
        {
            dialog.dismiss();
            return;
        }
    }

    /**
     * Raises an enabled ImageView to image level 1 when its tag is a path of at least three
     * characters naming an existing, non-empty file. In every other case the view is left as it
     * is, so this method never lowers the level.
     */
    public static void markAvailable(ImageView imageView)
    {
        if(imageView != null && imageView.isEnabled())
        {
            String path = (String)imageView.getTag();
            if(path != null && path.length() >= 3)
            {
                File f = new File(path);
                if(f.exists() && f.isFile() && f.length() > 0L)
                {
                    imageView.setImageLevel(1);
                }
            }
        }
    }

}
