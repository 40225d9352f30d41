/*
 * Feeds results back into a TextbookMain screen. The scoring result stores the score on the
 * sentence being played and redraws five shields. When a replay is pending, it also resets the
 * record controls. The file result counts finished downloads and refreshes the sentence list once
 * all expected files are in.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

import java.io.File;

public final class DownloadCallback implements BitmapCallback, Dismissable {
    public final TextbookMain main;

    public DownloadCallback(TextbookMain m) {
        this.main = m;
    }

    @Override
    public void onProgress(Integer... integers) {
    }

    @Override
    public void onResult(int result, String score, int passed, String grade) {
        TextbookMain m = main;
        // Results that arrive after the screen has stopped change nothing.
        if (m.stopped) return;
        if (result == 0) {
            // An out-of-range index such as -1 skips storing the score, but the views still
            // update.
            if (m.playingIndex >= 0 && m.playingIndex < m.currentSentences.size()) {
                TextData s = m.currentSentences.get(m.playingIndex);
                s.iscore = passed;
                s.szscore = score;
                s.comment = grade;
            }
            String settext = "得分：" + score + " " + grade;
            m.scoreText.setText(settext);
            m.scoreProgress.setVisibility(View.INVISIBLE);
            // With passed = 3, shields 1–3 get ic_shield_full_d and shields 4–5 get
            // ic_shield_full_u; 0 or less clears all five, and 5 or more fills all five.
            if (passed >= 1) m.shield1.setImageResource(R.drawable.ic_shield_full_d);
            else m.shield1.setImageResource(R.drawable.ic_shield_full_u);
            if (passed >= 2) m.shield2.setImageResource(R.drawable.ic_shield_full_d);
            else m.shield2.setImageResource(R.drawable.ic_shield_full_u);
            if (passed >= 3) m.shield3.setImageResource(R.drawable.ic_shield_full_d);
            else m.shield3.setImageResource(R.drawable.ic_shield_full_u);
            if (passed >= 4) m.shield4.setImageResource(R.drawable.ic_shield_full_d);
            else m.shield4.setImageResource(R.drawable.ic_shield_full_u);
            if (passed >= 5) m.shield5.setImageResource(R.drawable.ic_shield_full_d);
            else m.shield5.setImageResource(R.drawable.ic_shield_full_u);
            m.shieldLayout.setVisibility(View.VISIBLE);
        } else {
            m.shieldLayout.setVisibility(View.INVISIBLE);
        }
        m.sentenceFlag = true;
        if (m.pendingPlay) {
            m.recordIcon.setImageLevel(1);
            // The path is audioBaseDir + user id + "_" + sentence id + ".wav", e.g.
            // <audioBaseDir>12_7.wav. Level 1 needs an existing, non-empty file.
            String fn = StringUtils.concat(new StringBuilder().append(m.audioBaseDir)
                    .append(MainApp.appConfig.m_UserID).append("_"), m.currentSentenceId, ".wav");
            File af = new File(fn);
            if (af.exists() && af.isFile() && af.length() > 0) m.playRecordStatus.setImageLevel(1);
            else m.playRecordStatus.setImageLevel(0);
            m.stateValue = 0;
        }
    }

    @Override
    public void onResult(String filename) {
        TextbookMain m = main;
        m.loadedCount++;
        m.loadingProgress.setProgress(m.loadedCount);
        // Since the test is >=, with pendingDownloads = 3 the third and every later call refresh
        // the list and post TaskRunner 22 with this callback 200 ms later.
        if (m.loadedCount >= m.pendingDownloads) {
            m.sentenceAdapter.notifyDataSetChanged();
            m.sentenceList.postDelayed(new TaskRunner(22, this), 200);
        }
    }
}
