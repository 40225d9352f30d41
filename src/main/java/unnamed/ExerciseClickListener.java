/*
 * Click handler for an exercise entry: it raises the exercise book refresh flag and sends an
 * add-exercise request for its stored position and the current unit.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;

public final class ExerciseClickListener implements View.OnClickListener {
    public final exerType1 exercise;
    /**
     * Position sent with the request; fixed when the listener is created.
     */
    public final int position;

    public ExerciseClickListener(exerType1 exercise, int position) {
        this.exercise = exercise;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Positions of 0 or below do nothing: no request is sent and the refresh flag is left as it
        // was.
        if (position <= 0) return;
        // Raised before the request goes out, and nothing in this handler clears it.
        MainApp.adController.m_exerbookrefresh = true;

        Object singleThreadExecutor = ApiRequestTask.singleThreadExecutor;
        exerType1 exercise = this.exercise;
        MainActivity activity = exercise.activity;
        ApiRequestTask task = new ApiRequestTask(activity);
        // All three arguments go as strings: function ID 132, the position and the unit's _id, so
        // position 3 in unit 12 sends "132", "3", "12".
        String funcIdStr = String.valueOf(132);
        String positionStr = String.valueOf(position);
        String idStr = String.valueOf(exercise.unitInfo._id);
        // The returned tag is stored on the exercise, replacing any earlier one.
        exercise.requestTag = task.addExercise(funcIdStr, positionStr, idStr);
    }
}
