/*
 * Walks the first unit of listening practice through AppDriver. openUnitOne goes from home to the
 * start page and stores it in start, which every test needs first because the tests begin from its
 * buttons. Each test is a listeningMain page: nextPage clicks a button and waits for a different
 * page object, option reads a choice from the page's items, fillBlank types into the first blank
 * and confirm touches OK. mark reads the resource id Robolectric recorded for an option's left
 * icon, which is how right, wrong and key marks are told apart. Requests to
 * "userdata/submitlisten" are recorded so their answers and scores can be checked.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.listening.listeningFinish;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.columns.listening.listeningUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TextItem;

/** Listening practice (听力练习): a unit's tests answered, marked, scored and kept. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    private AppDriver app;
    private listeningStart start;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void openUnitOne() throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("听力练习");
        listeningUnit units = app.waitForPage(listeningUnit.class);
        ListView list = units.getView().findViewById(R.id.lvUnitlist);
        app.tapRow(list, 0);
        start = app.waitForPage(listeningStart.class);
        // The start button being enabled is taken as the unit's tests having loaded.
        app.waitFor(() -> start.startButton.isEnabled(), 10000);
    }

    /** Waits for the next test page (a new listeningMain after the one shown). */
    private listeningMain nextPage(View button) {
        Object before = app.page();
        app.click(button);
        // Comparing by identity catches a new page even of the same class; the view check avoids
        // reading views before they exist.
        app.waitFor(() -> app.page() != before && app.page().getView() != null, 10000);
        return (listeningMain) app.page();
    }

    private TextView option(listeningMain page, int question, int option) {
        // items holds one TextItem per question, whose spans list its options in order, so (0, 1)
        // is the first question's second option.
        return (TextView) ((TextItem) page.items.get(question)).spans.get(option);
    }

    private void fillBlank(listeningMain page, String answer) {
        app.click(page.firstBlank);
        // Letters go in through the on-screen letter keys, after the click puts the blank in use.
        app.typeKeys(page.lettersLayout, answer);
    }

    private void confirm(listeningMain page) {
        app.touch(page.getView().findViewById(R.id.btOK));
    }

    private static int mark(TextView option) {
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left icon.
        Drawable left = option.getCompoundDrawables()[0];
        return shadowOf(left).getCreatedFromResId();
    }

    @Test
    public void aUnitsTestsAnsweredRightScoreFullMarks() throws Exception {
        openUnitOne();
        assertEquals("本次测验共2题。", ((TextView) start.getView().findViewById(R.id.tvExerCount)).getText().toString().trim());
        List<Map<String, String>> submitted = app.record("userdata/submitlisten");

        listeningMain first = nextPage(start.startButton);
        assertEquals("1/2", ((TextView) first.getView().findViewById(R.id.tvExerCount)).getText().toString());
        assertTrue(first.audioPlayer.isPlaying());
        app.touch(option(first, 0, 0));
        fillBlank(first, "Tom");
        confirm(first);
        assertEquals(R.drawable.ic_right, mark(option(first, 0, 0)));
        assertEquals(first.getResources().getColor(R.color.colorRight), first.firstBlank.getCurrentTextColor());

        listeningMain second = nextPage(first.getView().findViewById(R.id.btNextSection));
        assertEquals("2/2", ((TextView) second.getView().findViewById(R.id.tvExerCount)).getText().toString());
        app.touch(option(second, 0, 1));
        fillBlank(second, "2815690");
        confirm(second);
        app.click(second.getView().findViewById(R.id.btNextSection));
        listeningFinish finish = app.waitForPage(listeningFinish.class);
        assertEquals("100.0", ((TextView) finish.getView().findViewById(R.id.tvScore)).getText().toString());
        assertEquals("100.0%", ((TextView) finish.getView().findViewById(R.id.tvRightrate)).getText().toString());

        app.waitFor(() -> submitted.size() == 2, 10000);
        // Each part of the answer, choice then blank, is followed by ';'.
        assertEquals("A;Tom;", submitted.get(0).get("answer"));
        assertEquals("B;2815690;", submitted.get(1).get("answer"));
        List<Object> kept = app.backend.accounts.get(MainApp.appConfig.m_UserID).list("listening:101");
        assertEquals(2, kept.size());
        for (Object answer : kept) {
            assertEquals(5, ((Map<?, ?>) answer).get("score5"));
        }
    }

    @Test
    public void answersAreMarkedAndAnUnansweredTestCountsNothing() throws Exception {
        openUnitOne();
        List<Map<String, String>> submitted = app.record("userdata/submitlisten");
        listeningMain first = nextPage(start.startButton);
        // The original text opens under its link, once.
        app.click(first.getView().findViewById(R.id.tvOriginText));
        assertEquals(View.VISIBLE, first.showText.getVisibility());
        assertEquals("Hello, my name is Gina. What's your name? My name is Tom. Nice to meet you, Tom.",
                first.showText.getText().toString());

        app.touch(option(first, 0, 1));
        fillBlank(first, "Tom");
        confirm(first);
        assertEquals(R.drawable.ic_wrong, mark(option(first, 0, 1)));
        assertEquals(R.drawable.ic_key_answer, mark(option(first, 0, 0)));
        assertEquals(3, first.exercise.score5);
        // A wrong choice and a right blank make half right: 500 in thousandths, and 3 stars with
        // 2.5 rounded up.
        assertEquals(500, first.exercise.score100);

        // The second test is left unanswered: finishing submits it with nothing right.
        listeningMain second = nextPage(first.getView().findViewById(R.id.btNextSection));
        app.click(second.getView().findViewById(R.id.btNextSection));
        listeningFinish finish = app.waitForPage(listeningFinish.class);
        // 3 + 0 stars out of 2 x 5 matches 30.0, as 5 + 5 matched 100.0 in the test above.
        assertEquals("30.0", ((TextView) finish.getView().findViewById(R.id.tvScore)).getText().toString());
        assertEquals("50.0%", ((TextView) finish.getView().findViewById(R.id.tvRightrate)).getText().toString());
        app.waitFor(() -> submitted.size() == 2, 10000);
        assertEquals("0", submitted.get(1).get("score5"));

        // Back at the start, the last result comes from the stand-in and shows the same score.
        app.click(finish.btPre);
        listeningStart again = app.waitForPage(listeningStart.class);
        app.waitFor(() -> again.checkButton.isEnabled(), 10000);
        app.click(again.checkButton);
        listeningFinish last = app.waitForPage(listeningFinish.class);
        // Waits for a new finish page rather than the one just left.
        app.waitFor(() -> last != finish, 5000);
        assertEquals("30.0", ((TextView) last.getView().findViewById(R.id.tvScore)).getText().toString());
        // Still 2 requests: viewing the last result sends nothing.
        assertEquals(2, submitted.size());
    }

    @Test
    public void examModeHidesTheTextAndKeepsConfirmedAnswers() throws Exception {
        openUnitOne();
        app.click(start.getView().findViewById(R.id.rbExam));
        listeningMain first = nextPage(start.startButton);
        // In exam mode the play button is gone and the text link is empty.
        assertEquals(View.GONE, first.playButton.getVisibility());
        assertEquals("", ((TextView) first.getView().findViewById(R.id.tvOriginText)).getText().toString());

        app.touch(option(first, 0, 0));
        confirm(first);
        app.touch(option(first, 0, 2));
        // Touching C after confirming A leaves the stored answer "A".
        assertEquals("A", ((TextItem) first.items.get(0)).text);
    }
}
