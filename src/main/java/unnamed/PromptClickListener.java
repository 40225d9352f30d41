package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.word.WordExercise2;

import java.io.IOException;

/**
 * Plays the picture exercise's question audio, whose path is the audio icon's tag; the question
 * text plays it too. PreparedDispatcher 15 and MediaCompletionHandler 17 switch the icon.
 */
public final class PromptClickListener implements View.OnClickListener {
    public final WordExercise2 exercise;

    public PromptClickListener(WordExercise2 wordExercise2) {
        this.exercise = wordExercise2;
    }

    @Override
    public void onClick(View view) {
        // The path comes from the audio icon, not from the clicked view, so the question text can
        // share this listener.
        String path = (String) exercise.audioImage.getTag();
        if (exercise.audioPlayer == null || path == null) {
            return;
        }
        if (exercise.audioPlayer.isPlaying()) {
            exercise.audioPlayer.stop();
        }
        // reset is needed before setDataSource even after stop.
        exercise.audioPlayer.reset();
        try {
            exercise.audioPlayer.setDataSource(path);
            // prepare is synchronous, so start follows at once; on an IOException nothing plays.
            exercise.audioPlayer.prepare();
            exercise.audioPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
