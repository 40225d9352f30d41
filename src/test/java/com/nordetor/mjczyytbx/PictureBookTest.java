/*
 * Exercises the picture-book column. openFirstBook taps the first book on hbHome and waits until
 * hbMain has its pages and the first page's text adapter, the AudioHolder that plays one clip per
 * sentence. From the last page, openWordList reaches hbWordList; from there the tests go through
 * each word's study, reading and spelling pages, or into the link game. spell and find type an
 * answer by touching the letter keys whose text matches, and source reads from a player's shadow
 * the clip it was given. Assertions check texts, clips, span colours, tile tags and the accuracy
 * shown after each move.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbHome;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordList;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;
import com.nordetor.mjczyytbx.userdata.HBContent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AudioHolder;
import unnamed.MatchTag;

/** Picture books (绘本故事): the book list, paging with audio, word study, spelling, link game. */
@RunWith(RobolectricTestRunner.class)
public class PictureBookTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Reading a word records, so RECORD_AUDIO is granted before the test starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private hbMain openFirstBook() {
        app.openHomeItem("绘本故事");
        hbHome home = app.waitForPage(hbHome.class);
        GridView books = home.getView().findViewById(R.id.gvHBbook);
        // More than one book must be drawn: the first is opened here, and another test taps the
        // second.
        app.waitFor(() -> books.getChildCount() > 1, 10000);
        app.tapRow(books, 0);
        hbMain main = app.waitForPage(hbMain.class);
        // The first page's textadapter is the AudioHolder the tests use to play and follow
        // sentences, so it must exist before openFirstBook returns.
        app.waitFor(() -> main.pages != null && ((HBContent) main.pages.get(0)).textadapter != null, 10000);
        return main;
    }

    /** The clip a player plays: its cached file, or its address through the caching proxy. */
    private static String source(android.media.MediaPlayer player) {
        // The shadow keeps the DataSource the player was given; its dataSource field is read by
        // reflection, and String.valueOf turns a null into "null" so endsWith simply fails.
        Object path = ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
        return String.valueOf(path);
    }

    /** The book's words, from its word list, studied through the word, reading and spelling pages. */
    private hbWordList openWordList(hbMain main) {
        // The word list button is on the last page only, so the pager jumps to index pages.size()
        // - 1 and idles before that page's view is searched.
        main.pager.setCurrentItem(main.pages.size() - 1);
        app.idle();
        View last = (View) main.pageViews.get(main.pages.size() - 1);
        app.click(last.findViewById(R.id.btWordlist));
        hbWordList list = app.waitForPage(hbWordList.class);
        app.waitFor(() -> list.words != null && list.wordList.getChildCount() > 0, 10000);
        return list;
    }

    private void spell(hbWordWrite write, String letters) {
        ViewGroup keys = write.getView().findViewById(R.id.llLetters);
        // Touches one key per character in order; "family" takes six touches, each counted as a
        // try by the spelling page.
        for (char c : letters.toCharArray()) {
            app.touch(find(keys, String.valueOf(c)));
        }
    }

    static View find(ViewGroup group, String text) {
        // Depth-first: a TextView is checked before any deeper child, so the first match in layout
        // order wins, and null comes back when no text equals text exactly.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = find((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void readsTheFirstBookAndStudiesItsWords() throws Exception {
        app.startAtHome();
        hbMain main = openFirstBook();
        List<String> page1 = AppDriver.visibleTexts(main.getView());
        assertTrue(page1.toString(), page1.contains("1/3"));
        assertTrue(page1.toString(), page1.contains("This is my family."));
        assertTrue(page1.toString(), page1.contains("这是我的家。"));

        // A sentence plays its own clip.
        ListView lines = ((View) main.pageViews.get(0)).findViewById(R.id.lvTextlist);
        app.click(lines.getChildAt(1).findViewById(R.id.ll1));
        AudioHolder audio = ((HBContent) main.pages.get(0)).textadapter;
        // Row index 1 plays the clip ending _p1_2, the page's second sentence.
        assertTrue(source(audio.currentPlayer).endsWith("hb_1001_p1_2.mp3"));
        assertTrue(audio.currentPlayer.isPlaying());

        hbWordList list = openWordList(main);
        List<String> words = AppDriver.visibleTexts(list.wordList);
        assertTrue(words.toString(), words.contains("family") && words.contains("n. 家；家庭"));

        app.click(list.getView().findViewById(R.id.btStudy));
        hbWordMain word = app.waitForPage(hbWordMain.class);
        // The counter shows six words; after the spelling page, next opens a new hbWordMain on the
        // second word.
        assertTrue(AppDriver.visibleTexts(word.getView()).contains("趣背单词（第1/6个）"));
        assertEquals("family", word.wordEnText.getText().toString());

        app.click(word.nextButton);
        hbWordRead read = app.waitForPage(hbWordRead.class);
        assertEquals("family", read.wordEnText.getText().toString());
        app.click(read.getView().findViewById(R.id.rlRecord));
        app.waitFor(() -> read.scoreLayout.getVisibility() == View.VISIBLE, 20000);
        assertTrue(read.scoreText.getText().toString().startsWith("得分："));

        app.click(read.nextButton);
        hbWordWrite write = app.waitForPage(hbWordWrite.class);
        // Each of family's six letters shows as "_ " until typed, so the blank answer is six
        // underscore-space pairs.
        assertEquals("_ _ _ _ _ _ ", write.wordEnView.getText().toString());
        spell(write, "family");
        app.touch(write.getView().findViewById(R.id.btOK));
        // All six letters right in six tries give 6/6, shown as 100.0.
        assertEquals("得分：100.0", write.scoreView.getText().toString());

        app.click(write.nextButton);
        hbWordMain next = app.waitForPage(hbWordMain.class);
        assertNotSame(word, next);
        assertEquals("mother", next.wordEnText.getText().toString());
        assertTrue(AppDriver.visibleTexts(next.getView()).contains("趣背单词（第2/6个）"));
    }

    private static void assertNotSame(Object a, Object b) {
        // Fails when a and b are the same object, so a new page instance is required.
        assertFalse(a == b);
    }

    @Test
    public void pagingMovesTheTitleStopsTheLeftPageAndSentencesPlayInTurn() throws Exception {
        app.startAtHome();
        hbMain main = openFirstBook();
        AudioHolder audio = ((HBContent) main.pages.get(0)).textadapter;
        ListView lines = ((View) main.pageViews.get(0)).findViewById(R.id.lvTextlist);
        app.click(lines.getChildAt(0).findViewById(R.id.ll1));
        assertTrue(source(audio.currentPlayer).endsWith("hb_1001_p1_1.mp3"));
        // When a sentence ends the next one plays; after the last the list goes back to the first
        // and stops.
        app.waitFor(() -> audio.playingPosition == 1, 5000);
        // The second clip playing with playingPosition 1 shows the holder moved on by itself; the
        // return to 0 with the player stopped is the end after page one's two lines.
        assertTrue(source(audio.currentPlayer).endsWith("hb_1001_p1_2.mp3"));
        app.waitFor(() -> audio.playingPosition == 0, 5000);
        assertFalse(audio.currentPlayer.isPlaying());

        app.click(lines.getChildAt(1).findViewById(R.id.ll1));
        assertTrue(audio.currentPlayer.isPlaying());
        // Turning to page 2 releases the first page's player, so currentPlayer becomes null and
        // the title reads 2/3.
        main.pager.setCurrentItem(1);
        app.idle();
        assertTrue(AppDriver.visibleTexts(main.titleView).contains("2/3"));
        assertNull(audio.currentPlayer);
        // Only the last page offers the word list.
        assertEquals(View.GONE, ((View) main.pageViews.get(1)).findViewById(R.id.rlWordlist).getVisibility());
        main.pager.setCurrentItem(2);
        app.idle();
        assertEquals("3/3", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, ((View) main.pageViews.get(2)).findViewById(R.id.rlWordlist).getVisibility());
    }

    @Test
    public void onlyTheFirstBookIsFreeWithoutActivation() throws Exception {
        app.startAtHome();
        app.openHomeItem("绘本故事");
        hbHome home = app.waitForPage(hbHome.class);
        GridView books = home.getView().findViewById(R.id.gvHBbook);
        app.waitFor(() -> books.getChildCount() > 1, 10000);
        // The book at index 1 needs activation: a dialog opens and app.page() is still the same
        // hbHome.
        app.tapRow(books, 1);
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("激活"));
        assertSame(home, app.page());
    }

    @Test
    public void spellingMarksEachLetterAndCountsEveryTry() throws Exception {
        app.startAtHome();
        hbWordList list = openWordList(openFirstBook());
        app.click(list.getView().findViewById(R.id.btStudy));
        app.click(app.waitForPage(hbWordMain.class).nextButton);
        app.click(app.waitForPage(hbWordRead.class).nextButton);
        hbWordWrite write = app.waitForPage(hbWordWrite.class);
        assertEquals("family", write.currentWord.worden);

        // One wrong letter of six, in six tries: 5/6 right.
        spell(write, "famili");
        app.touch(write.getView().findViewById(R.id.btOK));
        // The score is right letters over tries: 5 of 6 gives 83.3.
        assertEquals("得分：83.3", write.scoreView.getText().toString());
        Spanned marked = (Spanned) write.wordEnView.getText();
        // Letters sit at even offsets in "f a m i l i ", so the wrong sixth letter spans 10 to 11
        // and is red, while the first, at 0 to 1, is green.
        ForegroundColorSpan[] spans = marked.getSpans(10, 11, ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(Color.GREEN, marked.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // A full answer takes no more letters.
        app.touch(find(write.getView().findViewById(R.id.llLetters), "a"));
        // The touch on a full answer added no letter, and it counted no try either, as the next
        // score shows.
        assertEquals("f a m i l i ", write.wordEnView.getText().toString());

        // Delete takes the last letter back; it counts as a try, and so does each letter.
        app.touch(write.getView().findViewById(R.id.btDel));
        assertEquals("f a m i l _ ", write.wordEnView.getText().toString());
        spell(write, "y");
        app.touch(write.getView().findViewById(R.id.btOK));
        // Six letters, the delete and "y" make 8 tries with 6 right, so 6/8 gives 75.0.
        assertEquals("得分：75.0", write.scoreView.getText().toString());

        // Clear starts over; a peek at the answer counts as a try.
        app.touch(write.getView().findViewById(R.id.btClear));
        assertEquals("_ _ _ _ _ _ ", write.wordEnView.getText().toString());
        app.click(write.spyView);
        assertEquals("family", write.spyView.getText().toString());
        spell(write, "family");
        app.touch(write.getView().findViewById(R.id.btOK));
        // Clear resets the count: the peek plus six letters make 7 tries, 6 right, so 6/7 gives
        // 85.7.
        assertEquals("得分：85.7", write.scoreView.getText().toString());
    }

    @Test
    public void linkGameMatchesWordsWithTheirMeanings() throws Exception {
        app.startAtHome();
        hbWordList list = openWordList(openFirstBook());
        app.click(list.getView().findViewById(R.id.btPlay));
        hbGameLink game = app.waitForPage(hbGameLink.class);
        List<View> cells = AppDriver.matchTiles(game.llLinkItem);
        // Twelve tiles: the six words and six meanings.
        assertEquals(12, cells.size());
        // The tiles are dealt at random: not each word beside its own meaning.
        boolean allPaired = true;
        for (int i = 0; i < cells.size(); i += 2) {
            // Neighbouring tiles i and i + 1 are compared by title; if every pair matched, the
            // board would not have been shuffled.
            allPaired &= ((MatchTag) cells.get(i).getTag()).title.equals(((MatchTag) cells.get(i + 1).getTag()).title);
        }
        assertFalse(allPaired);

        // A word and another word's meaning: both marked wrong, then back in play.
        View first = cells.get(0);
        View wrong = AppDriver.matchPartner(cells, first, false);
        app.touch(first);
        app.touch(wrong);
        // Index 4 marks tiles judged wrong; one wrong pair out of one try shows 0.00%, and the
        // wait sees the first tile return to index 0, in play.
        assertEquals(4, ((MatchTag) first.getTag()).index);
        assertEquals(4, ((MatchTag) wrong.getTag()).index);
        assertEquals("正确率  0.00%", game.tvRate.getText().toString());
        app.waitFor(() -> ((MatchTag) first.getTag()).index == 0, 3000);

        // Each word with its own meaning; the last pair ends the game.
        for (View a : cells) {
            MatchTag tag = (MatchTag) a.getTag();
            // Only tiles still at index 0 are touched, each followed by the correct partner that
            // matchPartner finds.
            if (tag != null && tag.index == 0) {
                app.touch(a);
                app.touch(AppDriver.matchPartner(cells, a, true));
            }
        }
        // Six right pairs after one wrong one make 6 of 7 tries, shown as 85.71%.
        assertEquals("正确率  85.71%", game.tvRate.getText().toString());
        android.app.Dialog finish = AppDriver.dialog();
        List<String> shown = AppDriver.visibleTexts(finish.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("正确率  85.71%") && shown.contains("我还要玩"));

        // Play again: a fresh board.
        app.clickInDialog(R.id.btNext);
        assertEquals(12, AppDriver.matchTiles(game.llLinkItem).size());
        assertEquals("正确率  --", game.tvRate.getText().toString());
        // The tiles are read again at each step because the new board holds new tile views.
        for (View a : AppDriver.matchTiles(game.llLinkItem)) {
            MatchTag tag = (MatchTag) a.getTag();
            if (tag != null && tag.index == 0) {
                app.touch(a);
                app.touch(AppDriver.matchPartner(AppDriver.matchTiles(game.llLinkItem), a, true));
            }
        }
        // After the second board is cleared, btBack in its finish dialog returns to hbWordList.
        app.clickInDialog(R.id.btBack);
        app.waitForPage(hbWordList.class);
    }
}
