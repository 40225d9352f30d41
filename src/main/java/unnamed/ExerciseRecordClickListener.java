/*
 * Sends the fragment's exercise score to the server through ApiRequestTask.addExercise and flags
 * the exercise book for refresh. The returned task is kept in the fragment's requestTag.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;

public final class ExerciseRecordClickListener implements View.OnClickListener {
    public final exerType3 fragment;
    public final int score;

    public ExerciseRecordClickListener(exerType3 fragment, int score) {
        this.fragment = fragment;
        this.score = score;
    }

    @Override
    public void onClick(View view) {
        // A score of zero or less sends nothing and leaves the refresh flag unchanged.
        if (this.score > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            Object executor = ApiRequestTask.singleThreadExecutor;
            // 132, the score and the unit id are all passed to addExercise as strings, in that
            // order.
            String valueOf = String.valueOf(132);
            String valueOf2 = String.valueOf(this.score);
            exerType3 exerType3 = this.fragment;
            exerType3.requestTag = new ApiRequestTask(exerType3.activity)
                    .addExercise(valueOf, valueOf2, String.valueOf(exerType3.unitInfo._id));
        }
    }
}
