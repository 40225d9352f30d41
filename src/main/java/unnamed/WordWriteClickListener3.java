/*
 * Handles the previous and next buttons of the word-writing screen by updating the unit's
 * StudyingIndex and choosing the next screen. Previous goes back one word. Next first checks the
 * answer, then acts on its label: finish, start the current word's exercises, or move to the next
 * word. When m_Studystate is 2, moving between words reopens the word-write screen; otherwise it
 * opens the word main screen.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordWrite;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.WordData;

public final class WordWriteClickListener3 implements View.OnClickListener {
    public final WordWrite write;

    public WordWriteClickListener3(WordWrite write) {
        this.write = write;
    }

    @Override
    public void onClick(View v) {
        WordWrite host = this.write;
        Button prevBtn = host.prevButton;
        BookInfo.UnitInfo info = host.unitInfo;
        if (v == prevBtn) {
            host.activity.playClickSound();
            int idx = info.StudyingIndex;
            // The index stops at 0, so previous on the first word reloads that same word.
            if (idx > 0) {
                info.StudyingIndex = idx - 1;
            }

            if (MainApp.appConfig.m_Studystate == 2) {
                host.activity.navController.navigate(R.id.id_wordwrite);
            } else {
                host.activity.navController.navigate(R.id.id_wordmain);
            }
        } else if (v == host.nextButton) {
            host.activity.playClickSound();
            String text = host.nextButton.getText().toString();
            text.getClass();
            // Only the three known labels check the answer; any other label does nothing after the
            // click sound.
            switch (text) {
                case "结束":
                    WordWrite.checkAnswer(host);
                    // A unit whose _id is -100 ends at the word book screen; any other unit ends
                    // at the word finish screen.
                    if (info._id == -100) {
                        host.activity.navController.navigate(R.id.id_wordbook);
                    } else {
                        host.activity.navController.navigate(R.id.id_wordfinish);
                    }
                    break;
                case "继续":
                    WordWrite.checkAnswer(host);
                    WordData cur = host.currentWord;
                    // The current word's exercises start again at index 0, and the first
                    // exercise's qtype picks the screen. With an empty list, or a qtype other than
                    // 1 or 2, no navigation happens.
                    if (cur.exercise.size() > 0) {
                        cur.curexer_index = 0;
                        ExerData ex = cur.exercise.get(0);
                        int t = ex.qtype;
                        if (t == 1) {
                            host.activity.navController.navigate(R.id.id_wordexercise1);
                        } else if (t == 2) {
                            host.activity.navController.navigate(R.id.id_wordexercise2);
                        }
                    }
                    break;
                case "下一个":
                    WordWrite.checkAnswer(host);
                    // Moves to the next word, then reopens the screen picked by m_Studystate, just
                    // as previous does.
                    info.StudyingIndex++;
                    if (MainApp.appConfig.m_Studystate == 2) {
                        host.activity.navController.navigate(R.id.id_wordwrite);
                    } else {
                        host.activity.navController.navigate(R.id.id_wordmain);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
