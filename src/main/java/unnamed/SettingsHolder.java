package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

/**
 * Settings button of the follow-reading screen: greys the button and opens the settings dialog;
 * its result comes back through TaskDispatcher kind 18, which restores the button.
 */
public final class SettingsHolder implements View.OnClickListener {
    public final patternFollow activity;
    public final Button view;

    public SettingsHolder(patternFollow follow, Button button) {
        this.activity = follow;
        this.view = button;
    }

    @Override
    public void onClick(View v) {
        // The greyed icon marks the dialog as open; TaskDispatcher kind 18 puts the normal icon
        // back.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_settings_dis);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The current settings are passed in so the dialog starts from them.
        PreferenceStore settings = new PreferenceStore(activity.activity, new TaskDispatcher(18, this),
                activity.showTextMode, activity.originalSound, activity.readTextContinue, activity.completeMode);
        Dialog dialog = settings.dialog;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(settings.dialogView);
            // 88% of the screen width, the height wraps the content
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            // Not cancelable, so the back key cannot close it without the result callback that
            // restores the button.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
