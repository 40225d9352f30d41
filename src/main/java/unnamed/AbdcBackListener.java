package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

/**
 * Back from word memorising returns to the unit choice.
 */
public final class AbdcBackListener implements View.OnClickListener {
    public final AbdcMain main;

    public AbdcBackListener(AbdcMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.activity.playClickSound();
        main.activity.navController.navigate(R.id.id_abdcunit);
    }
}
