package unnamed;

import com.nordetor.mjczyytbx.userdata.ExerData;

import android.view.View;

/**
 * Hint label of a slide exercise: shows the hint in place of "点击提示"; the dialog's 3-second
 * timer puts the label back. For choice types 1 and 2 the hint is the part of the question after
 * "^"; the other types use the exercise's prompt.
 */
public final class HintClickListener implements View.OnClickListener {
    public final ExerciseDialog dialog;

    public HintClickListener(ExerciseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExerData exercise = dialog.exercise;
        String hint;
        // A question without "^" has no hint part, so types 1 and 2 fall back to prompt as well.
        if ((exercise.qtype == 1 || exercise.qtype == 2) && exercise.question != null
                && exercise.question.indexOf("^") >= 0) {
            // Example: "Pick one^ red " gives "red". The split is at the first "^".
            hint = exercise.question.substring(exercise.question.indexOf("^") + 1).trim();
        } else {
            hint = exercise.prompt;
        }
        dialog.tipsView.setText(hint);
        // Restarting the timer gives each tap a full 3 seconds before the label returns.
        if (dialog.mHandler != null) {
            dialog.mHandler.cancel();
            dialog.mHandler.start();
        }
    }
}
