package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.widget.GridView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.selectBook;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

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
        // The picker's rows appear only once the book list has loaded. Tapping before that would
        // find no child to tap.
        app.waitFor(() -> books.getChildCount() > 0, 10000);
        app.tapRow(books, 0);
        app.clickInDialog(R.id.btOK);

        MainActivity main = app.followTo(MainActivity.class, 30000);
        app.waitFor(() -> app.page() instanceof HomeFragment
                && ((HomeFragment) app.page()).functionAdapter.getCount() > 0, 20000);
        // The sample book is the first row of the picker, and its id is 1.
        assertEquals(1, MainApp.adController.m_BookID);
        List<String> home = AppDriver.visibleTexts(main.findViewById(R.id.gvFunctions));
        assertTrue(home.toString(), home.contains("单词学习"));
        assertTrue(home.toString(), home.contains("同步练习"));
    }

    /**
     * The app's preferences file. The tests read and seed AgreeChoice, CurBook and ServerAddress
     * here, so the name must match the app's.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
    }

    /** Refusing the privacy consent leaves the app: nothing is kept and the device never logs in. */
    @Test
    public void refusedConsentLeavesTheAppWithoutLoggingIn() throws Exception {
        // Recording starts before launch, so a login sent at any point of the start would be
        // caught.
        List<Map<String, String>> logins = app.record("Serve/userlogin3");
        SplashActivity splash = (SplashActivity) app.launch();
        app.clickInDialog(R.id.btReject);
        // Ten steps give the reject path time to finish the splash and kill the process. They also
        // give any login it might send time to show up in the record.
        for (int i = 0; i < 10; i++) {
            app.step();
        }
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // 0 is the default, so no consent choice was stored.
        assertEquals(0, prefs().getInt("AgreeChoice", 0));
        assertTrue(logins.isEmpty());
        // Nothing was started after the splash: neither the advert nor the main screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A third start shows the advert; opening its link stops the countdown, and coming back from
     * the browser goes on to the main screen.
     */
    @Test
    public void advertLinkHoldsTheCountdownUntilTheUserComesBack() throws Exception {
        app.installBrowser();
        // User 1001 already has two logins, a stored consent and a book, so this launch is the
        // third start, the one that shows the advert.
        MainApp.appConfig.m_UserID = 1001;
        app.backend.accounts.get(1001).list("logins").addAll(List.of("0", "0"));
        prefs().edit().putInt("AgreeChoice", 1).putInt("CurBook", 1).commit();
        app.launch();
        Advert advert = app.followTo(Advert.class, 30000);
        app.click(advert.ivIm);
        // The advert's image opens its link as a view of the download address, handed to the
        // browser.
        assertEquals("https://download.example/app", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Fifty steps would outlast the countdown if it were still running. No new activity means
        // it is held.
        for (int i = 0; i < 50; i++) {
            app.step();
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Pausing and resuming the last started activity stands in for the user coming back from
        // the browser.
        app.started.get(app.started.size() - 1).pause().resume();
        app.followTo(MainActivity.class, 30000);
    }

    /** With the server out of reach the splash says so and stays: no login, no main screen. */
    @Test
    public void unreachableServerKeepsTheSplash() throws Exception {
        int closedPort;
        // Binding port 0 gets a free local port. Closing the socket leaves that port with nothing
        // listening, so the app's connection fails at once instead of timing out.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        prefs().edit().putString("ServerAddress", "http://127.0.0.1:" + closedPort).commit();
        SplashActivity splash = (SplashActivity) app.launch();
        app.clickInDialog(R.id.btAgree);
        // This toast is what the splash shows when the server gives back nothing.
        app.waitFor(() -> ShadowToast.showedToast("服务器数据为空。"), 10000);
        for (int i = 0; i < 20; i++) {
            app.step();
        }
        // The splash stays open, and m_UserID still 0 shows no login was made.
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, MainApp.appConfig.m_UserID);
    }

    /**
     * A kept book id the server no longer knows: its info is asked for, the user is told, and the
     * main screen opens with no book's items.
     */
    @Test
    public void staleBookIdOpensTheMainScreenWithoutItsItems() throws Exception {
        List<Map<String, String>> asked = app.record("bookdata/bookinfo2");
        prefs().edit().putInt("AgreeChoice", 1).putInt("CurBook", 99).commit();
        app.launch();
        MainActivity main = app.followTo(MainActivity.class, 30000);
        HomeFragment home = app.waitForPage(HomeFragment.class);
        // The steps let the failed book-info answer arrive and the toast show.
        for (int i = 0; i < 10; i++) {
            app.step();
        }
        // The kept id is sent unchanged, as text.
        assertEquals("99", asked.get(0).get("bookid"));
        assertTrue(ShadowToast.showedToast("未能获取书本信息，请您重新选书或稍后再试。"));
        assertEquals("请点击选择您的课本", main.titleView.getText().toString());
        assertEquals(0, home.functionAdapter.getCount());
    }

    /**
     * The book picker from the drawer: the stand-in's [category, series] rows make one tab per
     * category holding its series; a book of another category, once chosen, is the one whose
     * info is asked for, and the home grid becomes that book's.
     */
    @Test
    public void pickerGroupsSeriesIntoCategoryTabsAndLoadsTheChosenBook() throws Exception {
        app.startAtHome();
        // Recording starts after the home screen is up. The last entry is then the request made
        // for the chosen book.
        List<Map<String, String>> asked = app.record("bookdata/bookinfo2");
        app.openDrawerItem("选择课本");
        selectBook picker = app.waitForPage(selectBook.class);
        GridView books = picker.getView().findViewById(R.id.gvBooks);
        app.waitFor(() -> books.getChildCount() > 0, 10000);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < picker.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(picker.tabLayout.getTabAt(i).getText()));
        }
        assertEquals(List.of("初中英语", "小学英语"), tabs);
        // baseLayout holds the series of the selected tab only.
        assertEquals(List.of("人教版", "外研版"), AppDriver.visibleTexts(picker.baseLayout));
        assertTrue(AppDriver.visibleTexts(books).contains("人教版英语 七年级上册"));

        app.click(picker.tabLayout.getTabAt(1).view);
        app.waitFor(() -> AppDriver.visibleTexts(books).contains("人教版PEP英语 三年级上册"), 10000);
        assertEquals(List.of("人教版PEP"), AppDriver.visibleTexts(picker.baseLayout));
        app.tapRow(books, 0);
        app.clickInDialog(R.id.btOK);
        MainActivity main = app.followTo(MainActivity.class, 30000);
        // The home page is already showing the old book. Only m_BookID turning 2 shows that the
        // new book has loaded.
        app.waitFor(() -> app.page() instanceof HomeFragment && MainApp.adController.m_BookID == 2, 20000);
        assertEquals("2", asked.get(asked.size() - 1).get("bookid"));
        // The choice is saved as CurBook, so the next start opens the same book.
        assertEquals(2, prefs().getInt("CurBook", 0));
        assertEquals("人教版PEP英语", main.titleView.getText().toString());
        assertEquals("三年级上册", main.subTitleView.getText().toString());
        // Unlike the sample book, the chosen book brings no home items.
        assertEquals(0, ((HomeFragment) app.page()).functionAdapter.getCount());
    }
}
