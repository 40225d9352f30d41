package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.userdata.DataSave;

public final class ListeningStartClickListener implements View.OnClickListener {
    public final listeningStart listening;

    public ListeningStartClickListener(listeningStart start) {
        this.listening = start;
    }

    @Override
    public void onClick(View view) {
        listeningStart start = listening;
        // Does nothing until results are loaded, and nothing when the result list is empty.
        if (start.resultLoaded) {
            start.activity.stopPlaying();
            int size = start.lastResults.size();
            if (size > 0) {
                // Clears position, last index and status on every item before the list is handed
                // on.
                for (int i = 0; i < size; i++) {
                    LessonItem item = (LessonItem) start.lastResults.get(i);
                    item.position = -1;
                    item.lastIndex = -1;
                    item.status = "";
                }
                // The shared state is set before navigate, so it is in place when the destination
                // opens.
                DataSave.listening_current_index = 0;
                if (start.examMode) DataSave.listening_exercise_state = 0;
                else DataSave.listening_exercise_state = 1;
                DataSave.listening_exercise_list = start.lastResults;
                start.activity.navController.navigate(R.id.id_listeningmain);
            }
        }
    }
}
