/*
 * Runs word auto-play for a WordMain screen by re-posting itself on main.playHandler every 100 ms.
 * Each tick measures how long the media player has been idle, replays the word's audio once the
 * configured interval has passed, and after m_autoNextRepeat plays moves StudyingIndex on and
 * navigates to id_wordmain. Clearing main.autoPlayTask, or the fragment losing its activity, ends
 * the loop.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.IOException;

public final class AutoPlayRunnable implements Runnable {
    public final WordMain main;

    /**
     * Set on the first idle tick so that tick restarts elapsedMillis at 0, and cleared while audio
     * plays.
     */
    public boolean idleSeen;
    public int elapsedMillis;
    /**
     * True only on the first tick, which plays at once and can never advance.
     */
    public boolean firstRun;

    public AutoPlayRunnable(WordMain main) {
        this.main = main;
        idleSeen = false;
        firstRun = true;
    }

    @Override
    public final void run() {
        // A detached fragment ends the loop and clears the task so it is not posted again.
        if (main.getActivity() == null) {
            if (main.playHandler != null && main.autoPlayTask != null) {
                main.playHandler.removeCallbacks(main.autoPlayTask);
                main.autoPlayTask = null;
            }
            return;
        }
        if (main.playHandler == null || main.autoPlayTask == null) {
            return;
        }
        // autoPlayIndex 不为 0 时, 延迟后再次检查
        if (main.autoPlayIndex != 0) {
            // Polls every 100 ms without counting idle time while autoPlayIndex is non-zero.
            main.playHandler.postDelayed(this, 100);
            return;
        }

        if (main.mediaPlayer != null) {
            if (!main.mediaPlayer.isPlaying()) {
                if (idleSeen) {
                    elapsedMillis += 100;
                } else {
                    idleSeen = true;
                    elapsedMillis = 0;
                }

                //如果播放次数&播放音频时长到了，就下一个单词
                if (!firstRun && main.playCounter >= MainApp.appConfig.m_autoNextRepeat
                        && elapsedMillis >= MainApp.appConfig.m_autoNextInterval * 1000) {
                    // The advance check runs before the play check. With repeat 2 and interval 2
                    // the tick plays at once, waits 2000 ms idle (21 ticks, the first at 0), plays
                    // again, waits 2000 ms more, then advances with playCounter at 2.
                    main.playHandler.removeCallbacks(main.autoPlayTask);
                    main.autoPlayTask = null;

                    //更新一下学习数量，并跳转到下一个
                    if (main.unitInfo.StudyingIndex < main.wordList.size() - 1) {
                        main.unitInfo.StudyingIndex++;
                        main.activity.navController.navigate(R.id.id_wordmain);
                    }
                    // On the last word the task is still cleared, so auto-play stops without
                    // navigating.
                    return;
                }

                //播放时长到，播放一次，并更新次数
                if (firstRun || elapsedMillis >= MainApp.appConfig.m_autoNextInterval * 1000) {
                    String audio = "";
                    // Even counts prefer the first path and odd counts the second, each falling
                    // back to the other, so two paths alternate.
                    if (main.playCounter % 2 == 0) {
                        audio = !TextUtils.isEmpty(main.firstAudioPath) ? main.firstAudioPath : main.secondAudioPath;
                    } else {
                        audio = !TextUtils.isEmpty(main.secondAudioPath) ? main.secondAudioPath : main.firstAudioPath;
                    }
                    if (!TextUtils.isEmpty(audio)) {
                        try {
                            main.mediaPlayer.reset();
                            main.mediaPlayer.setDataSource(audio);
                            main.mediaPlayer.prepare();
                            main.mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Counted even when no path is set or playback fails, so the repeat limit is
                    // still reached.
                    main.playCounter++;
                }
                firstRun = false;
                main.playHandler.postDelayed(this, 100);
            } else {
                idleSeen = false;
                firstRun = false;
                main.playHandler.postDelayed(this, 100);
            }
        } else {
            //没有播放器时停止, 并跳转到下一个
            main.playHandler.removeCallbacks(main.autoPlayTask);
            // With no player there is nothing to repeat, so the loop ends at once and moves to the
            // next word if there is one.
            main.autoPlayTask = null;

            if (main.unitInfo.StudyingIndex < main.wordList.size() - 1) {
                main.unitInfo.StudyingIndex++;
                main.activity.navController.navigate(R.id.id_wordmain);
            }
        }
    }
}
