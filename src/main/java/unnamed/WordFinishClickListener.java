/*
 * Handles the two buttons of the word-finish screen, choosing the action by each button's label.
 * Prev plays a click sound, then goes home if labelled "返回首页" and to the unit screen otherwise.
 * Next labelled "下一单元" moves to the following unit in MainApp.adController's studying list, and
 * one labelled "返回首页" goes home with no sound.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordFinish;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class WordFinishClickListener implements View.OnClickListener {
   public final WordFinish wordFinish;

   public WordFinishClickListener(WordFinish wordFinish) {
      this.wordFinish = wordFinish;
   }

   @Override
   public void onClick(View view) {
      WordFinish finish = this.wordFinish;
      if (view == finish.btPrev) {
         finish.activity.playClickSound();
         if (finish.btPrev.getText().equals("返回首页")) {
            finish.activity.navController.navigate(R.id.id_home);
         } else {
            finish.activity.navController.navigate(R.id.id_wordunit);
         }
      } else if (view == finish.btNext) {
         if (finish.btNext.getText().equals("下一单元")) {
            BookInfo state = MainApp.adController;
            // With list size 5, index 3 moves on to unit 4, but index 4 or a null list does
            // nothing.
            if (state.m_Studyingunitlist != null && state.m_StudyingUnitIndex < state.m_Studyingunitlist.size() - 1) {
               BookInfo current = MainApp.adController;
               BookInfo.UnitInfo nextUnit = (BookInfo.UnitInfo)current.m_Studyingunitlist.get(current.m_StudyingUnitIndex + 1);
               if (nextUnit != null) {
                  // A userType of 0 or less shows a LoginPrompt and returns before the sound plays
                  // or the index changes.
                  if (nextUnit.userType <= 0) {
                     LoginPrompt prompt = new LoginPrompt(finish.activity);
                     prompt.show();
                     return;
                  }

                  finish.activity.playClickSound();
                  BookInfo updated = MainApp.adController;
                  // Raising the index and setting m_CurrentUnit together keeps both pointing at
                  // nextUnit before navigating.
                  ++updated.m_StudyingUnitIndex;
                  updated.m_CurrentUnit = nextUnit;
                  finish.activity.navController.navigate(R.id.id_wordlist);
               }
            }
         } else if (finish.btNext.getText().equals("返回首页")) {
            finish.activity.navController.navigate(R.id.id_home);
         }
      }

   }
}
