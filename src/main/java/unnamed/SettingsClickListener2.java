package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * Settings button of the textbook screen: greys the button and opens the playback settings
 * dialog; DispatchHolder.applyPlaybackSettings takes the result and restores the button.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
    public final TextbookMain host;
    public final Button settingsButton;

    public SettingsClickListener2(TextbookMain host, Button settingsButton) {
        this.host = host;
        this.settingsButton = settingsButton;
    }

    @Override
    public void onClick(View view) {
        // The greyed icon marks the dialog as open; applyPlaybackSettings puts the normal icon
        // back.
        Drawable drawable = host.getResources().getDrawable(R.drawable.ic_settings_dis);
        settingsButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The current settings are passed in so the dialog starts from them.
        TextSettingsDialog settings = new TextSettingsDialog(host.activity, new DispatchHolder(14, this),
                host.textSpeed, host.readTime, host.showTextMode, host.loopMode, host.originalSound,
                host.showDetail, host.continueReading);
        if (settings.dialog != null && settings.dialog.getWindow() != null) {
            // The content view goes into the window before setLayout and show.
            settings.dialog.getWindow().setContentView(settings.contentView);
            // 88% of the screen width, the height wraps the content
            settings.dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            // Not cancelable, so the back key cannot close it without the result callback that
            // restores the button.
            settings.dialog.setCancelable(false);
            settings.dialog.show();
        }
    }
}
