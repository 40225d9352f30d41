package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classList;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.ganhuo.classUnit;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.ExerciseDialog;

/**
 * Class lessons (干货课堂). The sample lesson 2011 is an audio lesson of four slides
 * starting at 0, 3, 6 and 8 s (the stand-in's whole seconds) in an 11.6 s clip, with a choice
 * exercise (type 1) at 6 s and a word-order exercise (type 3) at 8 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassLessonTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The lesson clip plays as long as its slides; every other clip a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                sourceName(source).contains("cl_2011.mp3") ? 11600 : 1000, 0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    static String sourceName(Object source) {
        try {
            // The clip's name sits in the private field of the data source; a name that can't be
            // read is taken as any other clip.
            java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** Home -> 干货课堂 -> the first unit's lesson list. */
    private classList openLessons() throws Exception {
        app.startAtHome();
        app.openHomeItemScrolled("干货课堂");
        classUnit units = app.waitForPage(classUnit.class);
        app.tapRow((GridView) units.getView().findViewById(R.id.gvUnitlist), 0);
        classList list = app.waitForPage(classList.class);
        ListView rows = list.getView().findViewById(R.id.lvSectionlist);
        // The first unit has three lessons; rows appear only after the list request answers.
        app.waitFor(() -> rows.getChildCount() == 3, 10000);
        return list;
    }

    private classMain openLesson(classList list, int row) {
        app.tapRow((ListView) list.getView().findViewById(R.id.lvSectionlist), row);
        classMain lesson = app.waitForPage(classMain.class);
        // Slides and exercises load separately and the lesson times both, so it is used only once
        // both are in.
        app.waitFor(() -> lesson.slideListLoaded && lesson.exerciseListLoaded, 10000);
        return lesson;
    }

    private static String slideShown(classMain lesson) {
        String path = lesson.currentSlidePath;
        // Only the file name is compared; null means no slide has been shown yet.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private static int resourceOf(Drawable drawable) {
        // 0 stands for no drawable, so a missing mark fails the equality checks.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static int markOf(TextView option) {
        // The right or wrong mark is the option's left compound drawable.
        return resourceOf(option.getCompoundDrawables()[0]);
    }

    private ExerciseDialog waitForExercise(classMain lesson) {
        app.waitFor(() -> lesson.selectedItem != null, 20000);
        return lesson.selectedItem;
    }

    @Test
    public void aLessonPlaysItsSlidesStopsForItsExercisesAndGoesFullScreen() throws Exception {
        classList list = openLessons();
        assertEquals(List.of("免费", "Introducing yourself", "自我介绍", "免费", "Numbers zero to nine", "数字0到9",
                "Phone numbers", "电话号码"), AppDriver.visibleTexts(list.getView().findViewById(R.id.lvSectionlist)));
        classMain lesson = openLesson(list, 0);
        com.google.android.material.tabs.TabLayout tabs = lesson.getView().findViewById(R.id.tlTitle);
        tabs.getTabAt(2).select();
        assertEquals("Ms Li, English teacher.", lesson.infoText.getText().toString());
        tabs.getTabAt(0).select();

        // The slides follow the clip: the first at once, the second from 3 s on.
        app.waitFor(() -> "cl_2011_s1.png".equals(slideShown(lesson)), 5000);
        // The slide changes on the lesson's next tick after 3 s, hence the 100 ms margin and the
        // one step.
        app.waitFor(() -> lesson.audioPlayer.getCurrentPosition() > 3100, 10000);
        app.step();
        assertEquals("cl_2011_s2.png", slideShown(lesson));

        // At 6 s the lesson stops for its choice exercise.
        ExerciseDialog exercise = waitForExercise(lesson);
        assertFalse(lesson.audioPlayer.isPlaying());
        List<String> shown = AppDriver.visibleTexts(exercise.contentView);
        assertTrue(shown.toString(), shown.containsAll(List.of("_____ name is Gina.", "A. My", "B. I", "C. Me")));
        // A wrong pick is marked wrong and the right option is shown as the key.
        TextView picked = (TextView) exercise.layoutItems.getChildAt(1);
        app.touch(picked);
        assertEquals(R.drawable.ic_wrong, markOf(picked));
        assertEquals(R.drawable.ic_key_answer, markOf((TextView) exercise.layoutItems.getChildAt(0)));

        // Closing it lets the lesson play on.
        app.click(exercise.contentView.findViewById(R.id.btBack));
        assertNull(lesson.selectedItem);
        assertTrue(lesson.audioPlayer.isPlaying());

        // Full screen takes the lesson on from where it stands, stops there for the word-order
        // exercise at 8 s, shows the last slide after it, and hands the position back.
        MainActivity main = (MainActivity) app.current;
        app.click(lesson.getView().findViewById(R.id.tvFullScreen));
        FullScreenClass full = app.followTo(FullScreenClass.class, 10000);
        app.waitFor(() -> full.bookHelper != null, 10000);
        assertEquals(3, full.bookHelper.exercise.qtype);
        app.click(full.bookHelper.contentView.findViewById(R.id.btBack));
        app.waitFor(() -> full.slidePath != null && full.slidePath.endsWith("cl_2011_s4.png"), 5000);
        app.click(full.findViewById(R.id.tvFullScreen));
        // Full screen returns the playing position in milliseconds as its result code; it passed
        // the exercise at 8 s.
        int position = shadowOf(full).getResultCode();
        assertTrue(String.valueOf(position), position > 8000);
        // The result is handed back by hand, so the lesson resumes only here.
        app.returnResult(full, main);
        assertTrue(lesson.audioPlayer.isPlaying());
        assertEquals("cl_2011_s4.png", slideShown(lesson));
        // The exercise done in full screen does not come again.
        app.passTime(1000);
        assertNull(lesson.selectedItem);
    }

    /** The lesson's seek bar dragged to a time, as a user does. */
    private void seekTo(classMain lesson, int millis) {
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(lesson.seekBar).getOnSeekBarChangeListener();
        // Start and stop tracking wrap the change so the lesson treats it as a user drag, not as
        // playback moving the bar.
        listener.onStartTrackingTouch(lesson.seekBar);
        lesson.seekBar.setProgress(millis);
        listener.onStopTrackingTouch(lesson.seekBar);
        // Work the seek posts runs only when the looper idles.
        app.idle();
    }

    @Test
    public void aSeekShowsTheSlideOfThatTimeAndOnlyTheExercisesStillAhead() throws Exception {
        classMain lesson = openLesson(openLessons(), 0);
        app.waitFor(() -> lesson.seekBar.getMax() > 0, 5000);
        seekTo(lesson, 4500);
        assertEquals("cl_2011_s2.png", slideShown(lesson));
        assertEquals(0, lesson.nextSlideIndex);
        // Past the choice exercise at 6 s: the slide of 7 s shows and the word-order one is next.
        seekTo(lesson, 7000);
        assertEquals("cl_2011_s3.png", slideShown(lesson));
        ExerciseDialog next = waitForExercise(lesson);
        assertEquals(3, next.exercise.qtype);
        // The exercise shows only once playback reaches its start at 8 s.
        assertTrue(lesson.audioPlayer.getCurrentPosition() >= 8000);
    }

    private static int backgroundOf(android.view.View view) {
        return resourceOf(view.getBackground());
    }

    @Test
    public void aWordOrderExerciseMarksEachPlaceAndShowsTheRightOrder() throws Exception {
        classMain lesson = openLesson(openLessons(), 0);
        app.waitFor(() -> lesson.seekBar.getMax() > 0, 5000);
        seekTo(lesson, 7000);
        ExerciseDialog exercise = waitForExercise(lesson);
        // One step lets the shuffled words be laid out before they are searched.
        app.step();
        // The words come shuffled; the user puts "your" first and "What's" second.
        TextView your = null;
        TextView whats = null;
        for (int i = 0; i < exercise.wwAnswer.getChildCount(); i++) {
            TextView word = (TextView) exercise.wwAnswer.getChildAt(i);
            if (word.getText().toString().equals("your")) your = word;
            if (word.getText().toString().equals("What's")) whats = word;
        }
        app.drag(your, exercise.wwQuestion.getChildAt(0));
        app.drag(whats, exercise.wwQuestion.getChildAt(1));
        TextView first = (TextView) exercise.wwQuestion.getChildAt(0);
        TextView second = (TextView) exercise.wwQuestion.getChildAt(1);
        TextView third = (TextView) exercise.wwQuestion.getChildAt(2);
        assertEquals("your", first.getText().toString());
        assertEquals("What's", second.getText().toString());
        // Only two words are placed, so the third place keeps its blank.
        assertEquals("_____?", third.getText().toString());

        app.touch(exercise.contentView.findViewById(R.id.btOK));
        assertEquals(R.drawable.shape_wordquestionwrong, backgroundOf(first));
        assertEquals(R.drawable.shape_wordquestionwrong, backgroundOf(second));
        // Every place is marked wrong: the first two are swapped and the third is empty.
        assertEquals(R.drawable.shape_wordquestionwrong, backgroundOf(third));
        assertEquals("正确答案：What's your name?", exercise.tipsView.getText().toString());
    }

    @Test
    public void aLockedLessonAsksForAPurchaseUntilTheBookIsPaid() throws Exception {
        classList list = openLessons();
        // Row 2 is the lesson without the 免费 label.
        app.tapRow((ListView) list.getView().findViewById(R.id.lvSectionlist), 2);
        Dialog prompt = AppDriver.dialog();
        assertNotNull(prompt);
        assertTrue(AppDriver.visibleTexts(prompt.getWindow().getDecorView()).contains("激活使用"));
        // The prompt opens over the list; no lesson page is shown.
        assertTrue(app.page() instanceof classList);
    }
}
