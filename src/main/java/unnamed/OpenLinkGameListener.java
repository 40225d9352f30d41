package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.games.gameHome;

/**
 * The games home's link-game entry: game type 0 (the link game; GameHomeClickListener sets 1, the
 * crossword) is set before the unit list opens, which reads it for its request and its clicks.
 */
public final class OpenLinkGameListener implements View.OnClickListener {
    public final gameHome home;

    public OpenLinkGameListener(gameHome gamehome) {
        this.home = gamehome;
    }

    @Override
    public void onClick(View view) {
        // Set before navigating, because navigate opens the unit list at once and it reads this
        // value.
        MainApp.adController.m_gametype = 0;
        this.home.activity.navController.navigate(R.id.id_gameunit);
    }
}
