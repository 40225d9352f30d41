/*
 * Starts word reading for the current unit. It sets study state 1, plays the click sound, moves
 * the study index to the first word of the current page and navigates to the word read screen.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;

public final class BookFollowClickListener implements View.OnClickListener {
    public final WordBook wordBook;

    public BookFollowClickListener(WordBook wordBook) {
        this.wordBook = wordBook;
    }

    @Override
    public void onClick(View view) {
        // A missing or empty word list makes the click do nothing at all, not even the click
        // sound.
        if (MainApp.adController.m_CurrentUnit.m_wordlist != null && MainApp.adController.m_CurrentUnit.m_wordlist.size() > 0) {
            MainApp.appConfig.m_Studystate = 1;
            MainFragment mainFragment = wordBook;
            mainFragment.activity.playClickSound();
            // 20 words per page
            MainApp.adController.m_CurrentUnit.StudyingIndex = (MainApp.adController.m_CurrentUnit.StudyingPage - 1) * 20;
            // For example, StudyingPage 1 gives index 0 and page 3 gives index 40.
            mainFragment.activity.navController.navigate(R.id.id_wordread);
        }
    }
}
