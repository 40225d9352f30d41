package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningFinish;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * A question circle on the listening result page: opens that question for review. The circle's
 * tag is the question's index.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final listeningFinish finish;

    public ResultClickListener(listeningFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View view) {
        finish.activity.playClickSound();
        // The tag must be an Integer index or the cast throws; the listening page then opens at
        // that question.
        DataSave.listening_current_index = (Integer) view.getTag();
        finish.activity.navController.navigate(R.id.id_listeningmain);
    }
}
