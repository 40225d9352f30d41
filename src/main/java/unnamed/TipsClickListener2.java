/*
 * Reveals a hint for a WordExercise1 item only while the tips view still shows its prompt text.
 * Both star counters go up, the question text after its first caret is shown, and the tip timer
 * restarts.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordExercise1;

public final class TipsClickListener2 implements View.OnClickListener {
    public final WordExercise1 exercise;

    public TipsClickListener2(WordExercise1 wordExercise1) {
        this.exercise = wordExercise1;
    }

    @Override
    public void onClick(View view) {
        if (this.exercise.tipsView.getText().equals("点击提示")) {
            exercise.starCount1++;
            exercise.starCount2++;
            String str = this.exercise.currentItem.question;

            if (str == null) {
                str = "";
            }

            // Without a caret, indexOf returns -1, so the whole question is shown. For "a^b" the
            // hint is "b", and a null question shows as empty.
            exercise.tipsView.setText(str.substring(str.indexOf("^") + 1));
            exercise.tipTimer.cancel();
            exercise.tipTimer.start();
        }
    }
}
