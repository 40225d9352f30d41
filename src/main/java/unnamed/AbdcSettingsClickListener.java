package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

/**
 * The menu icon of word memorising opens its settings (letter sounds, word picture animation);
 * AbdcMain reads them again for each word.
 */
public final class AbdcSettingsClickListener implements View.OnClickListener {
    public final AbdcMain main;

    public AbdcSettingsClickListener(AbdcMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        main.activity.playClickSound();
        CheckedState settings = new CheckedState(main.activity, main.playLetterSound, main.animateWord);
        Dialog dialog = settings.dialog;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(settings.dialogView);
            // 88% of the screen width; -2 is WRAP_CONTENT for the height.
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), -2);
            // The back key and outside taps do not close it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
