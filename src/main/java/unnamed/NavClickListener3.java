/*
 * Moves a learner between the word exercise pages by changing shared progress state and then
 * navigating. Both constructors copy the page's two buttons, its unit and its current word into
 * final fields, so each listener keeps working on the state it was built with. Previous and "下一个"
 * change the unit's StudyingIndex, "继续" changes the word's curexer_index, and the navigation that
 * follows opens the matching page.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.WordData;

/**
 * Previous and next buttons of the two word exercise pages. Previous goes to the word before, as on
 * the spelling page. Next acts on its label: "继续" opens the word's next exercise (type 1 or 2),
 * "下一个" the next word, "结束" the finish page (or the word book for the word book unit).
 */
public final class NavClickListener3 implements View.OnClickListener {
    public final MainFragment host;
    public final Button prevButton;
    public final Button nextButton;
    public final BookInfo.UnitInfo unitInfo;
    public final WordData currentWord;

    public NavClickListener3(WordExercise1 exercise) {
        this.host = exercise;
        this.prevButton = exercise.prevButton;
        this.nextButton = exercise.nextButton;
        this.unitInfo = exercise.unitInfo;
        this.currentWord = exercise.currentWord;
    }

    public NavClickListener3(WordExercise2 exercise) {
        this.host = exercise;
        this.prevButton = exercise.prevButton;
        this.nextButton = exercise.nextButton;
        this.unitInfo = exercise.unitInfo;
        this.currentWord = exercise.currentWord;
    }

    @Override
    public void onClick(View v) {
        host.activity.playClickSound();
        // The clicked view is compared by reference with the stored buttons; a click from any
        // other view only plays the click sound.
        if (v == prevButton) {
            // The index never drops below 0, so on the first word Previous reopens the same word.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            // Study state 2 returns to the spelling page and any other state to the word page;
            // "下一个" chooses the same way.
            if (MainApp.appConfig.m_Studystate == 2) {
                host.activity.navController.navigate(R.id.id_wordwrite);
            } else {
                host.activity.navController.navigate(R.id.id_wordmain);
            }
        } else if (v == nextButton) {
            String text = nextButton.getText().toString();
            // The label set by the page decides the action; any other label does nothing.
            switch (text) {
                case "继续":
                    // Advances only while another exercise remains: with three exercises and
                    // curexer_index 1 it becomes 2 and that exercise's page opens, while at 2
                    // nothing happens. A qtype other than 1 or 2 moves the index without
                    // navigating.
                    if (currentWord.curexer_index < currentWord.exercise.size() - 1) {
                        currentWord.curexer_index++;
                        ExerData ex = currentWord.exercise.get(currentWord.curexer_index);
                        if (ex.qtype == 1) {
                            host.activity.navController.navigate(R.id.id_wordexercise1);
                        } else if (ex.qtype == 2) {
                            host.activity.navController.navigate(R.id.id_wordexercise2);
                        }
                    }
                    break;
                case "下一个":
                    unitInfo.StudyingIndex++;
                    if (MainApp.appConfig.m_Studystate == 2) {
                        host.activity.navController.navigate(R.id.id_wordwrite);
                    } else {
                        host.activity.navController.navigate(R.id.id_wordmain);
                    }
                    break;
                case "结束":
                    // Unit id -100 is the word book unit, which goes back to the word book instead
                    // of the finish page.
                    if (unitInfo._id == -100) {
                        host.activity.navController.navigate(R.id.id_wordbook);
                    } else {
                        host.activity.navController.navigate(R.id.id_wordfinish);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
