package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;

/**
 * Back from the picture exercise returns to the word's spelling page, as from the first exercise.
 */
public final class WordExercise2BackListener implements View.OnClickListener {
    public final WordExercise2 exercise;

    public WordExercise2BackListener(WordExercise2 wordExercise2) {
        this.exercise = wordExercise2;
    }

    @Override
    public void onClick(View view) {
        exercise.activity.playClickSound();
        exercise.activity.navController.navigate(R.id.id_wordwrite);
    }
}
