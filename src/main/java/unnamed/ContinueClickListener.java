package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.games.gameUnit;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticYulan;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * A continue button. Kind 0, the game units' "continue" block: starts the level run (unit index
 * -100, no unit, level 0, fresh counters) of the chosen game; the next levels need an activated
 * book (TaskDispatcher.onRecordFinished). Kind 1, the IPA introduction: back to the IPA home.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final MainFragment host;
    public final int kind;

    public ContinueClickListener(gameUnit unit) {
        this.host = unit;
        this.kind = 0;
    }

    public ContinueClickListener(PhoneticYulan yulan) {
        this.host = yulan;
        this.kind = 1;
    }

    @Override
    public void onClick(View view) {
        host.activity.playClickSound();
        // Kind 1 only navigates and sets no game state.
        if (kind == 1) {
            host.activity.navController.navigate(R.id.id_phonetichome);
            return;
        }
        // All game state is set before navigating, so it is in place when the game screen starts.
        DataSave.Game_unitlist = ((gameUnit) host).items;
        DataSave.Game_select_unitid = "0";
        DataSave.Game_select_unitindex = -100;
        DataSave.Game_continue_index = 0;
        DataSave.Game_continue_correctcount = 0;
        DataSave.Game_continue_answercount = 0;
        // Game type 0 opens the link game, any other type the cross game.
        if (MainApp.adController.m_gametype == 0) {
            host.activity.navController.navigate(R.id.id_gamelink);
        } else {
            host.activity.navController.navigate(R.id.id_gamecross);
        }
    }
}
