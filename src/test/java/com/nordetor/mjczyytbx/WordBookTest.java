/*
 * Drives the app from its home page through the word book under Robolectric, with
 * PlaybackSpeedShadow installed. Each test gets a fresh AppDriver in setUp and keeps its home
 * MainActivity; tearDown stops the driver. The first test saves a word from a unit's word card. It
 * then checks that the word is listed, played and studied, removes it from the study card, and
 * checks both the backend stub's wordbook list and the empty-book title. The second test fills the
 * stub's list directly and checks paging, the number of page requests and which word the second
 * page opens.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.columns.word.WordUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The word book: the words saved from other pages, their audio, paging and study. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSpeedShadow.class)
public class WordBookTest {
    private AppDriver app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startAtHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens the book from the home page's llWordBook view and returns only once the page's
     * popupWindow is null, so callers read a settled title and list.
     */
    private WordBook openBook() {
        app.click(main.findViewById(R.id.llWordBook));
        WordBook book = app.waitForPage(WordBook.class);
        app.waitFor(() -> book.popupWindow == null, 10000);
        return book;
    }

    /**
     * The page's visible texts as one string, used both as the asserted value and as the assertion
     * message, so a failure shows what was on screen.
     */
    private static String texts(unnamed.MainFragment page) {
        return AppDriver.visibleTexts(page.getView()).toString();
    }

    @Test
    public void aWordSavedFromItsCardIsListedPlayedStudiedAndRemoved() throws Exception {
        WordBook book = openBook();
        // With nothing saved, the title holds the empty-book message instead of a page count.
        assertEquals("您尚未添加单词到单词本。", book.titleView.getText().toString());
        main.onSupportNavigateUp();
        app.waitFor(() -> app.page() instanceof HomeFragment, 10000);

        app.openHomeItem("单词学习");
        app.tapRow(app.waitForPage(WordUnit.class).unitGrid, 0);
        WordList list = app.waitForPage(WordList.class);
        // Row 1 is tapped next, so the list must have at least two children; the toast awaited
        // below ties that row to the word nice.
        app.waitFor(() -> list.wordListView.getChildCount() > 1 && list.popupWindow == null, 10000);
        app.tapRow(list.wordListView, 1);
        WordMain card = app.waitForPage(WordMain.class);
        app.click(card.getView().findViewById(R.id.btAddword));
        app.waitFor(() -> "添加单词“nice”成功。".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Three ups back out of the card, the word list and the unit grid; idle lets each
        // navigation settle before the next.
        for (int i = 0; i < 3; i++) {
            main.onSupportNavigateUp();
            app.idle();
        }
        app.waitFor(() -> app.page() instanceof HomeFragment, 10000);

        book = openBook();
        // The text starts with the title and its page count (1 of 1), then the word, then its
        // phonetics and meaning.
        assertTrue(texts(book), texts(book).startsWith("[单词本（1/1页）, nice, /naɪs/adj. 美好的；令人愉快的"));
        app.click(book.listView.getChildAt(0).findViewById(R.id.ivclickplay));
        assertTrue(book.player.isPlaying());
        app.click(book.getView().findViewById(R.id.btStudy));
        WordMain saved = app.waitForPage(WordMain.class);
        // A card opened from the book titles itself with the word's position in the book (1 of 1)
        // and names the unit the word came from.
        assertTrue(texts(saved), texts(saved).startsWith("[单词本（第1/1个）, nice, (来自：Unit 1 My name's Gina.）"));
        // On a card opened from the book, the same btAddword button removes the word, as the
        // awaited toast shows.
        app.click(saved.getView().findViewById(R.id.btAddword));
        app.waitFor(() -> "移出单词“nice”成功。".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The removal reaches the backend stub: the current user's wordbook list is empty.
        assertTrue(app.backend.accounts.get(MainApp.appConfig.m_UserID).list("wordbook").isEmpty());
        main.onSupportNavigateUp();
        WordBook after = app.waitForPage(WordBook.class);
        app.waitFor(() -> after.popupWindow == null, 10000);
        assertEquals("您尚未添加单词到单词本。", after.titleView.getText().toString());
    }

    @Test
    public void aBookOfTwentyOneWordsHasTwoPagesAndTheSecondOpensItsOwnWord() throws Exception {
        // Saved earlier: the 13 words of unit 3, then those of unit 2 and unit 1 (newest first).
        List<Object> saved = app.backend.accounts.get(MainApp.appConfig.m_UserID).list("wordbook");
        // Twenty-one ids are added straight to the stub's list; at the 20 words per page asserted
        // below, page 2 holds just one word.
        for (int id : new int[]{10301, 10302, 10303, 10304, 10305, 10306, 10307, 10308, 10309, 10310, 10311, 10312, 10313,
                10201, 10202, 10203, 10204, 10101, 10102, 10103, 10104}) {
            saved.add(id);
        }
        // Collects each getwordbook request's parameters from here on, so the page loads can be
        // counted.
        List<Map<String, String>> asked = app.record("wordbook/getwordbook");
        WordBook book = openBook();
        assertEquals("单词本（1/2页）", book.titleView.getText().toString());
        assertEquals(20, book.wordAdapter.getCount());
        assertTrue(texts(book), texts(book).contains("pencil"));

        app.click(book.nextPageView);
        app.waitFor(() -> book.popupWindow == null, 10000);
        assertEquals("单词本（2/2页）", book.titleView.getText().toString());
        assertEquals(1, book.wordAdapter.getCount());
        assertTrue(texts(book), texts(book).contains("friend"));
        // Two loads so far: the first page, then page 2, whose pageindex parameter is "2".
        assertEquals(2, asked.size());
        assertEquals("2", asked.get(1).get("pageindex"));

        // Going back to page 1 sends no new request (the count stays 2), yet the page again shows
        // 20 words.
        app.click(book.prevPageView);
        assertEquals("单词本（1/2页）", book.titleView.getText().toString());
        assertEquals(20, book.wordAdapter.getCount());
        assertEquals(2, asked.size());

        app.click(book.nextPageView);
        // Row 0 of page 2 is the 21st word overall, so its card counts 21 of 21.
        app.tapRow(book.listView, 0);
        WordMain card = app.waitForPage(WordMain.class);
        assertTrue(texts(card), texts(card).startsWith("[单词本（第21/21个）, friend"));
    }
}
