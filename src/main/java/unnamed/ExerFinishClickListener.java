/*
 * Click listener that sends the exercise activity's NavController to the id_exerfinish
 * destination; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;

public final class ExerFinishClickListener implements View.OnClickListener {
    public final exerType1 exercise;

    public ExerFinishClickListener(exerType1 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        // ✅ 跳转到练习完成界面
        exercise.activity.navController.navigate(R.id.id_exerfinish);
    }
}
