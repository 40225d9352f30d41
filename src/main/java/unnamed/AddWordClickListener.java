package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;
import com.nordetor.mjczyytbx.columns.word.WordWrite;

/**
 * The "加入单词本" button of the spelling and first exercise pages: sends the current word to the
 * word book (reply 72). Word ids of zero or below send nothing. The returned request tag is kept on
 * the page, whose handleResult only answers the reply with that tag.
 */
public final class AddWordClickListener implements View.OnClickListener {
    public final WordWrite write;
    public final WordExercise1 exercise;

    public AddWordClickListener(WordWrite write) {
        this.write = write;
        this.exercise = null;
    }

    public AddWordClickListener(WordExercise1 exercise) {
        this.write = null;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of write and exercise is set, depending on which constructor was used.
        if (write != null) {
            // Ids of zero or below leave the earlier requestTag in place.
            if (write.currentWord.wordid > 0) {
                // The new tag replaces the page's earlier one, so only the latest request's reply
                // is answered.
                write.requestTag = new ApiRequestTask(write.activity).addWord("72", "0", String.valueOf(write.currentWord.wordid),
                        String.valueOf(write.unitInfo._id), String.valueOf(MainApp.adController.m_BookID));
            }
        } else if (exercise.currentWord.wordid > 0) {
            exercise.addWordTag = new ApiRequestTask(exercise.activity).addWord("72", "0", String.valueOf(exercise.currentWord.wordid),
                    String.valueOf(exercise.unitInfo._id), String.valueOf(MainApp.adController.m_BookID));
        }
    }
}
