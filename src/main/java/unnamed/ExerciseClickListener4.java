package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class ExerciseClickListener4 implements View.OnClickListener {
    public final exerType6 owner;

    public ExerciseClickListener4(exerType6 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        exerType6 owner = this.owner;
        if (view == owner.prevButton) {
            owner.activity.playClickSound();
            BookInfo.UnitInfo unitInfo = owner.unitInfo;
            int index = unitInfo.StudyingIndex;
            // On the first question the index stays 0 and that question is shown again.
            if (index > 0) {
                index = --index;
                unitInfo.StudyingIndex = index;
            }

            exerType6.navigateToExercise(owner, unitInfo.StudyingIndex);
            return;
        }

        if (view == owner.nextButton) {
            owner.activity.playClickSound();
            // The label is read after submit, so whatever label submit sets decides whether to
            // advance, finish or do nothing. An answer already marked (by the confirm button, or
            // kept from before) is not marked again: the drop count that scores it is gone.
            if (owner.exercise.score5 < 0) exerType6.checkAnswers(owner);

            if (owner.nextButton.getText().equals("继续")) {
                BookInfo.UnitInfo unitInfo = owner.unitInfo;
                int newIndex = ++unitInfo.StudyingIndex;

                exerType6.navigateToExercise(owner, newIndex);
            }
            else if (owner.nextButton.getText().equals("结束")) {
                owner.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
