package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.selectBook;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the first start, through consent and login, to choosing the sample book. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void firstStartChoosesTheSampleBookAndShowsItsHomeItems() throws Exception {
        app.firstRun();
        // No book yet: the prompt leads to the book picker.
        app.clickInDialog(R.id.btOK);
        selectBook picker = app.waitForPage(selectBook.class);
        GridView books = picker.getView().findViewById(R.id.gvBooks);
        app.waitFor(() -> books.getChildCount() > 0, 10000);
        app.tapRow(books, 0);
        app.clickInDialog(R.id.btOK);

        MainActivity main = app.followTo(MainActivity.class, 30000);
        app.waitFor(() -> app.page() instanceof HomeFragment
                && ((HomeFragment) app.page()).functionAdapter.getCount() > 0, 20000);
        assertEquals(1, MainApp.adController.m_BookID);
        List<String> home = AppDriver.visibleTexts(main.findViewById(R.id.gvFunctions));
        assertTrue(home.toString(), home.contains("单词学习"));
        assertTrue(home.toString(), home.contains("同步练习"));
    }
}
