/*
 * Handles a click by adding the current exercise word through an API request, and keeps the
 * returned request key on the host.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;

public final class WordExerciseClick implements View.OnClickListener {
    public final WordExercise2 exerciseHost;

    public WordExerciseClick(WordExercise2 exercise2) {
        this.exerciseHost = exercise2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A word id of zero or below sends nothing; otherwise the request sends 72, "0", the word
        // id, the unit id and the current book id as strings.
        if (this.exerciseHost.currentWord.wordid > 0) {
            this.exerciseHost.addWordRequestKey = new ApiRequestTask(this.exerciseHost.activity).addWord(String.valueOf(72), "0",
                    String.valueOf(this.exerciseHost.currentWord.wordid), String.valueOf(this.exerciseHost.unitInfo._id),
                    String.valueOf(MainApp.adController.m_BookID));
        }
    }
}
