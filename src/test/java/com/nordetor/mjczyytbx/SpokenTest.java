/*
 * Before each test the driver starts at home and opens 口语指导 from the scrolled home list. It then
 * waits for the unit list, kept in units, to fill. openUnitOne taps the first unit and waits for
 * its two lessons. openedLesson waits for a lesson page other than the one given and for its video
 * path to be set. It then marks the video prepared and checks that the loading bar is gone. Tests
 * move between lessons with the next and prev buttons or the page's menu, and compare the English
 * and Chinese line.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nordetor.mjczyytbx.columns.spoken.spokenList;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.columns.spoken.spokenUnit;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Spoken English lessons (口语指导): a unit's lessons, each with its line and video. */
@RunWith(RobolectricTestRunner.class)
public class SpokenTest {
    private AppDriver app;
    /**
     * The first page's unit list, set in setUp and used by every test.
     */
    private ListView units;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.startAtHome();
        app.openHomeItemScrolled("口语指导");
        spokenUnit page = app.waitForPage(spokenUnit.class);
        units = page.getView().findViewById(R.id.lvUnitlist);
        // Units load after the page shows, so at least one row must exist before any row is
        // tapped.
        app.waitFor(() -> units.getChildCount() > 0, 10000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private spokenList openUnitOne() {
        app.tapRow(units, 0);
        spokenList list = app.waitForPage(spokenList.class);
        // Waits for exactly two lesson rows, so later row taps land on loaded rows.
        app.waitFor(() -> list.listView.getChildCount() == 2, 10000);
        return list;
    }

    /** The lesson page opened after the one given, once its video (downloaded first if new) is prepared. */
    private spokenMain openedLesson(spokenMain before) throws Exception {
        // The page must differ from before, where null matches any page, and must have its view
        // before it is taken.
        app.waitFor(() -> app.page() != before && app.page() instanceof spokenMain && app.page().getView() != null, 10000);
        spokenMain lesson = (spokenMain) app.page();
        app.waitFor(() -> lesson.videoView.path.length() > 0, 10000);
        // The driver marks the video prepared, after which the loading bar must be GONE.
        app.videoPrepared(lesson.videoView);
        assertEquals(View.GONE, lesson.loadingBar.getVisibility());
        return lesson;
    }

    /**
     * Joins the English and Chinese lines, for example "Good morning! / 早上好！".
     */
    private static String line(spokenMain lesson) {
        return ((TextView) lesson.getView().findViewById(R.id.tvEn)).getText() + " / "
                + ((TextView) lesson.getView().findViewById(R.id.tvCn)).getText();
    }

    @Test
    public void aUnitsLessonsPlayOneAfterAnother() throws Exception {
        assertEquals("[Unit 1, Unit 1 打招呼]", AppDriver.visibleTexts(units.getChildAt(0)).toString());
        spokenList list = openUnitOne();
        // The free mark is drawn with the lesson's cover, once that is in.
        app.waitFor(() -> AppDriver.visibleTexts(list.listView.getChildAt(0)).contains("免费"), 10000);
        assertEquals("[Good morning!, 早上好！, 免费]", AppDriver.visibleTexts(list.listView.getChildAt(0)).toString());

        app.tapRow(list.listView, 0);
        spokenMain first = openedLesson(null);
        assertEquals("Good morning! / 早上好！", line(first));
        // The media path ends in the spoken folder with the lesson's file, which must exist with a
        // nonzero size.
        assertTrue(first.videoView.path, first.videoView.path.endsWith("/spoken/rd_sp_10101.mp3"));
        assertTrue(new File(first.videoView.path).length() > 0);
        // The first lesson hides prev. The second shows prev and hides next, since this unit has
        // two lessons.
        assertEquals(View.INVISIBLE, first.prevButton.getVisibility());

        app.click(first.nextButton);
        spokenMain second = openedLesson(first);
        assertEquals("What's your name? / 你叫什么名字？", line(second));
        assertEquals(View.VISIBLE, second.prevButton.getVisibility());
        assertEquals(View.INVISIBLE, second.nextButton.getVisibility());

        app.click(second.prevButton);
        assertEquals("Good morning! / 早上好！", line(openedLesson(second)));
    }

    @Test
    public void lessonCoversComeFromTheirRowsAndTheMenuListsTheLessonsInOrder() throws Exception {
        // The second unit is locked and shows the activation dialog, which is cancelled.
        app.tapRow(units, 1);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("激活后可以使用"));
        app.clickInDialog(R.id.btCancel);

        spokenList list = openUnitOne();
        // The second lesson's cover file must appear in spokenDir after its row has loaded.
        app.waitFor(() -> new File(list.spokenDir + "rd_sp_10102.png").length() > 0, 10000);

        app.tapRow(list.listView, 0);
        spokenMain first = openedLesson(null);
        // The menu lists the lesson titles in unit order; picking item 1 through the popup's
        // listener opens the second lesson.
        app.click(first.getView().findViewById(R.id.ivMenu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals("Good morning!", menu.getItem(0).getTitle().toString());
        assertEquals("What's your name?", menu.getItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(1));
        assertEquals("What's your name? / 你叫什么名字？", line(openedLesson(first)));
    }
}
