package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * Record button of the textbook follow-reading panel: while idle it asks for the microphone
 * (DispatchHolder kind 13 starts the recording); while recording it ends the recording early.
 */
public final class RecordLayoutClickListener implements View.OnClickListener {
    public final TextbookMain host;

    public RecordLayoutClickListener(TextbookMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        TextbookMain main = this.host;
        // stateValue 1 is recording and 0 idle; any other state ignores the click.
        if (main.stateValue == 1) {
            if (main.timerHelper != null) {
                // The timer is cancelled so it cannot fire after the recording has been ended
                // here.
                main.timerHelper.cancel();
                main.timerHelper = null;
            }
            if (main.audioHelper != null) {
                // Stopping merges the recording; the recorder's listener then scores it.
                try {
                    main.audioHelper.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                main.audioHelper = null;
            }
        } else if (main.stateValue == 0) {
            main.activity.checkAndRequestPermissions(9, new DispatchHolder(13, this), "android.permission.RECORD_AUDIO");
        }
    }
}
