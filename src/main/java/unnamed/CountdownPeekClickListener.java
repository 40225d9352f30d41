/*
 * On click, if the tip label still shows its fixed prompt text, swaps in the clicked view's tag
 * text and restarts the exercise's hint timer when there is one.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType11;

public final class CountdownPeekClickListener implements View.OnClickListener
{
    public final exerType11 exercise;

    public CountdownPeekClickListener(exerType11 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        exerType11 exercise = this.exercise;
        // A later click finds the tag text instead of the prompt, so it changes nothing.
        if (exercise.tipsText.getText().equals("点击偷看")) {
            String string = (String) view.getTag();
            exercise.tipsText.setText(string);
            if (exercise.hintTimer != null) {
                exercise.hintTimer.cancel();
                exercise.hintTimer.start();
            }
        }
    }
}
