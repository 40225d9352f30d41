/*
 * Drawer callbacks for MainActivity: only opening the drawer does anything, playing the activity's
 * click sound once for each completed open.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nordetor.mjczyytbx.MainActivity;

/**
 * MainActivity's drawer: opening it plays the click sound.
 */
public final class DrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called repeatedly while the drawer is dragged; left empty so sliding makes no sound.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        activity.playClickSound();
    }

    /**
     * Closing and state changes are ignored as well.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
