/*
 * Sends one request on click for the owning exercise, but only when the stored score is positive;
 * it first sets the ad controller's book-refresh flag and then keeps the tag returned by
 * addExercise on the exercise.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;

/**
 * Adds the current exercise to the mistake book (or removes it there, unit -400) as a type 132
 * request.
 */
public final class AddWrongQuestionListener implements View.OnClickListener {
    public final exerType9 exercise; // 所属练习组件
    public final int score;

    // 构造方法，初始化练习组件和数值
    public AddWrongQuestionListener(exerType9 exercise, int score) {
        this.exercise = exercise;
        this.score = score;
    }

    @Override
    public void onClick(View view) {
        int i = this.score;

        // A zero or negative score does nothing: no request is sent and the refresh flag is left
        // unchanged.
        if (i > 0) {
            MainApp.adController.m_exerbookrefresh = true;
            Object executor = ApiRequestTask.singleThreadExecutor;
            exerType9 exercise = this.exercise;
            ApiRequestTask apiRequest = new ApiRequestTask(exercise.activity);
            // The new tag overwrites any earlier requestTag, and the score is sent as the second
            // argument, as text.
            exercise.requestTag = apiRequest.addExercise(
                String.valueOf(132),                              // 消息类型
                String.valueOf(i),
                String.valueOf(exercise.unitInfo._id)          // 单元ID
            );
        }
    }
}
