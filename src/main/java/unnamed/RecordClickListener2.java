package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

import java.io.File;
import java.io.IOException;

/**
 * Plays back the user's own recording for the current sentence, only when the textbook screen is
 * idle and has a player.
 */
public final class RecordClickListener2 implements View.OnClickListener {
    public final TextbookMain textbook;

    public RecordClickListener2(TextbookMain textbookMain) {
        this.textbook = textbookMain;
    }


    @Override
    public void onClick(View view) {
        TextbookMain textbookActivity = this.textbook;
        // A nonzero stateValue means another action is in progress, so this click is ignored.
        if (textbookActivity.stateValue !=0 || textbookActivity.mediaPlayer == null) return;
        
        // Set before the file check; a missing recording puts it back to 0.
        textbookActivity.stateValue = 3;

            // 录音文件路径：目录 + 用户标识 + "_" + 句子编号 + ".wav"
            String recordPath = StringUtils.concat(new StringBuilder().append(textbookActivity.audioBaseDir)
                                                            .append(MainApp.appConfig.m_UserID).append("_"), 
                                                            textbookActivity.currentSentenceId, ".wav");
            // The tag keeps the expected path even when no file exists yet.
            textbookActivity.playRecordStatus.setTag(recordPath);
            
            if (!new File(recordPath).exists()) {
                textbookActivity.stateValue = 0;
                return;
            }

            // Playback is stopped and the player reset before a new data source is set, because
            // setDataSource needs an idle player.
            textbookActivity.stopPlayback();
            textbookActivity.mediaPlayer.reset();

            // A failed prepare is logged and the steps below are skipped; the path is kept only
            // once prepare succeeds.
            try {
                textbookActivity.currentAudioPath = null;
                textbookActivity.mediaPlayer.setDataSource(recordPath);
                textbookActivity.mediaPlayer.prepare();
                textbookActivity.currentAudioPath = recordPath;
            } catch (IOException e) {
                e.printStackTrace();
                textbookActivity.stateValue = 0;
                return;
            }

            textbookActivity.audioActive = false;
    
            // 设置进度条参数
            int progressUpdater = textbookActivity.setupProgress(0.0, 0.0);
            
            // 更新UI
            textbookActivity.startPlayback(progressUpdater);
            
            // 更新按钮状态
            textbookActivity.playRecordStatus.setImageLevel(0);
            textbookActivity.playRecordIcon = textbookActivity.playRecordStatus;
    }
}
