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
        // In state 1 a click stops recording: the timer is cancelled first so it cannot fire while
        // the recorder is being stopped.
        if(main.state == 1)
        {
            if(main.timer != null)
            {
                main.timer.cancel();
                main.timer = null;
            }

            if(main.recorder != null)
            {
                try
                {
                    main.recorder.stop();
                }
                catch (IllegalStateException e)
                {
                    // stop() can throw IllegalStateException; the recorder is dropped either way.
                    e.printStackTrace();
                }
                main.recorder = null;
            }
        }
        else if(main.state == 0 && main.progress >= 100)
        {
            // Recording starts through the task only after the RECORD_AUDIO permission is handled.
            main.permissionHelper.requestPermission(9, new TaskDispatcher(29, this), Manifest.permission.RECORD_AUDIO);
        }
    }

}
