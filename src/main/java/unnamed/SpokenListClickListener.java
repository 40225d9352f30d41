package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;

public final class SpokenListClickListener implements View.OnClickListener {
    public final spokenMain main;

    public SpokenListClickListener(spokenMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays first, then navigation goes to the spoken list.
        main.activity.playClickSound();
        main.activity.navController.navigate(R.id.id_spokenlist);
    }
}
