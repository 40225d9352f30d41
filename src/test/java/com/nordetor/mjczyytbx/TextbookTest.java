package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Textbook reading (课文详解): a unit's sentences, their audio, paging and follow-reading. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSpeedShadow.class)
public class TextbookTest {
    private AppDriver app;
    /**
     * Page and sentence list of the running test; both stay null until openUnitOne sets them.
     */
    private TextbookMain main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Granted before each test, so the follow-reading tests record with the microphone
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void openUnitOne() throws Exception {
        app.startAtHome();
        app.openHomeItem("课文详解");
        TextbookUnit units = app.waitForPage(TextbookUnit.class);
        app.tapRow((GridView) units.getView().findViewById(R.id.gvUnitlist), 0);
        main = app.waitForPage(TextbookMain.class);
        list = main.getView().findViewById(R.id.lvSentancelist);
        // Waits until the first section's rows are laid out and main.popupWindow is null, before
        // any row is read or tapped.
        app.waitFor(() -> list.getChildCount() > 0 && main.popupWindow == null, 10000);
    }

    private String firstRowText() {
        // One step first, so the list shows the rows of a section just switched to; the first
        // visible text of row 0 is its English sentence.
        app.step();
        return AppDriver.visibleTexts(list.getChildAt(0)).get(0);
    }

    private int filledShields() {
        // Counts the five shield images whose drawable came from ic_shield_full_d, giving 0 to 5;
        // the first test expects 3.
        int filled = 0;
        for (ImageView shield : new ImageView[]{main.shield1, main.shield2, main.shield3, main.shield4, main.shield5}) {
            if (shadowOf(shield.getDrawable()).getCreatedFromResId() == R.drawable.ic_shield_full_d) {
                filled++;
            }
        }
        return filled;
    }

    private void record() {
        app.click(main.getView().findViewById(R.id.llRecord));
    }

    @Test
    public void followReadingASentenceShowsTheScoreOfTheRecording() throws Exception {
        openUnitOne();
        assertEquals("Section A 1a", main.sectionTitle.getText().toString());
        List<String> row = AppDriver.visibleTexts(list.getChildAt(0));
        assertEquals("Hello, I'm Cindy.", row.get(0));
        assertEquals("你好，我是辛迪。", row.get(1));
        assertTrue(row.toString(), row.contains("I'm Gina.\n我是吉娜。"));
        // A sentence that explains no words shows no word blocks.
        assertFalse(row.toString(), row.contains("单词详情"));

        // Outside follow-reading, a tapped row plays that sentence's audio, whose path the page
        // keeps in currentAudioPath.
        app.tapRow(list, 0);
        assertTrue(main.mediaPlayer.isPlaying());
        assertTrue(main.currentAudioPath.endsWith("rd_tb_10101.mp3"));

        // After the pronunciation button, the row tapped next becomes the sentence to read and is
        // shown in pronunText.
        app.click(main.pronunButton);
        app.tapRow(list, 0);
        assertEquals("Hello, I'm Cindy.", main.pronunText.getText().toString());
        // Capture starts only here, so scored holds just the scoring request sent after this
        // point; its FileText is the chosen sentence.
        List<Map<String, String>> scored = app.record("Ufiles/audioscore");
        Microphone.install(3000);
        record();
        app.waitFor(() -> main.scoreText.getText().toString().startsWith("得分："), 20000);
        assertEquals("Hello, I'm Cindy.", scored.get(0).get("FileText"));
        // A clear three-second reading of a three-word sentence: full voice, too long.
        assertTrue(main.scoreText.getText().toString(), main.scoreText.getText().toString().endsWith(" 基本读对了，再多练几遍。"));
        assertEquals(3, filledShields());
    }

    @Test
    public void sentencesPlayOnWithinASectionAndPageByButtons() throws Exception {
        openUnitOne();
        View previous = main.getView().findViewById(R.id.ibtPrevious);
        View next = main.getView().findViewById(R.id.ibtNext);
        // Section 1a has two sentences, so the paging checks below move between indexes 0 and 1
        // only.
        assertEquals(2, list.getAdapter().getCount());

        // Reading on: each sentence leads into the next, and the section starts again after its
        // last one.
        app.tapRow(list, 0);
        assertEquals(0, main.playingIndex);
        app.waitFor(() -> main.playingIndex == 1, 5000);
        assertTrue(main.currentAudioPath.endsWith("rd_tb_10102.mp3"));
        app.waitFor(() -> main.playingIndex == 0, 5000);

        // Next and previous move playingIndex by one and stop at the ends: from 0, next gives 1,
        // and a second next still gives 1; previous gives 0 twice.
        app.click(next);
        assertEquals(1, main.playingIndex);
        app.click(next);
        assertEquals(1, main.playingIndex);
        app.click(previous);
        assertEquals(0, main.playingIndex);
        app.click(previous);
        assertEquals(0, main.playingIndex);

        // 2d is the last section and 1a the first: each hides the button that would go past it.
        app.click(main.nextSectionButton);
        assertEquals("Section A 2d", main.sectionTitle.getText().toString());
        assertEquals("Nice to meet you.", firstRowText());
        assertEquals(View.VISIBLE, main.prevSectionButton.getVisibility());
        assertEquals(View.INVISIBLE, main.nextSectionButton.getVisibility());
        app.click(main.prevSectionButton);
        assertEquals("Section A 1a", main.sectionTitle.getText().toString());
        assertEquals("Hello, I'm Cindy.", firstRowText());
        assertEquals(View.INVISIBLE, main.prevSectionButton.getVisibility());
        assertEquals(View.VISIBLE, main.nextSectionButton.getVisibility());
    }

    @Test
    public void recordingNeedsAChosenSentenceAndPlayingAMissingRecordingChangesNothing() throws Exception {
        openUnitOne();
        app.click(main.pronunButton);
        // Recording in follow-reading mode with no sentence tapped only shows a toast and leaves
        // stateValue at 0.
        record();
        assertEquals("请点击选择跟读的句子。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.stateValue);

        // With no recording yet, the play-recording click has no effect; the next tap on row 0
        // still plays the sentence.
        app.click(main.getView().findViewById(R.id.llPlayrecord));
        app.tapRow(list, 0);
        assertEquals(0, main.playingIndex);
        assertTrue(main.mediaPlayer.isPlaying());
    }

    @Test
    public void aScoreStaysWithItsSentenceAndAnUnscoredSentenceIsNotSent() throws Exception {
        openUnitOne();
        List<Map<String, String>> scored = app.record("Ufiles/audioscore");
        // The waits for stateValue 0 let the silent recording finish before the section changes.
        Microphone.install(0);
        app.click(main.pronunButton);
        app.tapRow(list, 0);
        record();
        app.waitFor(() -> main.scoreText.getText().toString().startsWith("得分："), 20000);
        String silentScore = main.scoreText.getText().toString();
        assertTrue(silentScore, silentScore.endsWith(" 请听原音，大声再读一遍。"));
        app.waitFor(() -> main.stateValue == 0, 10000);

        app.click(main.nextSectionButton);
        app.tapRowScrolled(list, 1);
        assertEquals("Are you Helen?", main.pronunText.getText().toString());
        assertEquals("本句不打分。", main.scoreText.getText().toString());
        // The unscored sentence still goes through stateValue 3 and back to 0, but scored keeps
        // its single earlier request.
        record();
        app.waitFor(() -> main.stateValue == 3, 10000);
        app.waitFor(() -> main.stateValue == 0, 10000);
        assertEquals(1, scored.size());
        assertEquals("本句不打分。", main.scoreText.getText().toString());

        // Choosing row 0 again after leaving the section shows the earlier score, so scores are
        // kept per sentence.
        app.click(main.prevSectionButton);
        app.tapRow(list, 0);
        assertEquals(silentScore, main.scoreText.getText().toString());
    }

    @Test
    public void aWordExplainedUnderASentenceOpensItsDetail() throws Exception {
        openUnitOne();
        app.click(main.nextSectionButton);
        // One step lays out the 2d rows; the first row explains the word nice, and its detail link
        // opens a dialog with the word and its meaning.
        app.step();
        View row = list.getChildAt(0);
        assertEquals("nice", ((android.widget.TextView) row.findViewById(R.id.tvWorden1)).getText().toString());
        app.click(row.findViewById(R.id.tvWordDetail1));
        app.waitFor(() -> AppDriver.dialog() != null, 10000);
        List<String> shown = AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("nice"));
        assertTrue(shown.toString(), shown.toString().contains("美好的"));
    }
}
