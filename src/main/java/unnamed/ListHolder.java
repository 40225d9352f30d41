/*
 * On tap of the video screen's settings button, switches the button's top icon to the disabled
 * settings drawable. It then opens a settings dialog built from the video's current display text
 * mode, original sound, continuous reading and completion mode. A TaskDispatcher holding this
 * listener goes with the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.video.videoMain;

public final class ListHolder implements View.OnClickListener {
    public final videoMain video;
    public final Button button;
    public ListHolder(videoMain video, Button button) {
        this.video = video;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Only the top compound drawable is set; the left, right and bottom positions are cleared
        // to null.
        Drawable drawable = this.video.getResources().getDrawable(R.drawable.ic_settings_dis);
        this.button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        videoMain video = this.video;
        // Code 28 and this listener are passed to the TaskDispatcher, together with the video's
        // four current playback settings.
        PreferenceStore confirmDialog = new PreferenceStore(video.activity, new TaskDispatcher(28, this), video.showTextMode, video.originalSound, video.readTextContinue, video.onCompleteMode);
        Dialog dialog = confirmDialog.dialog;
        // The dialog is shown only when both it and its window exist; otherwise the tap changes
        // the icon and nothing more.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(confirmDialog.dialogView);
            // 88% of the screen width, height wraps its content
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            // Because the dialog cannot be cancelled, the back key and touches outside it do not
            // dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
