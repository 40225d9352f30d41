/*
 * Drives the dictation screens in Robolectric through AppDriver: each test opens the dictation
 * home item, then picks a mode in the first unit's dialog via choose(). The word and text modes,
 * on screen and on paper, are checked through the clip handed to MediaPlayer, the masked answer
 * text, the letter colours after a check and the paper mode's interval, repeat and loop settings.
 * Going from one mode to the next needs onSupportNavigateUp first, so that the unit list is
 * showing again for choose(). The last test also reopens a mode to see that its settings were
 * kept.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import com.nordetor.mjczyytbx.columns.tingxie.DictationUnit;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Dictation: words and texts, on screen and on paper; the spelling check, the play order
 * and the repeat settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackSpeedShadow.class)
public class DictationTest {
    /**
     * Made fresh in setUp and stopped in tearDown, so no page or player state carries from one
     * test to the next.
     */
    private AppDriver app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startAtHome();
        // Leaves every test on the unit list, which is where choose() waits for its page.
        app.openHomeItem("听写助手");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** On the unit list: the free unit's choice dialog, and the button chosen in it. */
    private void choose(int button) {
        // Waits for the unit list, taps its first row and presses the given button in the dialog
        // that opens, so the caller must already be back on the unit list.
        DictationUnit units = app.waitForPage(DictationUnit.class);
        app.tapRow(units.listView, 0);
        app.clickInDialog(button);
    }

    /** The name of the clip the player was given last. */
    private static String clip(MediaPlayer player) {
        ShadowMediaPlayer shadow = Shadow.extract(player);
        // The file path sits in the shadow data source's private field, read by reflection.
        String path = ReflectionHelpers.getField(shadow.getDataSource(), "dataSource");
        // Keeps the text after the last slash, so ".../w_name.mp3" gives "w_name.mp3"; with no
        // slash, lastIndexOf gives -1 and the whole path is kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String texts(View view) {
        // Serves both as the failure message and as the string whose prefix is tested, so a
        // failing startsWith prints what was shown.
        return AppDriver.visibleTexts(view).toString();
    }

    @Test
    public void wordsAndTextsAreDictatedOnScreenAndOnPaper() throws Exception {
        choose(R.id.btWordOnline);
        DtWordOnline online = app.waitForPage(DtWordOnline.class);
        // Loading is done once the adapter exists and no popup window is left open, allowing up to
        // ten seconds.
        app.waitFor(() -> online.wordAdapter != null && online.popupWindow == null, 10000);
        assertEquals(17, ((SeekBar) online.getView().findViewById(R.id.sbSpeed)).getMax());
        app.click(online.actionButton);
        assertEquals("w_name.mp3", clip(online.mediaPlayer));
        // One underscore and one space per letter of "name", before anything is typed.
        assertEquals("_ _ _ _ ", online.maskedWordText.getText().toString());
        app.typeKeys(online.letterLayout, "name");
        app.touch(online.getView().findViewById(R.id.btOK));
        // A right answer brings on the next word after a delay, so time is moved on before the
        // current word is checked.
        app.passTime(1500);
        assertEquals("nice", online.currentWord.worden);
        assertEquals("w_nice.mp3", clip(online.mediaPlayer));

        // Back to the unit list so that choose() can open the next mode.
        main.onSupportNavigateUp();
        choose(R.id.btWordPaper);
        DtWordPaper paper = app.waitForPage(DtWordPaper.class);
        app.waitFor(() -> paper.wordAdapter != null && paper.popupWindow == null, 10000);
        assertEquals(17, ((SeekBar) paper.getView().findViewById(R.id.sbSpeed)).getMax());
        assertTrue(texts(paper.wordList), texts(paper.wordList).startsWith("[n. 名字；名称, /neɪm/, name, adj. 美好的；令人愉快的, /naɪs/, nice"));
        app.click(paper.actionButton);
        assertEquals("w_name.mp3", clip(paper.mediaPlayer));

        main.onSupportNavigateUp();
        choose(R.id.btTextOnline);
        DtTextOnline textOnline = app.waitForPage(DtTextOnline.class);
        app.waitFor(() -> textOnline.adapter != null && textOnline.popupWindow == null, 10000);
        assertEquals(17, ((SeekBar) textOnline.getView().findViewById(R.id.sbSpeed)).getMax());
        app.click(textOnline.btnAction);
        assertEquals("x_101_1.mp3", clip(textOnline.mediaPlayer));
        // The regex "." matches any character, so letters, spaces and punctuation all become "_",
        // one per character of the sentence.
        assertEquals("Good morning! I'm Cindy.".replaceAll(".", "_"), textOnline.tvWord.getText().toString());

        main.onSupportNavigateUp();
        choose(R.id.btTextPaper);
        DtTextPaper textPaper = app.waitForPage(DtTextPaper.class);
        app.waitFor(() -> textPaper.adapter != null && textPaper.popupWindow == null, 10000);
        assertEquals(17, ((SeekBar) textPaper.getView().findViewById(R.id.sbSpeed)).getMax());
        assertTrue(texts(textPaper.listView), texts(textPaper.listView).startsWith("[早上好！我是辛迪。, Good morning! I'm Cindy."));
        app.click(textPaper.actionButton);
        assertEquals("x_101_1.mp3", clip(textPaper.mediaPlayer));

        main.onSupportNavigateUp();
        app.waitForPage(DictationUnit.class);
        main.onSupportNavigateUp();
        // After two steps back the home page shows; its grid is expected to carry a line about the
        // text dictation of Unit 1.
        app.waitFor(() -> app.page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment, 10000);
        assertTrue(texts(main.findViewById(R.id.gvFunctions)), AppDriver.visibleTexts(main.findViewById(R.id.gvFunctions)).contains("您听写了 Unit 1的课文。"));
    }

    @Test
    public void theSpellingCheckMarksTheLettersAndOnlyARightWordMovesOn() throws Exception {
        choose(R.id.btWordOnline);
        DtWordOnline online = app.waitForPage(DtWordOnline.class);
        app.waitFor(() -> online.wordAdapter != null && online.popupWindow == null, 10000);
        View ok = online.getView().findViewById(R.id.btOK);
        app.click(online.actionButton);
        // Opaque ARGB colours used for letters that are right and wrong.
        int green = 0xFF00FF00;
        int red = 0xFFFF0000;
        // An empty answer is all wrong.
        app.touch(ok);
        assertEquals(List.of(red, red, red, red), AppDriver.colours(online.maskedWordText));
        app.touch(online.getView().findViewById(R.id.btClear));
        app.typeKeys(online.letterLayout, "nmae");
        app.touch(ok);
        // "nmae" against "name": positions 0 and 3 match and positions 1 and 2 differ, giving
        // green, red, red, green.
        assertEquals(List.of(green, red, red, green), AppDriver.colours(online.maskedWordText));
        app.passTime(300);
        // After 300 ms the word is still "name", since a wrong answer does not move on.
        assertEquals("name", online.currentWord.worden);
        // Right while the word is still being read: its readings stop and the next word comes a
        // second later.
        app.touch(online.getView().findViewById(R.id.btClear));
        app.typeKeys(online.letterLayout, "name");
        app.touch(ok);
        assertEquals(List.of(green, green, green, green), AppDriver.colours(online.maskedWordText));
        // 1100 ms is a little over the one-second pause before the next word.
        app.passTime(1100);
        assertEquals("nice", online.currentWord.worden);
        assertEquals("_ _ _ _ ", online.maskedWordText.getText().toString());
    }

    /** Plays the paper dictation from its start and lists the clips heard, one per reading. */
    private List<String> playAll(DtWordPaper paper, long ms) {
        List<String> heard = new ArrayList<>();
        app.click(paper.actionButton);
        boolean wasPlaying = false;
        // Takes ms/100 turns, with one app.step per turn; 25000 gives 250 turns.
        for (long t = 0; t < ms; t += 100) {
            boolean playing = paper.mediaPlayer.isPlaying();
            // Counts a clip only when the player goes from stopped to playing, so the same clip
            // heard twice counts twice only if playback stopped in between.
            if (playing && !wasPlaying) {
                heard.add(clip(paper.mediaPlayer));
            }
            wasPlaying = playing;
            app.step();
        }
        return heard;
    }

    @Test
    public void paperDictationReadsEachWordTheSetTimesInListOrderAndLoopsWhenAsked() throws Exception {
        DictationUnit units = app.waitForPage(DictationUnit.class);
        app.tapRow(units.listView, 0);
        // Words only: no phrases, no sentences.
        app.clickInDialog(R.id.cbType3);
        app.clickInDialog(R.id.cbType5);
        app.clickInDialog(R.id.btWordPaper);
        DtWordPaper paper = app.waitForPage(DtWordPaper.class);
        app.waitFor(() -> paper.wordAdapter != null && paper.popupWindow == null, 10000);
        ((SeekBar) paper.getView().findViewById(R.id.sbInterval)).setProgress(1);
        ((SeekBar) paper.getView().findViewById(R.id.sbRepeat)).setProgress(1);
        // Interval progress 1 shows 1 second, while repeat progress 1 shows 2 times: the repeat
        // label is one more than the progress.
        assertEquals("读音间隔：1秒", paper.intervalText.getText().toString());
        assertEquals("重复次数：2次", paper.repeatText.getText().toString());
        // Each word twice (its own clip, then its sentence, or itself again when it has none), a
        // second apart; after the last word the reading stops.
        assertEquals(List.of("w_name.mp3", "s_10101_1.mp3", "w_nice.mp3", "s_10102_1.mp3", "w_meet.mp3", "s_10103_1.mp3",
                "w_friend.mp3", "s_10104_1.mp3", "d_101_hello.mp3", "d_101_hello.mp3"), playAll(paper, 25000));
        // Once the last word is read, the action button shows its play label again.
        assertEquals("播放", paper.actionButton.getText().toString());

        // Switches looping on before the second run.
        app.click(paper.getView().findViewById(R.id.swLoop));
        List<String> looped = playAll(paper, 23000);
        // Entries 8 and 9 are the last word's two readings; entry 10 is the first word again,
        // which shows the list started over.
        assertEquals(List.of("d_101_hello.mp3", "d_101_hello.mp3", "w_name.mp3"), looped.subList(8, 11));

        // The settings stay for the next time.
        main.onSupportNavigateUp();
        choose(R.id.btWordPaper);
        DtWordPaper again = app.waitForPage(DtWordPaper.class);
        assertEquals("读音间隔：1秒", again.intervalText.getText().toString());
        assertEquals("重复次数：2次", again.repeatText.getText().toString());
        // The loop switch is still on when the mode is opened again.
        assertTrue(((android.widget.Switch) again.getView().findViewById(R.id.swLoop)).isChecked());
    }
}
