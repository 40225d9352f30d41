package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.games.gameCross;

public final class GameUnitClickListener implements View.OnClickListener {
   public final gameCross cross;

   public GameUnitClickListener(gameCross cross) {
      this.cross = cross;
   }

   @Override // android.view.View.OnClickListener
   public void onClick(View view) {
      MainFragment fragment = this.cross;
      // The click sound plays before navigating to the game unit screen.
      fragment.activity.playClickSound();
      fragment.activity.navController.navigate(R.id.id_gameunit);
   }
}
