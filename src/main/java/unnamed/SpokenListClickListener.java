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
        // Selection is cleared first, then navigation goes to the spoken list.
        main.fragment.clearSelection();
        main.fragment.navController.navigate(R.id.id_spokenlist);
    }
}
