package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

/**
 * The start/pause button of online word dictation; its label holds the state. "开始" plays from the
 * current word (from the first when none is set), any other label pauses.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final DtWordOnline online;

    public ActionClickListener(DtWordOnline online) {
        this.online = online;
    }

    @Override
    public void onClick(View v) {
        if (online.actionButton.getText().toString().equals("开始")) {
            // Each start begins again at the word's first audio source.
            online.audioSourceIndex = 0;
            if (online.currentWord != null) {
                // Resumes at the current word's index rather than at the start of the list.
                DtWordOnline.playWord(online, online.currentWord.index, true);
            } else {
                DtWordOnline.playWord(online, 0, true);
            }
        } else {
            DtWordOnline.pausePlayback(online);
        }
    }
}
