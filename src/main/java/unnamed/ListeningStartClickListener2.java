/*
 * On click, once the listening screen's result has loaded, plays a click sound, stores the mode
 * and the last results in shared DataSave fields, then navigates to the finish destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.userdata.DataSave;

public final class ListeningStartClickListener2 implements View.OnClickListener {
    public final listeningStart listening;

    public ListeningStartClickListener2(listeningStart listeningStart) {
        this.listening = listeningStart;
    }

    @Override
    public void onClick(View view) {
        // Clicks before the result has loaded are ignored, with no sound.
        if (this.listening.resultLoaded) {
            this.listening.activity.playClickSound();
            if (this.listening.examMode) {
                // 10 is stored in exam mode and 11 otherwise.
                DataSave.listening_exercise_state = 10;
            } else {
                DataSave.listening_exercise_state = 11;
            }
            // The result page shows the last attempt's answers.
            DataSave.listening_exercise_list = this.listening.lastResults;
            this.listening.activity.navController.navigate(R.id.id_listeningfinish);
        }
    }
}
