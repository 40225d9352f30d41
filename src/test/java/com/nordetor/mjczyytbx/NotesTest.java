/*
 * Drives the study-notes column through AppDriver on Robolectric. Each test starts at home, opens
 * the column's unit list with openNotes, then moves between notesList and notesMain pages by
 * tapping rows and the two paging buttons. The assertions read each page's title, the HTML last
 * loaded into its web view, and the labels the previous and next buttons carry at each position.
 * Activation is exercised both ways: a locked unit raises a prompt, and after a payment on the
 * backend a unit opens straight into its single note.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.notes.notesList;
import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.columns.notes.notesUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Study notes (学霸笔记): a unit's notes, paged one by one. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the unit list only once it has drawn a row, so a tap never lands on an empty list.
     */
    private ListView openNotes() {
        app.openHomeItemScrolled("学霸笔记");
        notesUnit units = app.waitForPage(notesUnit.class);
        ListView list = units.getView().findViewById(R.id.lvUnitlist);
        app.waitFor(() -> list.getChildCount() > 0, 10000);
        return list;
    }

    private static String title(notesMain page) {
        return ((TextView) page.getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * The note body is HTML passed to loadDataWithBaseURL, and the shadow keeps the last such
     * call, so this returns the page most recently shown.
     */
    private static String html(notesMain page) {
        return shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
    }

    private static String button(notesMain page, int id) {
        return ((Button) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aUnitsNotesReadOneAfterAnother() throws Exception {
        app.startAtHome();
        app.tapRow(openNotes(), 0);
        notesList list = app.waitForPage(notesList.class);
        ListView titles = list.getView().findViewById(R.id.lvSectionlist);
        // The first unit has two notes; waiting for both rows keeps visibleTexts from reading a
        // half-filled list.
        app.waitFor(() -> titles.getChildCount() == 2, 10000);
        assertEquals("[Unit 1 重点词汇, Unit 1 语法：be 动词]", AppDriver.visibleTexts(titles).toString());

        app.tapRow(titles, 0);
        notesMain note = app.waitForPage(notesMain.class);
        assertEquals("Unit 1 重点词汇", title(note));
        assertTrue(html(note), html(note).contains("<b>name</b> n. 名字"));
        // On the first of the two notes the left button leads back to the list and the right one
        // to the next note; on the last note they become "上一篇笔记" and "返回笔记列表", so a second btNext
        // click returns to notesList.
        assertEquals("返回笔记列表", button(note, R.id.btPre));
        assertEquals("下一篇笔记", button(note, R.id.btNext));

        app.click(note.getView().findViewById(R.id.btNext));
        assertEquals("Unit 1 语法：be 动词", title(note));
        assertEquals("上一篇笔记", button(note, R.id.btPre));
        assertEquals("返回笔记列表", button(note, R.id.btNext));

        app.click(note.getView().findViewById(R.id.btNext));
        app.waitForPage(notesList.class);
    }

    @Test
    public void aNotesPictureIsKeptForItsNextShowingAndLockedUnitsAskForActivation() throws Exception {
        app.startAtHome();
        ListView units = openNotes();
        // Before payment row 1 is locked: tapping it shows the activation prompt instead of a
        // page, and cancel dismisses it.
        app.tapRow(units, 1);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("激活后可以使用"));
        app.clickInDialog(R.id.btCancel);

        app.tapRow(units, 0);
        notesList list = app.waitForPage(notesList.class);
        ListView titles = list.getView().findViewById(R.id.lvSectionlist);
        app.tapRow(titles, 0);
        notesMain note = app.waitForPage(notesMain.class);
        assertTrue(html(note), html(note).contains("src=\"http://"));
        app.passTime(500);
        app.click(note.getView().findViewById(R.id.btNext));
        app.click(note.getView().findViewById(R.id.btPre));
        assertEquals("Unit 1 重点词汇", title(note));
        assertTrue(html(note), html(note).contains("src=\"file:///"));
        // The page may load the kept picture: it has a file base and file access.
        assertTrue(shadowOf(note.webView).getLastLoadDataWithBaseURL().baseUrl.startsWith("file:///"));
        assertTrue(note.webView.getSettings().getAllowFileAccess());
        app.click(note.getView().findViewById(R.id.btPre));
        app.waitForPage(notesList.class);
    }

    @Test
    public void aSingleNoteOpensAtOnceAndPagesBetweenUnits() throws Exception {
        app.startAtHome();
        // The user buys the book and opens the app again.
        app.backend.accounts.pay(MainApp.appConfig.m_UserID, 1);
        app.startAtHome();
        // The paid unit at row 1 opens directly in notesMain; its buttons then page between units,
        // and btNext lands on the notes list of the unit at index 2 of m_Studyingunitlist.
        app.tapRow(openNotes(), 1);
        notesMain note = app.waitForPage(notesMain.class);
        assertEquals("Unit 2 指示代词", title(note));
        assertEquals("上一单元笔记", button(note, R.id.btPre));
        assertEquals("下一单元笔记", button(note, R.id.btNext));

        app.click(note.getView().findViewById(R.id.btNext));
        notesList next = app.waitForPage(notesList.class);
        assertEquals(MainApp.adController.m_Studyingunitlist.get(2), next.unitInfo);
    }
}
