/*
 * Stepping back a question is just a change to shared state: the click lowers
 * DataSave.listening_current_index and navigates to id_listeningmain again, the same
 * index-then-navigate order that ResultClickListener uses to open a chosen question.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * Previous-question button of the listening page; the first question has none.
 */
public final class PreSectionClickListener implements View.OnClickListener {
    public final listeningMain listening;

    public PreSectionClickListener(listeningMain listening) {
        this.listening = listening;
    }

    @Override
    public void onClick(View view) {
        // At index 0 the click does nothing at all, not even the click sound, so the shared index
        // never goes below zero.
        if (DataSave.listening_current_index > 0) {
            listening.activity.playClickSound();
            // The index must change before navigate, since the page is reopened for whatever index
            // is stored.
            DataSave.listening_current_index--;
            listening.activity.navController.navigate(R.id.id_listeningmain);
        }
    }
}
