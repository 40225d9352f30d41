/*
 * Runs the key-sentence-pattern column end to end on Robolectric with a fake microphone. setUp
 * grants RECORD_AUDIO, installs Microphone with amplitude 3000 so recordings carry a tone, opens
 * the column from home and taps the first unit; every test goes on from the resulting patternList.
 * openPattern and openFollow walk from the list to a pattern's main page and then to its
 * follow-reading page, and recordIn starts a recording there. Scores are checked by their text, by
 * the requests captured through app.record, and by how many of the five shields show the full
 * drawable.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.pattern.patternList;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.columns.pattern.patternUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserProfile;

/** Key sentence patterns (重点句型): a unit's patterns, their recording and follow-reading. */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Recording screens need RECORD_AUDIO, so it is granted up front for every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Installed before startAtHome, so every AudioRecord the app creates reads the tone from
        // Microphone.
        Microphone.install(3000);
        app.startAtHome();
        app.openHomeItemScrolled("重点句型");
        patternUnit units = app.waitForPage(patternUnit.class);
        ListView list = units.getView().findViewById(R.id.lvUnitlist);
        app.tapRow(list, 0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private patternMain openPattern(int position) {
        patternList list = app.waitForPage(patternList.class);
        // The first unit lists two patterns; both rows must be drawn before position 0 or 1 can be
        // tapped.
        app.waitFor(() -> list.sectionList.getChildCount() == 2, 10000);
        app.tapRow(list.sectionList, position);
        patternMain main = app.waitForPage(patternMain.class);
        // The pattern's sound plays first; recording waits for it.
        app.waitFor(() -> main.playedSeconds == 0 && main.hasPlayed, 10000);
        return main;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private patternFollow openFollow(patternMain main) throws Exception {
        app.click(main.getView().findViewById(R.id.btNxt));
        patternFollow follow = app.waitForPage(patternFollow.class);
        // The video is prepared before pronunButton is clicked; the sentence timings checked later
        // come from it.
        app.videoPrepared(follow.videoView);
        app.click(follow.pronunButton);
        return follow;
    }

    private void recordIn(patternFollow follow) {
        app.click(follow.getView().findViewById(R.id.llRecord));
    }

    private static int filledShields(patternFollow follow) {
        int filled = 0;
        // Counts the five shields whose drawable was created from ic_shield_full_d; the clear
        // one-second reading in the first test fills four.
        for (ImageView shield : new ImageView[]{follow.shield1, follow.shield2, follow.shield3, follow.shield4, follow.shield5}) {
            if (shadowOf(shield.getDrawable()).getCreatedFromResId() == R.drawable.ic_shield_full_d) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void aPatternIsRecordedThenItsSentencesAreReadAlong() throws Exception {
        patternList list = app.waitForPage(patternList.class);
        app.waitFor(() -> list.sectionList.getChildCount() == 2, 10000);
        assertEquals("[1. What's your name? — My name's Gina., 2. Nice to meet you.]",
                AppDriver.visibleTexts(list.sectionList).toString());
        patternMain main = openPattern(0);
        assertEquals("What's your name? — My name's Gina.", text(main.getView(), R.id.tvWorden));
        assertEquals("你叫什么名字？——我叫吉娜。", text(main.getView(), R.id.tvWordcn));
        // The follow-reading media is fetched ahead into the video cache.
        app.waitFor(() -> new java.io.File(MainApp.filesDir + "/videocache/1_" + main.currentPattern.media).length() > 0, 10000);

        // The captured requests come back in order: index 0 is the pattern recording and index 1
        // the later sentence recording, and each FileText holds the text scored.
        List<Map<String, String>> scored = app.record("Ufiles/audioscore");
        app.click(main.getView().findViewById(R.id.rlRecord));
        app.waitFor(() -> main.scoreText.getText().length() > 0, 20000);
        assertEquals("What's your name? — My name's Gina.", scored.get(0).get("FileText"));
        // Pattern scores show as "得分：" and a number with one decimal, such as 得分：87.5; the value
        // depends on the recording, so only the shape is checked.
        assertTrue(main.scoreText.getText().toString(), main.scoreText.getText().toString().matches("得分：\\d+\\.\\d"));
        assertTrue(main.commentText.getText().length() > 0);

        patternFollow follow = openFollow(main);
        assertEquals("[What's your name?, 你叫什么名字？]", AppDriver.visibleTexts(follow.trackList.getChildAt(0)).toString());
        app.tapRow(follow.trackList, 0);
        assertEquals("What's your name?", follow.pronunText.getText().toString());
        recordIn(follow);
        app.waitFor(() -> follow.scoreText.getText().toString().startsWith("得分："), 20000);
        assertEquals("What's your name?", scored.get(1).get("FileText"));
        // A clear one-second reading of a three-word sentence.
        assertTrue(follow.scoreText.getText().toString(), follow.scoreText.getText().toString().endsWith(" 读得非常好！"));
        assertEquals(4, filledShields(follow));
    }

    @Test
    public void patternsAndTheirSentencesPageInOrder() throws Exception {
        patternMain first = openPattern(0);
        // On the first pattern btPre is invisible rather than gone, so the layout keeps its place,
        // and btNxt ("继续") opens the follow-reading page.
        assertEquals(View.INVISIBLE, first.getView().findViewById(R.id.btPre).getVisibility());
        assertEquals("继续", text(first.getView(), R.id.btNxt));

        patternFollow follow = openFollow(first);
        // Prepared again (as when the user comes back to the screen), the sentences still share
        // the whole one-second video: the last one ends with it.
        app.videoPrepared(follow.videoView);
        // trackItems holds three sentences, indexes 0 to 2; the third's balance of 1.0 is its end
        // in seconds.
        assertEquals(1.0, ((UserProfile) follow.trackItems.get(2)).balance, 1e-9);
        View next = follow.getView().findViewById(R.id.ibtNext);
        View previous = follow.getView().findViewById(R.id.ibtPrevious);
        app.tapRow(follow.trackList, 0);
        // From sentence 0 one next reaches index 1; two more stop at index 2, the last, rather
        // than wrapping to 0.
        app.click(next);
        assertEquals("My name's Gina.", follow.pronunText.getText().toString());
        app.click(next);
        app.click(next);
        assertEquals(2, follow.currentIndex);
        assertEquals("Nice to meet you, Gina.", follow.pronunText.getText().toString());
        app.click(previous);
        assertEquals(1, follow.currentIndex);

        // On the follow page btNxt ("下一个") opens the second and last pattern, whose btPre is
        // visible and whose btNxt, now "返回列表", returns to patternList.
        assertEquals("下一个", text(follow.getView(), R.id.btNxt));
        app.click(follow.getView().findViewById(R.id.btNxt));
        patternMain second = app.waitForPage(patternMain.class);
        assertEquals("Nice to meet you.", text(second.getView(), R.id.tvWorden));
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.btPre).getVisibility());
        assertEquals("返回列表", ((Button) second.getView().findViewById(R.id.btNxt)).getText().toString());
        app.click(second.getView().findViewById(R.id.btNxt));
        app.waitForPage(patternList.class);
    }

    @Test
    public void eachSentenceKeepsItsOwnScore() throws Exception {
        patternFollow follow = openFollow(openPattern(0));
        app.tapRow(follow.trackList, 0);
        recordIn(follow);
        app.waitFor(() -> follow.scoreText.getText().toString().startsWith("得分："), 20000);
        String clear = follow.scoreText.getText().toString();
        // The recording is played back; the next sentence waits for it.
        app.waitFor(() -> follow.playStatus == 0, 10000);

        app.click(follow.getView().findViewById(R.id.ibtNext));
        // Moving to another sentence clears the score line, so no earlier score shows for a
        // sentence not yet read.
        assertEquals("", follow.scoreText.getText().toString());
        // A new Microphone with amplitude 0 replaces the source provider, so the next recording is
        // silence and draws the advice to listen and read again.
        Microphone.install(0);
        recordIn(follow);
        app.waitFor(() -> follow.scoreText.getText().toString().startsWith("得分："), 20000);
        String silent = follow.scoreText.getText().toString();
        assertTrue(silent, silent.endsWith(" 请听原音，大声再读一遍。"));
        app.waitFor(() -> follow.playStatus == 0, 10000);

        // Paging back and forward restores each sentence's own score text exactly: the tone's
        // score on the first, the silent one on the second.
        app.click(follow.getView().findViewById(R.id.ibtPrevious));
        assertEquals(clear, follow.scoreText.getText().toString());
        app.click(follow.getView().findViewById(R.id.ibtNext));
        assertEquals(silent, follow.scoreText.getText().toString());
    }
}
