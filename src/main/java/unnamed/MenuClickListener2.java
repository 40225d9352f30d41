package unnamed;

import android.view.View;

/**
 * The menu icon of the word card and reading pages opens the word-reading settings (letter sounds,
 * auto next, interval, repeats).
 */
public final class MenuClickListener2 implements View.OnClickListener {
    public final MainFragment fragment;

    public MenuClickListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // While a popup window is open, the tap is ignored so the settings do not open over it.
        if (fragment.popupWindow == null) {
            fragment.activity.playClickSound();
            new ReadSettings(fragment.activity).show();
        }
    }
}
