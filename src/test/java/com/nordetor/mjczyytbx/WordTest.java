/*
 * Drives the word-learning pages under Robolectric through an AppDriver that starts the app, taps
 * and types into views, waits on conditions and exposes a backend holding each account's
 * "wordscores" records. Each test reaches a word through openWord (home item, first unit, a list
 * row), often goes on with toSpelling, then checks on-screen texts, icon resources and the records
 * found by kept(). Scores show on screen with one decimal and are kept as ten times that, so 75.0
 * is kept as 750. Each test gets a new driver in setUp, and tearDown stops it.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.WordData;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.columns.word.WordFinish;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.columns.word.WordRead;
import com.nordetor.mjczyytbx.columns.word.WordUnit;
import com.nordetor.mjczyytbx.columns.word.WordWrite;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Word learning: a word studied through its card, reading, spelling and exercises to the
 * finish report; the answer marking, the spelling check and the progress kept per unit.
 */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The permission is granted up front so the reading page can record without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Home -> 单词学习 -> the free unit -> the word at this row of its list: the word card. */
    private WordMain openWord(int row) {
        app.openHomeItem("单词学习");
        WordUnit units = app.waitForPage(WordUnit.class);
        app.tapRow(units.unitGrid, 0);
        WordList list = app.waitForPage(WordList.class);
        // Tapping too early could miss the row. The wait needs more than row children in the list
        // and no open popup window, and gives up after 10000 ms.
        app.waitFor(() -> list.wordListView.getChildCount() > row && list.popupWindow == null, 10000);
        app.tapRow(list.wordListView, row);
        return app.waitForPage(WordMain.class);
    }

    /** From the card to the spelling page, passing the reading page without recording. */
    private WordWrite toSpelling(WordMain card) {
        // The reading page is passed by its next button alone, so no reading score is made on this
        // path.
        app.click(card.nextButton);
        app.click(app.waitForPage(WordRead.class).nextButton);
        return app.waitForPage(WordWrite.class);
    }

    private Map<String, Integer> kept(int wordId) {
        // Walks the current user's "wordscores" list in the backend, using the user id from the
        // app config.
        for (Object o : app.backend.accounts.get(MainApp.appConfig.m_UserID).list("wordscores")) {
            @SuppressWarnings("unchecked") Map<String, Integer> scores = (Map<String, Integer>) o;
            // The Integer is unboxed against the int, so values compare rather than references.
            if (scores.get("wordid") == wordId) {
                return scores;
            }
        }
        // Null means no record exists yet for that word, which test two accepts before the first
        // right tap.
        return null;
    }

    private static String texts(unnamed.MainFragment page) {
        return AppDriver.visibleTexts(page.getView()).toString();
    }

    /** Answers the friend word's two exercise pages (either order) rightly. */
    private void answerFriendExercises() {
        // Two passes because the word has two exercise pages. The page type is checked on each
        // pass, not assumed from its position.
        for (int i = 0; i < 2; i++) {
            // The wait needs the page's view as well as its type, because the taps below look up
            // its child views.
            app.waitFor(() -> (app.page() instanceof WordExercise1 || app.page() instanceof WordExercise2) && app.page().getView() != null, 10000);
            if (app.page() instanceof WordExercise1) {
                WordExercise1 ex = (WordExercise1) app.page();
                app.touch(AppDriver.viewWithText(ex.itemsContainer, "A. friend"));
                app.click(ex.nextButton);
            } else {
                WordExercise2 ex = (WordExercise2) app.page();
                // The second picture (w_friend.png) is the friend's picture in the sample data.
                app.touch(((ViewGroup) ex.questionContainer.getChildAt(0)).getChildAt(1));
                app.click(ex.nextButton);
            }
        }
    }

    /**
     * Walks the whole path for friend (row 3, the fourth of four words): card, reading, spelling,
     * both exercises, finish report. Then it goes back up to home.
     */
    @Test
    public void aWordIsStudiedThroughItsPagesToTheFinishReportAndShowsOnTheHomeItem() throws Exception {
        MainActivity main = app.startAtHome();
        // Installed after the app starts and before the reading page records. The reading page
        // later shows 75.0.
        Microphone.install(8000);
        WordMain card = openWord(3);
        assertTrue(texts(card), texts(card).contains("单词（第4/4个）, friend, /frend/, n. 朋友"));
        // The card's audio button must be enabled.
        assertTrue(card.getView().findViewById(R.id.ivAudio0).isEnabled());

        app.click(card.nextButton);
        WordRead read = app.waitForPage(WordRead.class);
        app.click(read.getView().findViewById(R.id.rlRecord));
        app.waitFor(() -> read.scoreLayout.getVisibility() == View.VISIBLE, 20000);
        // Kept below as readscore 750.
        assertEquals("得分：75.0", read.scoreText.getText().toString());

        app.click(read.nextButton);
        WordWrite write = app.waitForPage(WordWrite.class);
        app.typeKeys(write.getView().findViewById(R.id.llLetters), "friend");
        app.touch(write.getView().findViewById(R.id.btOK));
        assertEquals("得分：100.0", write.scoreText.getText().toString());

        app.click(write.nextButton);
        answerFriendExercises();
        WordFinish finish = app.waitForPage(WordFinish.class);
        assertTrue(texts(finish), texts(finish).contains("正确率, 28.6%, 错误数, 10"));

        // Each navigate-up goes back one page: finish report to list, list to unit grid, unit grid
        // to home.
        main.onSupportNavigateUp();
        app.waitForPage(WordList.class);
        main.onSupportNavigateUp();
        WordUnit units = app.waitForPage(WordUnit.class);
        // One of the unit's four words now counts as done.
        assertTrue(texts(units), texts(units).contains("第一单元 我的名字, 1/4"));
        main.onSupportNavigateUp();
        app.waitFor(() -> app.page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment, 10000);
        // The home grid shows the last studied word.
        assertTrue(AppDriver.visibleTexts(main.findViewById(R.id.gvFunctions)).contains("您学习了单词 friend"));
        Map<String, Integer> scores = kept(10104);
        assertEquals(Integer.valueOf(750), scores.get("readscore"));
        assertEquals(Integer.valueOf(1000), scores.get("writescore"));
        assertEquals(Integer.valueOf(1000), scores.get("ex1score"));
        assertEquals(Integer.valueOf(1000), scores.get("ex2score"));
    }

    @Test
    public void anExerciseMarksThePickedAndTheRightOptionAndKeepsTheScoreOfTheTaps() throws Exception {
        app.startAtHome();
        // name has one exercise of each kind, in the order the stand-in gives this user.
        WordWrite write = toSpelling(openWord(0));
        app.click(write.nextButton);
        String[] slots = new String[2];
        for (int i = 0; i < 2; i++) {
            int slot = i;
            // The curexer_index check keeps the loop from acting on the page of the previous pass
            // while the next one is still loading.
            app.waitFor(() -> (app.page() instanceof WordExercise1 || app.page() instanceof WordExercise2)
                    && app.page().getView() != null && ((com.nordetor.mjczyytbx.userdata.WordData) (app.page() instanceof WordExercise1
                    ? ((WordExercise1) app.page()).currentWord : ((WordExercise2) app.page()).currentWord)).curexer_index == slot, 10000);
            // The record slot follows the pass index, not the page type: the first exercise shown
            // fills ex1score.
            slots[i] = i == 0 ? "ex1score" : "ex2score";
            if (app.page() instanceof WordExercise1) {
                WordExercise1 ex = (WordExercise1) app.page();
                View wrong = AppDriver.viewWithText(ex.itemsContainer, "B. nice");
                View right = AppDriver.viewWithText(ex.itemsContainer, "A. name");
                app.touch(wrong);
                assertEquals(R.drawable.ic_wrong, icon(wrong));
                assertEquals(R.drawable.ic_key_answer, icon(right));
                // Before the right tap, either no record exists or this slot still holds 0.
                assertTrue(kept(10101) == null || kept(10101).get(slots[i]) == 0);
                app.touch(right);
                assertEquals(R.drawable.ic_right, icon(right));
                // Lets 500 ms of time pass before the kept record is read.
                app.passTime(500);
                // One wrong tap of two: 60 for the right pick + 40 * 1/2.
                assertEquals(Integer.valueOf(800), kept(10101).get(slots[i]));
                app.click(ex.nextButton);
            } else {
                // The pictures sit in rows of two: the first tap is a wrong one (row 0, cell 0),
                // the second the right one (row 1, cell 1).
                WordExercise2 ex = (WordExercise2) app.page();
                // The fourth picture (w_name.png) is the right one in the sample data.
                app.touch(((ViewGroup) ex.questionContainer.getChildAt(0)).getChildAt(0));
                app.touch(((ViewGroup) ex.questionContainer.getChildAt(1)).getChildAt(1));
                app.passTime(500);
                // Same marking as the text exercise: one wrong tap of two gives 60 + 40 / 2 = 80,
                // kept as 800.
                assertEquals(Integer.valueOf(800), kept(10101).get(slots[i]));
                app.click(ex.nextButton);
            }
        }
        // After the last exercise of name, the app opens the next word's card.
        app.waitForPage(WordMain.class);
    }

    private static int icon(View option) {
        // Index 0 of getCompoundDrawables is the left drawable, where the option's mark is drawn.
        // The Robolectric shadow gives the resource id it was built from.
        android.graphics.drawable.Drawable left = ((TextView) option).getCompoundDrawables()[0];
        return shadowOf(left).getCreatedFromResId();
    }

    @Test
    public void theSpellingCheckMarksEachLetterAndScoresByTheKeysPressed() throws Exception {
        app.startAtHome();
        WordWrite write = toSpelling(openWord(0));
        View keys = write.getView().findViewById(R.id.llLetters);
        View ok = write.getView().findViewById(R.id.btOK);
        app.typeKeys(keys, "nama");
        app.touch(ok);
        // The answer is shown letter by letter, each followed by a space.
        assertEquals("n a m a ", write.wordenText.getText().toString());
        // Each letter is coloured by comparison with "name": the three matching letters get one
        // colour, the wrong fourth letter gets another.
        assertEquals(List.of(Integer.valueOf(0xFF00FF00), 0xFF00FF00, 0xFF00FF00, 0xFFFF0000), AppDriver.colours(write.wordenText));
        // Three of four letters right after four key presses: 3 / 4 = 75.0.
        assertEquals("得分：75.0", write.scoreText.getText().toString());
        // A correction counts its keys: 4 letters right after 6 presses.
        app.touch(write.getView().findViewById(R.id.btDel));
        app.typeKeys(keys, "e");
        app.touch(ok);
        // Four, plus delete and e, makes six presses for four right letters: 4 / 6 = 66.7. It is
        // shown, but the best stays 75.0.
        assertEquals("得分：66.7", write.scoreText.getText().toString());
        assertEquals("本人最高得分：75.0", write.hisScoreText.getText().toString());
        app.passTime(500);
        // The kept write score is the best one, 750, not the latest 66.7.
        assertEquals(Integer.valueOf(750), kept(10101).get("writescore"));
        // An empty answer scores 0 and keeps the best.
        app.touch(write.getView().findViewById(R.id.btClear));
        app.touch(ok);
        assertEquals("得分：0.0", write.scoreText.getText().toString());
        assertEquals("别灰心，再试一次！", write.commentText.getText().toString());
        assertEquals("本人最高得分：75.0", write.hisScoreText.getText().toString());
        app.touch(write.getView().findViewById(R.id.btClear));
        app.typeKeys(keys, "name");
        app.touch(ok);
        assertEquals("得分：100.0", write.scoreText.getText().toString());
        app.passTime(500);
        // A full match with only four presses replaces the best: 1000.
        assertEquals(Integer.valueOf(1000), kept(10101).get("writescore"));
    }

    @Test
    public void theUnitShowsTheWordsDoneAndKeepsThemAfterARestart() throws Exception {
        app.startAtHome();
        // Reading and spelling of friend were scored in an earlier session.
        Map<String, Integer> earlier = new java.util.HashMap<>(Map.of("wordid", 10104, "readscore", 800, "writescore", 900, "ex1score", 0, "ex2score", 0));
        app.backend.accounts.get(MainApp.appConfig.m_UserID).list("wordscores").add(earlier);
        WordWrite write = toSpelling(openWord(3));
        // Passing the spelling page without a try keeps the earlier score.
        app.click(write.nextButton);
        answerFriendExercises();
        WordFinish finish = app.waitForPage(WordFinish.class);
        app.click(finish.btPrev);
        WordUnit units = app.waitForPage(WordUnit.class);
        // The unit grid counts friend as done, and the second unit stays at 0 of 4.
        assertTrue(texts(units), texts(units).contains("第一单元 我的名字, 1/4, Unit 2, This is my sister., 第二单元 我的家人, 0/4"));
        assertEquals(Integer.valueOf(900), kept(10104).get("writescore"));

        // Starting at home again, on the same backend, checks that the done count comes from the
        // kept records.
        app.startAtHome();
        app.openHomeItem("单词学习");
        WordUnit again = app.waitForPage(WordUnit.class);
        assertTrue(texts(again), texts(again).contains("第一单元 我的名字, 1/4, Unit 2, This is my sister., 第二单元 我的家人, 0/4"));
    }

    @Test
    public void aReusedRowShowsItsOwnLockAndPictureWhileTheDownloadRuns() throws Exception {
        app.startAtHome();
        app.openHomeItem("单词学习");
        WordUnit units = app.waitForPage(WordUnit.class);
        unnamed.UnitListAdapter unitAdapter = (unnamed.UnitListAdapter) units.unitGrid.getAdapter();
        File freeCover = new File(units.unitPath + ((BookInfo.UnitInfo) unitAdapter.items.get(0)).photo);
        File lockedCover = new File(units.unitPath + ((BookInfo.UnitInfo) unitAdapter.items.get(1)).photo);
        // The executor's task counts tell when every queued download has finished.
        java.util.concurrent.ThreadPoolExecutor downloads = (java.util.concurrent.ThreadPoolExecutor) unnamed.ApiRequestTask.cachedExecutor;
        // Both unit covers must be on disk and the pool idle, so that the later rebinding starts
        // exactly one new download.
        app.waitFor(() -> freeCover.length() > 0 && lockedCover.length() > 0 && downloads.getTaskCount() == downloads.getCompletedTaskCount(), 10000);
        app.idle();
        // With its cover file gone, binding the locked unit must download again. The picture stays
        // empty until that download ends.
        lockedCover.delete();
        View cell = units.unitGrid.getChildAt(0);
        unnamed.ViewHolder3 holder = (unnamed.ViewHolder3) cell.getTag();
        // Rebinds the first cell's view to the locked unit, the way a list reuses a scrolled-out
        // row.
        unitAdapter.getView(1, cell, units.unitGrid);
        assertEquals(View.VISIBLE, holder.lockIcon.getVisibility());
        assertNull(((BitmapDrawable) holder.coverImage.getDrawable()).getBitmap());
        // Bound back to the free unit before the locked one's cover arrives: the late cover is
        // not drawn over it.
        unitAdapter.getView(0, cell, units.unitGrid);
        android.graphics.Bitmap freePicture = ((BitmapDrawable) holder.coverImage.getDrawable()).getBitmap();
        // After the locked cover's download ends and the main thread is idle, the cell must still
        // hold the free unit's bitmap object.
        app.waitFor(() -> downloads.getTaskCount() == downloads.getCompletedTaskCount(), 10000);
        app.idle();
        assertSame(freePicture, ((BitmapDrawable) holder.coverImage.getDrawable()).getBitmap());

        app.tapRow(units.unitGrid, 0);
        WordList list = app.waitForPage(WordList.class);
        app.waitFor(() -> list.wordListView.getChildCount() > 1 && list.popupWindow == null, 10000);
        // The word's picture path is imagePath plus the photo name of list item 1.
        File picture = new File(list.imagePath + ((WordData) list.wordAdapter.items.get(1)).photo);
        app.waitFor(() -> picture.length() > 0, 10000);
        picture.delete();
        View row = list.wordListView.getChildAt(0);
        // Rebinding row 0 to item 1, whose picture is deleted, shows the load-failure drawable in
        // the word's image view.
        list.wordAdapter.getView(1, row, list.wordListView);
        assertEquals(R.drawable.img_load_failure, shadowOf(((ImageView) row.findViewById(R.id.ivWord)).getDrawable()).getCreatedFromResId());
    }
}
