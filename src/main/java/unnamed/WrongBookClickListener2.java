/*
 * On a click with a positive position, sets the shared exercise-book refresh flag and starts an
 * ApiRequestTask addExercise call. The call receives 132, the position and the current unit's _id,
 * all as strings, and its result is stored as the exercise's requestTag. A position of 0 or below
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;

public final class WrongBookClickListener2 implements View.OnClickListener
{
    public final exerType16 exercise;
    public final int position;

    public WrongBookClickListener2(exerType16 exerType16, int i) {
        this.exercise = exerType16;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.position > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            exerType16 exertype16 = this.exercise;
            exertype16.requestTag = new ApiRequestTask(exertype16.activity).addExercise(String.valueOf(132), String.valueOf(this.position), String.valueOf(this.exercise.unitInfo._id));
        }
    }
}
