/*
 * Click handler that plays the host activity's click sound, then navigates to the id_huibenhome
 * destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;

public final class HomeNavClickListener implements View.OnClickListener {
    public final hbMain host;

    public HomeNavClickListener(hbMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        hbMain hbMain = this.host;
        hbMain.activity.playClickSound();
        hbMain.activity.navController.navigate(R.id.id_huibenhome);
    }
}
