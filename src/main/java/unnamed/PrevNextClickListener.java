package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;

public final class PrevNextClickListener implements View.OnClickListener {
    public final exerType9 exercise;

    public PrevNextClickListener(exerType9 exerType9) {
        exercise = exerType9;
    }


    @Override
    public void onClick(View v) {
        // Going back plays the click first and never lets the index drop below 0; on the first
        // question the same question is simply shown again.
        if (v == exercise.prevButton) {
            //上一题
            exercise.activity.playClickSound();
            if (exercise.unitInfo.StudyingIndex > 0) {
                exercise.unitInfo.StudyingIndex--;
            }
            exerType9.navigateToType(exercise, exercise.unitInfo.StudyingIndex);
        } else if (v == exercise.nextButton) {
            //下一题
            exerType9.checkAnswers(exercise, false);
            if(exercise.nextButton.getText().equals("继续")){
                exerType9.navigateToType(exercise, ++exercise.unitInfo.StudyingIndex);
            }
            else if(exercise.nextButton.getText().equals("结束")){
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
