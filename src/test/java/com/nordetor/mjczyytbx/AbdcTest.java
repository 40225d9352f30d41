/*
 * Drives the word-memorising column through AppDriver against the test backend. setUp opens the
 * column from the home grid and waits for the unit page. start() moves on to the word page and
 * waits for its first word, and keptLevel reads back the level the app saved for a word in the
 * backend account. Both tests go from choosing a unit through the spelling and level buttons and
 * back to the unit page, checking titles, counts and toasts on the way.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.columns.abdc.AbdcUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Word memorising (ABDC): units and levels chosen, a word with its spelling check, the
 * peek countdown and the level buttons; the level a word moves to, kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSpeedShadow.class)
public class AbdcTest {
    private AppDriver app;
    private MainActivity main;
    private AbdcUnit units;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startAtHome();
        app.openHomeItem("爱背单词");
        units = app.waitForPage(AbdcUnit.class);
        // The tests begin only once the unit list has its adapter and no popup window is up, so
        // the taps reach the list.
        app.waitFor(() -> units.unitAdapter != null && units.popupWindow == null, 10000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private AbdcMain start() {
        app.click(units.getView().findViewById(R.id.btStart));
        AbdcMain page = app.waitForPage(AbdcMain.class);
        app.waitFor(() -> page.currentWord != null, 10000);
        return page;
    }

    private int keptLevel(int wordId) {
        // Searches the signed-in user's "abdclevels" list on the backend; a word with no record
        // yields 0.
        for (Object o : app.backend.accounts.get(MainApp.appConfig.m_UserID).list("abdclevels")) {
            @SuppressWarnings("unchecked") Map<String, Integer> level = (Map<String, Integer>) o;
            if (level.get("wordid") == wordId) {
                return level.get("level");
            }
        }
        return 0;
    }

    @Test
    public void aWordIsSpelledPeekedAndGivenALevelThatTheStandInKeeps() throws Exception {
        app.click(units.getView().findViewById(R.id.btStart));
        assertEquals("没有选择单元。", ShadowToast.getTextOfLatestToast());
        app.tapRow(units.unitListView, 0);
        assertEquals("您已经选择了4个单词。", units.selectWordText.getText().toString());
        AbdcMain page = start();
        assertEquals("爱背单词（第1/4个）", page.titleView.getText().toString());
        assertEquals("name", page.wordView.getText().toString());

        app.click(page.spellButton);
        Dialog spell = AppDriver.dialog();
        TextView answer = spell.findViewById(R.id.tvWorden);
        app.typeKeys(spell.findViewById(R.id.llLetters), "nema");
        app.touch(spell.findViewById(R.id.btOK));
        // The typed nema is marked letter by letter against name: positions 0 and 2 (n, m) match
        // and are green 0xFF00FF00, while positions 1 and 3 (e for a, a for e) do not and are red
        // 0xFFFF0000.
        assertEquals(List.of(0xFF00FF00, 0xFFFF0000, 0xFF00FF00, 0xFFFF0000), AppDriver.colours(answer));
        // The peek shows the word for three seconds.
        TextView peek = spell.findViewById(R.id.tvSpy);
        app.click(peek);
        assertEquals("name", peek.getText().toString());
        // At 2 s the word still shows, and by 3.5 s the prompt is back.
        app.passTime(2000);
        assertEquals("name", peek.getText().toString());
        app.passTime(1500);
        assertEquals("点此偷看", peek.getText().toString());
        app.click(spell.findViewById(R.id.btBack));

        app.click(page.level2Button);
        // The level is saved by a background request, so half a second of steps passes before the
        // backend is read. The level 2 button stores level 3 and moves on to the second word.
        app.passTime(500);
        assertEquals(3, keptLevel(10101));
        assertEquals("爱背单词（第2/4个）", page.titleView.getText().toString());
        assertEquals("nice", page.wordView.getText().toString());
        // Reopening the unit with the first-checked boxes still counts all 4 words. A word at
        // level 3, unlike a mastered one in the next test, is not left out.
        main.onSupportNavigateUp();
        app.waitFor(() -> app.page() instanceof AbdcUnit, 10000);
        app.tapRow(((AbdcUnit) app.page()).unitListView, 0);
        assertEquals("您已经选择了4个单词。", ((AbdcUnit) app.page()).selectWordText.getText().toString());
    }

    @Test
    public void aWordsLevelDecidesWhenItComesBackAndAMasteredWordLeavesTheRound() throws Exception {
        app.tapRow(units.unitListView, 0);
        AbdcMain page = start();
        app.click(page.level3Button);
        // Mastered (5): name leaves the round.
        assertEquals("爱背单词（第1/3个）", page.titleView.getText().toString());
        assertEquals("nice", page.wordView.getText().toString());
        // The level 1 button stores 1 for nice, and the page moves on to meet.
        app.click(page.level1Button);
        assertEquals("meet", page.wordView.getText().toString());
        app.passTime(500);
        assertEquals(5, keptLevel(10101));
        assertEquals(1, keptLevel(10102));

        // Not yet learnt, 有印象 and 会读写 (the boxes checked at first): name is not among them.
        main.onSupportNavigateUp();
        units = app.waitForPage(AbdcUnit.class);
        app.tapRow(units.unitListView, 0);
        assertEquals("您已经选择了3个单词。", units.selectWordText.getText().toString());
        // Unchecking the three first-checked boxes leaves no category, so Start only shows a
        // toast.
        app.click(units.level1CheckBox);
        app.click(units.level2CheckBox);
        app.click(units.level3CheckBox);
        app.click(units.getView().findViewById(R.id.btStart));
        assertEquals("您没有勾选要背的单词类别。", ShadowToast.getTextOfLatestToast());
        // Only the mastered words: name alone; mastering it again ends the round.
        app.click(units.level4CheckBox);
        assertEquals("您已经选择了1个单词。", units.selectWordText.getText().toString());
        page = start();
        assertEquals("爱背单词（第1/1个）", page.titleView.getText().toString());
        assertEquals("name", page.wordView.getText().toString());
        app.click(page.level3Button);
        app.waitForPage(AbdcUnit.class);
        List<String> shown = new ArrayList<>();
        // The congratulation is searched for in every window the window manager holds, not only
        // the activity's decor view, since it need not be in the activity's own view tree.
        for (android.view.View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews()) {
            shown.addAll(AppDriver.visibleTexts(window));
        }
        assertTrue(shown.toString(), shown.contains("恭喜背完所有单词！"));
    }
}
