/*
 * Handles the previous and next buttons of a WordMain screen, where the word position lives in
 * unitInfo.StudyingIndex and each move navigates to id_wordmain again to redraw it. When
 * m_Studystate is 3 the button labels decide the action: previous toggles between 暂停 and 继续,
 * setting autoPlayIndex to 1 or 0, or steps back on 上一个; next leaves on 结束 or steps forward on
 * 下一个. In any other state previous steps back and next opens id_wordread.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class WordMainClickListener implements View.OnClickListener {
    public final WordMain wordMain;

    public WordMainClickListener(WordMain wordMain) {
        this.wordMain = wordMain;
    }

    @Override
    public void onClick(View view) {
        WordMain wordMain = this.wordMain;
        TextView textView = wordMain.prevButton;
        BookInfo.UnitInfo unitInfo = wordMain.unitInfo;
        CharSequence text;
        if (view == textView) {
            if (MainApp.appConfig.m_Studystate == 3) {
                if (textView.getText() == "暂停") {
                    wordMain.autoPlayIndex = 1;
                    this.wordMain.prevButton.setText("继续");
                    return;
                } else if (this.wordMain.prevButton.getText() == "继续") {
                    wordMain.autoPlayIndex = 0;
                    this.wordMain.prevButton.setText("暂停");
                    return;
                } else {
                    text = this.wordMain.prevButton.getText();
                    // Stepping back requires StudyingIndex above 0, so it never goes negative; the
                    // click sound plays only when a move happens.
                    if (text != "上一个" || unitInfo.StudyingIndex <= 0) {
                        return;
                    }
                    wordMain.activity.playClickSound();
                    unitInfo.StudyingIndex--;
                    this.wordMain.activity.navController.navigate(R.id.id_wordmain);
                    return;
                }
            } else if (unitInfo.StudyingIndex > 0) {
                wordMain.activity.playClickSound();
                unitInfo.StudyingIndex--;
                this.wordMain.activity.navController.navigate(R.id.id_wordmain);
                return;
            } else {
                return;
            }
        }
        WordMain wordMain2 = this.wordMain;
        TextView textView2 = wordMain2.nextButton;
        if (view == textView2) {
            if (MainApp.appConfig.m_Studystate == 3) {
                if (textView2.getText() == "结束") {
                    // A unit whose _id is -100 returns to id_wordbook; every other unit returns to
                    // id_wordlist.
                    if (wordMain2.unitInfo._id == -100) {
                        wordMain2.activity.navController.navigate(R.id.id_wordbook);
                        return;
                    } else {
                        wordMain2.activity.navController.navigate(R.id.id_wordlist);
                        return;
                    }
                } else if (this.wordMain.nextButton.getText() != "下一个") {
                    return;
                } else {
                    WordMain wordMain3 = this.wordMain;
                    int i = wordMain3.unitInfo.StudyingIndex;
                    // Forward stops at the last word: with 10 words, index 9 is the limit because
                    // 9 >= 10 - 1.
                    if (i >= wordMain3.wordList.size() - 1) {
                        return;
                    }
                    this.wordMain.activity.playClickSound();
                    this.wordMain.unitInfo.StudyingIndex++;
                    this.wordMain.activity.navController.navigate(R.id.id_wordmain);
                    return;
                }
            }
            this.wordMain.activity.playClickSound();
            this.wordMain.activity.navController.navigate(R.id.id_wordread);
        }
    }
}
