/*
 * Click handler on the game home screen that sets the ad controller's static m_gametype to 1 and
 * then opens the id_gameunit destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.games.gameHome;

public final class GameHomeClickListener implements View.OnClickListener {
    public final gameHome home;

    public GameHomeClickListener(gameHome gamehome) {
        this.home = gamehome;
    }

    @Override
    public void onClick(View view) {
        MainApp.adController.m_gametype = 1;
        this.home.activity.navController.navigate(R.id.id_gameunit);
    }
}
