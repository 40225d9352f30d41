/*
 * Click listener that acts only on a positive value. It flags the exercise book for refresh on
 * MainApp's adController, sends an addExercise request with 132, the value and the unit's _id, and
 * keeps the returned tag in requestTag. A zero or negative value does nothing.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;

public final class ExerReportClickListener implements View.OnClickListener {
    public final exerType15 exercise;
    public final int value;

    public ExerReportClickListener(exerType15 exercise, int value) {
        this.exercise = exercise;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // ✅ 发送练习数据到服务器
        if (this.value > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            exerType15 exercise = this.exercise;
            exercise.requestTag = new ApiRequestTask(exercise.activity).addExercise(String.valueOf(132), String.valueOf(this.value), String.valueOf(this.exercise.unitInfo._id));
        }
    }
}
