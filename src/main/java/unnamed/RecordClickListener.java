/*
 * Starts or stops recording on a videoMain screen, depending on its recordState. In state 1 it
 * cancels and clears the countdown timer, then stops and clears the audio recorder; an
 * IllegalStateException from stop is only printed, and the recorder is still set to null. In state
 * 0, once showDelayMs is at least 100, it asks the activity for RECORD_AUDIO permission, passing 9
 * and a TaskDispatcher built with 29 and this listener. Any other state does nothing.
 */
package unnamed;

import android.Manifest;
import android.view.View;

import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class RecordClickListener implements View.OnClickListener
{
    public final videoMain main;

    public RecordClickListener(videoMain main)
    {
        this.main = main;
    }

    @Override
    public void onClick(View v)
    {
        if(main.recordState == 1)
        {
            if(main.countDownTimer != null)
            {
                main.countDownTimer.cancel();
                main.countDownTimer = null;
            }

            if(main.audioRecorder != null)
            {
                try
                {
                    main.audioRecorder.stop();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                main.audioRecorder = null;
            }
        }
        else if(main.recordState == 0 && main.showDelayMs >= 100)
        {
            main.activity.checkAndRequestPermissions(9, new TaskDispatcher(29, this), Manifest.permission.RECORD_AUDIO);
        }
    }

}
