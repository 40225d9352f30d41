package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningFinish;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.ListeningData;

/**
 * Buttons of the listening result page: 返回 (btPre) goes back to the test's start page (the
 * mistake book for unit -400), 重来 (btNxt) clears the answers and takes the test again in the
 * mode it was taken in.
 */
public final class ListeningFinishNavListener implements View.OnClickListener {
    public final listeningFinish finish;

    public ListeningFinishNavListener(listeningFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View view) {
        finish.activity.playClickSound();
        // Any view other than btPre is taken as 重来.
        if (view.getId() == R.id.btPre) {
            // Unit -400 is the mistake book.
            if (DataSave.listening_unit_id == -400) {
                finish.activity.navController.navigate(R.id.id_exerbook);
            } else {
                finish.activity.navController.navigate(R.id.id_listeningstart);
            }
            return;
        }
        for (int i = 0; i < finish.questions.size(); i++) {
            // Every entry of questions must be a ListeningData, or this cast fails.
            ListeningData question = (ListeningData) finish.questions.get(i);
            // Score -1 marks a question as not scored; with an empty answer and submited false,
            // each question is back to unanswered.
            question.score5 = -1;
            question.score100 = -1;
            question.useranswer = "";
            question.submited = false;
        }
        // The result page added 10 to the state; taking the test again drops it back.
        if (DataSave.listening_exercise_state >= 10) DataSave.listening_exercise_state -= 10;
        // The test restarts at the first question.
        DataSave.listening_current_index = 0;
        finish.activity.navController.navigate(R.id.id_listeningmain);
    }
}
