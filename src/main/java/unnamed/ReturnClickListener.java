package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;

/**
 * Return button shown while a finished test is reviewed (state 10 and above): back to the result
 * page.
 */
public final class ReturnClickListener implements View.OnClickListener {
    public final listeningMain listening;

    public ReturnClickListener(listeningMain listening) {
        this.listening = listening;
    }

    @Override
    public void onClick(View view) {
        listening.activity.playClickSound();
        listening.activity.navController.navigate(R.id.id_listeningfinish);
    }
}
