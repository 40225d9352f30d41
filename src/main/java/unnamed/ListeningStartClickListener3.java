package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * Start button of the listening start page: begins a new test on the questions just loaded, in
 * exam (state 0) or practice (state 1) mode, from the first question.
 */
public final class ListeningStartClickListener3 implements View.OnClickListener {
    public final listeningStart listening;

    public ListeningStartClickListener3(listeningStart start) {
        this.listening = start;
    }

    @Override
    public void onClick(View view) {
        listeningStart start = listening;
        // Does nothing until the questions are loaded, and nothing when the test has none.
        if (start.examLoaded && start.exerciseItems.size() > 0) {
            start.activity.playClickSound();
            // Reset before navigating so the main page opens on question 0.
            DataSave.listening_current_index = 0;
            // State 0 is exam and 1 practice; the result page later adds 10 to it.
            if (start.examMode) DataSave.listening_exercise_state = 0;
            else DataSave.listening_exercise_state = 1;
            // The list is shared, not copied, so answers made during the test are written into
            // start.exerciseItems.
            DataSave.listening_exercise_list = start.exerciseItems;
            start.activity.navController.navigate(R.id.id_listeningmain);
        }
    }
}
