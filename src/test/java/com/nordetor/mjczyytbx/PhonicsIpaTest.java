/*
 * Covers the phonics and IPA columns. The phonics tests open PDHome's unit list, then a unit's
 * PDMain grid, and check which letter group's title and video are current and which units and
 * groups ask for activation. The IPA tests start at PhoneticHome and walk a symbol's lesson
 * through its pages in order, PhoneticMain, PhoneticRead, PhoneticFollow, PhoneticExercise and
 * PhoneticSayfast, each reached by continue_bt, and then back home. openSymbol opens one symbol
 * from home, prompt reads the text of any dialog, and mark reads the icon an exercise option
 * shows.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticHome;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticYulan;
import com.nordetor.mjczyytbx.columns.pindu.PDHome;
import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.SimpleWord;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PhoneticItem;

/** Jobs 10 and 11: phonics (自然拼读) and IPA phonetics (国际音标). */
@RunWith(RobolectricTestRunner.class)
public class PhonicsIpaTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The IPA follow-reading page records, so the permission is given before any test starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String prompt() {
        // Returns "" when no dialog is up, so a check such as prompt().contains("激活") fails
        // plainly instead of throwing on a null dialog.
        return AppDriver.dialog() == null ? "" : AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void phonicsUnitPlaysTheChosenLetterGroupsVideo() throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("自然拼读");
        PDHome home = app.waitForPage(PDHome.class);
        app.waitFor(() -> home.listView.getChildCount() > 0, 10000);
        List<String> units = AppDriver.visibleTexts(home.listView);
        // The stand-in has four units; the screen leaves out the last.
        assertTrue(units.toString(), units.contains("Unit 3") && !units.contains("Unit 4"));

        app.tapRow(home.listView, 0);
        PDMain main = app.waitForPage(PDMain.class);
        // Waiting for the adapter means the unit's data has been applied before the first letter
        // group is checked.
        app.waitFor(() -> main.adapter != null, 10000);
        // The first letter group plays at once.
        assertEquals("cat", main.titleText.getText().toString());
        assertTrue(main.videoPath, main.videoPath.endsWith("pd_cat.mp4"));
        app.tapRow(main.gridView, 1);
        assertEquals("bag", main.titleText.getText().toString());
        assertTrue(main.videoPath, main.videoPath.endsWith("pd_bag.mp4"));
        // Exactly one group is marked clicked, the one tapped at index 1; the first group, played
        // on opening, no longer carries the mark.
        for (int i = 0; i < main.items.size(); i++) {
            assertEquals(i == 1, main.items.get(i).if_click);
        }
    }

    @Test
    public void lockedPhonicsUnitsAndLetterGroupsAskForActivation() throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("自然拼读");
        PDHome home = app.waitForPage(PDHome.class);
        // More than two rows must be drawn before row 2, the third unit, can be tapped; it is
        // locked, so the prompt shows and home stays the current page.
        app.waitFor(() -> home.listView.getChildCount() > 2, 10000);
        app.tapRow(home.listView, 2);
        assertTrue(prompt(), prompt().contains("激活"));
        assertSame(home, app.page());
        app.clickInDialog(R.id.btCancel);

        app.tapRow(home.listView, 0);
        PDMain main = app.waitForPage(PDMain.class);
        app.waitFor(() -> main.adapter != null && main.gridView.getChildCount() > 3, 10000);
        // The path is saved before the locked tap, to prove the tap changed neither the title nor
        // the playing video.
        String playing = main.videoPath;
        // The first three letter groups are free; the fourth needs activation and plays nothing.
        app.tapRow(main.gridView, 3);
        assertTrue(prompt(), prompt().contains("激活"));
        assertEquals("cat", main.titleText.getText().toString());
        assertEquals(playing, main.videoPath);
        SimpleWord fourth = main.items.get(3);
        assertFalse(fourth.if_click);
    }

    /**
     * Starts at home itself, so callers need no startAtHome of their own.
     */
    private PhoneticMain openSymbol(int buttonId) throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("国际音标");
        PhoneticHome home = app.waitForPage(PhoneticHome.class);
        // Some symbol buttons are hidden at first; fuyinButton is clicked only when the wanted
        // button is not shown, and never when it already is.
        if (!home.getView().findViewById(buttonId).isShown()) {
            app.click(home.fuyinButton);
        }
        app.click(home.getView().findViewById(buttonId));
        return app.waitForPage(PhoneticMain.class);
    }

    @Test
    public void ipaSymbolLessonRunsFromLearningToSayingFast() throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("国际音标");
        PhoneticHome home = app.waitForPage(PhoneticHome.class);
        // The introduction video first.
        app.click(home.introButton);
        PhoneticYulan intro = app.waitForPage(PhoneticYulan.class);
        // The intro page's video address is kept in the static DataSave.phonetic_yulan_url, so the
        // test reads it there.
        assertTrue(DataSave.phonetic_yulan_url, DataSave.phonetic_yulan_url.endsWith("ipa_intro.mp4"));
        app.click(intro.getView().findViewById(R.id.continue_bt));
        home = app.waitForPage(PhoneticHome.class);

        // tv_50435 opens the /iː/ lesson in this data: its learning page shows see, bee and tea
        // with their meanings and the note on the long vowel.
        app.click(home.getView().findViewById(R.id.tv_50435));
        PhoneticMain main = app.waitForPage(PhoneticMain.class);
        List<String> learn = AppDriver.visibleTexts(main.getView());
        assertTrue(learn.toString(), learn.contains("see") && learn.contains("see 看见") && learn.contains("tea 茶"));
        assertTrue(learn.toString(), learn.contains("•/iː/ 是长元音。"));

        app.click(main.getView().findViewById(R.id.continue_bt));
        PhoneticRead read = app.waitForPage(PhoneticRead.class);
        ListView reading = read.getView().findViewById(R.id.lvPhonetic);
        assertTrue(AppDriver.visibleTexts(reading).contains("see, bee, tea, me"));
        app.tapRow(reading, 0);
        // Tapping a reading row creates the page's mediaPlayer; a null player would mean no sound
        // was started.
        assertTrue(read.mediaPlayer != null);

        app.click(read.getView().findViewById(R.id.continue_bt));
        PhoneticFollow follow = app.waitForPage(PhoneticFollow.class);
        ListView rows = follow.getView().findViewById(R.id.lvPhoneticFollow);
        app.waitFor(() -> rows.getChildCount() == 3, 5000);
        assertTrue(AppDriver.visibleTexts(rows).contains("bee 蜜蜂"));
        // Follow-reading a word: recorded, scored against its model sound, the score shown on its row.
        List<Map<String, String>> scored = app.record("Ufiles/audioscore");
        app.click(rows.getChildAt(0).findViewById(R.id.fayin_iv));
        app.waitFor(() -> rows.getChildAt(0).findViewById(R.id.score_ll).getVisibility() == View.VISIBLE, 20000);
        // The first scoring request's FileText carries the row's mediaurl rather than its
        // spelling.
        assertEquals(((com.nordetor.mjczyytbx.userdata.ExerData) follow.items.get(0)).mediaurl, scored.get(0).get("FileText"));

        app.click(follow.getView().findViewById(R.id.continue_bt));
        PhoneticExercise exercise = app.waitForPage(PhoneticExercise.class);
        assertEquals("听一听，选出你听到的单词。", exercise.questionText.getText().toString());
        int questions = exercise.exercises.size();
        assertEquals(3, questions);
        // Each continue click moves past one of the three questions; the click on the last opens
        // PhoneticSayfast.
        for (int i = 0; i < questions; i++) {
            app.click(exercise.continueButton);
        }
        PhoneticSayfast fast = app.waitForPage(PhoneticSayfast.class);
        assertTrue(AppDriver.visibleTexts(fast.getView()).contains("see, bee, tea, me"));
        app.click(fast.getView().findViewById(R.id.continue_bt));
        app.waitForPage(PhoneticHome.class);
    }

    @Test
    public void exerciseMarksTheChosenOptionAndRevealsTheRightOne() throws Exception {
        PhoneticMain main = openSymbol(R.id.tv_50435);
        app.click(main.getView().findViewById(R.id.continue_bt));
        PhoneticRead read = app.waitForPage(PhoneticRead.class);
        app.click(read.getView().findViewById(R.id.continue_bt));
        app.click(app.waitForPage(PhoneticFollow.class).getView().findViewById(R.id.continue_bt));
        PhoneticExercise exercise = app.waitForPage(PhoneticExercise.class);
        ListView options = exercise.listView;
        app.waitFor(() -> options.getChildCount() == 3, 5000);
        int right = -1;
        for (int i = 0; i < 3; i++) {
            // Before an answer no option shows a mark or its phonetic line.
            assertEquals(View.GONE, options.getChildAt(i).findViewById(R.id.iv_ll).getVisibility());
            // The right option is looked up from each item's correct flag instead of being assumed
            // at a fixed position.
            if (((PhoneticItem) options.getItemAtPosition(i)).correct) {
                right = i;
            }
        }
        // The other two indexes follow from right modulo 3: with right 2, wrong is 0 and other is
        // 1.
        int wrong = (right + 1) % 3;
        int other = (right + 2) % 3;
        app.tapRow(options, wrong);
        assertEquals(R.drawable.word_error, mark(options, wrong));
        assertEquals(R.drawable.word_correct, mark(options, right));
        // After a wrong answer the untouched option's mark area is INVISIBLE rather than GONE, and
        // the right option also shows its symbol /iː/.
        assertEquals(View.INVISIBLE, options.getChildAt(other).findViewById(R.id.iv_ll).getVisibility());
        assertEquals("/iː/", ((android.widget.TextView) options.getChildAt(right).findViewById(R.id.tvSelect2)).getText().toString());
    }

    private static int mark(ListView options, int row) {
        // Asserts the row's mark area is visible, then returns the resource id the icon's drawable
        // was created from, for comparison with word_error or word_correct.
        View container = options.getChildAt(row).findViewById(R.id.iv_ll);
        assertEquals(View.VISIBLE, container.getVisibility());
        ImageView icon = options.getChildAt(row).findViewById(R.id.ivSelect);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSymbolOpensItsOwnLessonAndSomeShowTheirVideoAtOnce() throws Exception {
        PhoneticMain main = openSymbol(R.id.tv_50447);
        // DataSave.phonetic_words holds the chosen symbol's words; its first entry carries the
        // symbol itself, here /eɪ/.
        assertEquals("/eɪ/", ((com.nordetor.mjczyytbx.userdata.WordData) DataSave.phonetic_words.get(0)).worden);
        List<String> learn = AppDriver.visibleTexts(main.getView());
        assertTrue(learn.toString(), learn.contains("cake") && learn.contains("day") && !learn.contains("see"));
        // /eɪ/ is one of the symbols whose video shows at once, without the play cover.
        assertEquals(View.VISIBLE, main.videoContainer.getVisibility());
        assertEquals(View.GONE, main.bottomLayout.getVisibility());

        // Back goes through the activity, and idle lets the return to PhoneticHome finish before
        // it is awaited.
        app.current.onBackPressed();
        app.idle();
        PhoneticHome home = app.waitForPage(PhoneticHome.class);
        app.click(home.getView().findViewById(R.id.tv_50435));
        PhoneticMain other = app.waitForPage(PhoneticMain.class);
        assertTrue(AppDriver.visibleTexts(other.getView()).contains("bee"));
        // /iː/ is the other case: its video container stays gone with the bottom layout shown,
        // though the videoView exists.
        assertEquals(View.GONE, other.videoContainer.getVisibility());
        assertEquals(View.VISIBLE, other.bottomLayout.getVisibility());
        assertNotNull(other.videoView);
    }
}
