/*
 * Shows or hides a non-cancelable ProgressDialog kept in an ActivityHolder2, depending on the
 * action code. Action 0 creates the dialog on first use and shows it if it is hidden. Any other
 * action dismisses the dialog if it is showing. Errors from show or dismiss are logged through
 * BitmapUtils rather than thrown.
 */
package unnamed;

public final class ActivityUiTask implements Runnable
{
    public final int action;
    public final ActivityHolder2 activityHolder;

    public ActivityUiTask(ActivityHolder2 activityHolder, int type)
    {
        action = type;
        this.activityHolder = activityHolder;
    }

    @Override
    public final void run()
    {
        if(action != 0)
        {
            if(activityHolder.helper != null && activityHolder.helper.isShowing())
            {
                try
                {
                    activityHolder.handler.removeMessages(1);
                    activityHolder.helper.dismiss();
                }
                catch(Exception e)
                {
                    BitmapUtils.logError(e);
                }
            }
        } else
        if(activityHolder.helper == null)
        {
            activityHolder.helper = new android.app.ProgressDialog(activityHolder.activity);
            activityHolder.helper.setCancelable(false);
        }

        if(action == 0) {
            try {
                if (!activityHolder.helper.isShowing()) {
                    activityHolder.helper.show();
                    // Queues message 1 ten seconds ahead; a later non-zero action removes it
                    // before dismissing.
                    activityHolder.handler.sendEmptyMessageDelayed(1, 10000L);
                }
            } catch (Exception ex) {
                BitmapUtils.logError(ex);
            }
        }
    }
}
