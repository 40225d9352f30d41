/*
 * Toggles dictation playback from a single button, choosing the action by the button's current
 * label rather than by a stored flag. The label 播放 resets the play step and plays from the
 * selected word's index, or from 0 when no word is selected. Any other label pauses.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.userdata.DTWordData;

public final class PaperPlayClickListener implements View.OnClickListener {
    public final DtWordPaper paper;

    public PaperPlayClickListener(DtWordPaper DtWordPaper) {
        this.paper = DtWordPaper;
    }

    @Override
    public void onClick(View v) {
        // 获取当前播放控制状态
        String actionText = this.paper.actionButton.getText().toString();
        // 如果是播放功能
        if (actionText.equals("播放")) {
            // 重置播放阶段
            this.paper.playStep = 0;
            // 获取当前单词
            DTWordData currentWord = this.paper.currentWord;
            // 无有效选择时从头播放
            if (currentWord == null ) {
                DtWordPaper.playWord(this.paper, 0);
                return;
            }
            // 从当前单词开始播放
            DtWordPaper.playWord(this.paper, currentWord.index);
        } else {
            // 暂停播放
            DtWordPaper.pausePlayback(this.paper);
        }
    }
}
