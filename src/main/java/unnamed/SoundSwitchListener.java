package unnamed;

import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.settings.SoundSetting;

/**
 * The sound settings' switches, kept at once in the "YSMJFiles" store: kind 0 the feedback
 * sounds, 1 the letter sounds, 2 reading the next word on its own.
 */
public final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundSetting fragment;
    public final int kind;

    public SoundSwitchListener(SoundSetting fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                MainApp.appConfig.setOpenAudio(fragment.activity, isChecked);
                break;
            case 1:
                MainApp.appConfig.setletterSound(fragment.activity, isChecked);
                break;
            // Any kind other than 0 or 1 sets reading the next word on its own.
            default:
                MainApp.appConfig.setAutoNext(fragment.activity, isChecked);
                break;
        }
        // The click plays after the setting is saved. It plays on every change, including a
        // setChecked call from code.
        fragment.activity.playClickSound();
    }
}
