/*
 * Starts a listening exercise from the results a listeningStart screen holds. Clicks do nothing
 * until resultLoaded is set or while lastResults is empty. Otherwise it resets each item, puts the
 * index, state and list into the DataSave statics and navigates to the listening main destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.ListeningData;

public final class ListeningStartClickListener implements View.OnClickListener {
    public final listeningStart listening;

    public ListeningStartClickListener(listeningStart start) {
        this.listening = start;
    }

    @Override
    public void onClick(View view) {
        listeningStart start = listening;
        if (start.resultLoaded) {
            start.activity.playClickSound();
            int size = start.lastResults.size();
            if (size > 0) {
                // Clears the scores and the answer on every item before the list is handed
                // on.
                for (int i = 0; i < size; i++) {
                    ListeningData item = (ListeningData) start.lastResults.get(i);
                    item.score5 = -1;
                    item.score100 = -1;
                    item.useranswer = "";
                }
                // The exercise always begins at the first item.
                DataSave.listening_current_index = 0;
                // examMode gives state 0, anything else state 1.
                if (start.examMode) DataSave.listening_exercise_state = 0;
                else DataSave.listening_exercise_state = 1;
                // The list object itself is stored, so the items cleared above are the ones
                // shared.
                DataSave.listening_exercise_list = start.lastResults;
                start.activity.navController.navigate(R.id.id_listeningmain);
            }
        }
    }
}
