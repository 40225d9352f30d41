/*
 * Handles the previous and next buttons of the word-reading screen by moving the unit's
 * StudyingIndex and navigating. Previous steps the index back, never below 0, and then reloads
 * reading or returns to word main depending on the configured study state. Next acts on its
 * current label: continue goes to writing, next advances the index and reloads reading, and end
 * goes to the word book or finish screen.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordRead;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class WordReadClickListener3 implements View.OnClickListener {
    public final WordRead screen;

    public WordReadClickListener3(WordRead screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        WordRead screen = this.screen;
        Button previousButton = screen.previousButton;
        final BookInfo.UnitInfo unit  = screen.unitInfo;

            if (view == previousButton) {
                this.screen.activity.playClickSound();
                // At index 0 the index stays put, but navigation still happens.
                if (unit.StudyingIndex > 0) {
                    unit.StudyingIndex--;
                }


                // Study state 1 reloads the reading screen at the new index; any other value goes
                // to the word main screen.
                if(MainApp.appConfig.m_Studystate==1){
                    this.screen.activity.navController.navigate(R.id.id_wordread);
                }else{
                    this.screen.activity.navController.navigate(R.id.id_wordmain);
                }

            } else {
                if (view == screen.nextButton) {
                    this.screen.activity.playClickSound();
                    String text = screen.nextButton.getText().toString();
                    // Branches on the visible button text, so these labels must match exactly what
                    // the screen sets; any other label does nothing after the click sound.
                    switch (text) {
                        case "继续":
                            this.screen.activity.navController.navigate(R.id.id_wordwrite);
                            return;
                        case "下一个":
                            unit.StudyingIndex++;
                            this.screen.activity.navController.navigate(R.id.id_wordread);
                            return;
                        case "结束":
                            // A unit id of -100 leads to the word book instead of the finish
                            // screen.
                            if (unit._id == -100) {
                                this.screen.activity.navController.navigate(R.id.id_wordbook);
                                return;
                            } else {
                                this.screen.activity.navController.navigate(R.id.id_wordfinish);
                                return;
                            }
                    }
                }
            }

    }
}
