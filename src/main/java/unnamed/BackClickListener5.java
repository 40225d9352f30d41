/*
 * Click handler for a word exercise that plays the activity's click sound and then navigates to
 * the id_wordwrite destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;

public final class BackClickListener5 implements View.OnClickListener {
    /**
     * Fragment whose activity supplies both the sound and the nav controller.
     */
    public final WordExercise1 exercise;

    public BackClickListener5(WordExercise1 wordExercise1) {
        this.exercise = wordExercise1;
    }

    @Override
    public void onClick(View view) {
        WordExercise1 wordExercise1 = this.exercise;
        wordExercise1.activity.playClickSound();
        wordExercise1.activity.navController.navigate(R.id.id_wordwrite);
    }
}
