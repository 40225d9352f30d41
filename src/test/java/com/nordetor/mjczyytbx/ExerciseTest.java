package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.nordetor.mjczyytbx.columns.exercise.exerFinish;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.columns.exercise.exerUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Unit exercises (同步练习). The free unit 101 holds one exercise of each type (13 is shown
 * on the type 11 screen); ids as in stubs/data/exercise.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExerciseTest {
    /**
     * A new driver for each test; tearDown stops it.
     */
    private AppDriver app;
    private ExerciseSteps steps;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        steps = new ExerciseSteps(app);
        // Every test begins on the home screen, and steps.openUnit starts from there.
        app.startAtHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void everyTypeAnsweredRightGivesTheReportTheUnitListAndTheKeptResult() throws Exception {
        steps.openUnit();
        exerFinish report = steps.walk(steps::answerRight);

        // The speech exercise gets the stand-in's score for the recording (3 stars), the rest 5.
        assertEquals(steps.keptStars(101).toString(), "97.1 100.0%", ExerciseSteps.score(report));
        assertTrue(ExerciseSteps.marks(report).toString(), ExerciseSteps.marks(report).values().stream().allMatch("right"::equals));
        Map<Integer, Object> kept = steps.keptStars(101);
        assertEquals(14, kept.size());
        assertEquals(3, kept.get(10108));
        assertTrue(kept.toString(), kept.values().stream().filter(s -> s.equals(5)).count() == 13);
        Map<?, ?> unitResult = (Map<?, ?>) steps.kept("exerunits").get(0);
        // The kept unit score is in tenths: 97.1 is stored as 971.
        assertEquals(971, unitResult.get("score"));
        assertEquals("100.0%", unitResult.get("rightrate"));

        // Stepping through the marked answers from the report changes none of them.
        app.click(((android.view.ViewGroup) ((android.view.ViewGroup) report.getView().findViewById(R.id.llResult)).getChildAt(0)).getChildAt(1));
        // A no-op on each page, so only the walk-through itself is tested for leaving the score
        // and kept stars as they were.
        report = steps.stepThrough((page, ex) -> { });
        assertEquals("97.1 100.0%", ExerciseSteps.score(report));
        assertEquals(kept, steps.keptStars(101));

        // 返回 -> the start screen -> its back arrow: the unit list shows the unit's score.
        app.click(report.getView().findViewById(R.id.btPre));
        exerStart start = app.waitForPage(exerStart.class);
        // The back arrow is clicked only after the start screen's popup has gone, waiting up to 10
        // s.
        app.waitFor(() -> start.popupWindow == null, 10000);
        app.click(start.getView().findViewById(R.id.ivBack));
        ListView units = ExerciseSteps.unitList(app.waitForPage(exerUnit.class));
        // The unit list is filled after the page shows, so the test waits for its first row rather
        // than reading it at once.
        app.waitFor(() -> units.getChildCount() > 0 && AppDriver.visibleTexts(units.getChildAt(0)).contains("得分：97.1"), 10000);

        // After a new start the unit's last exercise comes back from the stand-in: 查看结果 shows
        // its report and sends nothing again.
        MainActivity home = app.startAtHome();
        // The home grid reports the last exercise done, in a text beginning with "您做了 ".
        assertTrue(AppDriver.visibleTexts(home.findViewById(R.id.gvFunctions)).stream().anyMatch(t -> t.startsWith("您做了 ")));
        exerStart again = steps.openUnit();
        // Recording starts before 查看结果 is clicked, so any answer or unit result sent again would
        // land in these lists.
        List<Map<String, String>> answersSent = app.record("exerdata/submitexer");
        List<Map<String, String>> resultsSent = app.record("exerdata/submitexerunit");
        app.click(again.getView().findViewById(R.id.btCheck));
        report = app.waitForPage(exerFinish.class);
        assertEquals("97.1 100.0%", ExerciseSteps.score(report));
        assertTrue(ExerciseSteps.marks(report).values().stream().allMatch("right"::equals));
        assertTrue(answersSent.isEmpty() && resultsSent.isEmpty());
    }

    @Test
    public void choicesLoseStarsForEachWrongPickBeforeTheRightOne() {
        steps.openUnit();
        exerFinish report = steps.walk((page, ex) -> {
            switch (ex._id) {
                case 10101: // choice, key B: A then B
                    steps.pick(page, 0);
                    steps.pick(page, 1);
                    break;
                case 10102: // picture choice, key C: A, B, then C
                    steps.pick(page, 0);
                    steps.pick(page, 1);
                    steps.pick(page, 2);
                    break;
                case 10104: // listening choice, key B: its playing audio stopped and played again, then A
                    android.view.View audio = page.getView().findViewById(R.id.ivExercise);
                    app.click(audio);
                    app.click(audio);
                    // The first click stops the audio that started with the page, and the second
                    // plays it again. It must still be playing when A is picked.
                    assertTrue(((com.nordetor.mjczyytbx.columns.exercise.exerType4) page).mediaPlayer.isPlaying());
                    steps.pick(page, 0);
                    break;
                default:
                    break;
            }
        });
        Map<Integer, Object> kept = steps.keptStars(101);
        // Each wrong pick costs one star: 4 after A, 3 after A and B. The mark is still right once
        // the key is picked.
        assertEquals(4, kept.get(10101));
        assertEquals(3, kept.get(10102));
        // A single wrong pick on the listening choice leaves 0 stars and a wrong mark.
        assertEquals(0, kept.get(10104));
        Map<Integer, String> marks = ExerciseSteps.marks(report);
        assertEquals("right", marks.get(10101));
        assertEquals("right", marks.get(10102));
        assertEquals("wrong", marks.get(10104));
    }

    @Test
    public void dragsScoreTheRightWordsAndTheNumberOfDrops() {
        steps.openUnit();
        exerFinish report = steps.walk((page, ex) -> {
            switch (ex._id) {
                case 10103: // sorting "My name is Gina.": the first two swapped
                    steps.drop(page, "name", 0);
                    steps.drop(page, "My", 1);
                    steps.drop(page, "is", 2);
                    steps.drop(page, "Gina.", 3);
                    steps.confirm(page);
                    assertTrue(ExerciseSteps.texts(page).contains("正确答案：My name is Gina."));
                    break;
                case 10105: // matching to^name^Gina: one word dropped wrong, then put right
                    steps.drop(page, "name", 0);
                    // "to" replaces "name" in slot 0, so four drops place three right words: 60 +
                    // 30 = 90 points.
                    steps.drop(page, "to", 0);
                    steps.drop(page, "name", 1);
                    steps.drop(page, "Gina", 2);
                    steps.confirm(page);
                    break;
                case 10106: // picture matching: three of four pictures named
                    steps.drop(page, "pen", 0);
                    steps.drop(page, "book", 1);
                    steps.drop(page, "ruler", 2);
                    steps.confirm(page);
                    break;
                default:
                    break;
            }
        });
        Map<Integer, Object> kept = steps.keptStars(101);
        // 60 x right / words + 40 x right / drops, in stars: 30 + 20, 60 + 30, 45 + 40.
        assertEquals(2, kept.get(10103));
        assertEquals(4, kept.get(10105));
        assertEquals(4, kept.get(10106));
        Map<Integer, String> marks = ExerciseSteps.marks(report);
        // 10103, with half its words in place, is marked wrong. 10106, with one picture left
        // unnamed, is marked right.
        assertEquals("wrong", marks.get(10103));
        assertEquals("right", marks.get(10105));
        assertEquals("right", marks.get(10106));
    }

    @Test
    public void fillInsMarkWholeWordsOrTheShareOfBlanks() {
        steps.openUnit();
        // Recorded before the walk, so every exercise's submit is caught.
        List<Map<String, String>> sent = app.record("exerdata/submitexer");
        exerFinish report = steps.walk((page, ex) -> {
            switch (ex._id) {
                case 10107: // single blank "name"
                    steps.type(page, "nmae");
                    steps.confirm(page);
                    assertTrue(ExerciseSteps.texts(page).contains("正确答案：name"));
                    break;
                case 10114: // word "n_m_" -> name
                    // "ea" fills n_m_ as "nema", not "name", so the word scores 0.
                    steps.type(page, "ea");
                    steps.confirm(page);
                    break;
                case 10109: // morning^name: one of two blanks right
                    steps.fill(page, 0, "morning");
                    steps.fill(page, 1, "nam");
                    steps.confirm(page);
                    break;
                case 10113: // (type 13 on the type 11 screen) name^Eric: both right
                    steps.fill(page, 0, "name");
                    steps.fill(page, 1, "Eric");
                    steps.confirm(page);
                    break;
                default:
                    break;
            }
        });
        Map<Integer, Object> kept = steps.keptStars(101);
        assertEquals(0, kept.get(10107));
        assertEquals(0, kept.get(10114));
        assertEquals(2, kept.get(10109));
        assertEquals(5, kept.get(10113));
        // The share of blanks right is sent in thousandths.
        Map<String, String> scores = new java.util.HashMap<>();
        // A later submit for the same exercise replaces an earlier one, so the last score sent is
        // the one checked.
        sent.forEach(p -> scores.put(p.get("exerid"), p.get("score100")));
        assertEquals("500", scores.get("10109"));
        assertEquals("1000", scores.get("10113"));
        Map<Integer, String> marks = ExerciseSteps.marks(report);
        assertEquals("wrong", marks.get(10107));
        assertEquals("wrong", marks.get(10114));
        // Half the blanks right gives 2 stars but still a wrong mark. Only 10113, with both right,
        // is marked right.
        assertEquals("wrong", marks.get(10109));
        assertEquals("right", marks.get(10113));
    }

    @Test
    public void readingAndClozeCountTheQuestionsRight() {
        steps.openUnit();
        exerFinish report = steps.walk((page, ex) -> {
            switch (ex._id) {
                case 10115: // reading, keys A^B: A, A (half right rounds up to 3 stars)
                    steps.pick(page, 0, 0);
                    steps.pick(page, 1, 0);
                    steps.confirm(page);
                    assertTrue(ExerciseSteps.texts(page).contains("电话号码在最后一句。"));
                    break;
                case 10116: // cloze, keys A^A: B, B
                    steps.pick(page, 0, 1);
                    steps.pick(page, 1, 1);
                    steps.confirm(page);
                    break;
                default:
                    break;
            }
        });
        Map<Integer, Object> kept = steps.keptStars(101);
        // One of two questions right gives 3 stars and a right mark. None right gives 0 and a
        // wrong mark.
        assertEquals(3, kept.get(10115));
        assertEquals(0, kept.get(10116));
        Map<Integer, String> marks = ExerciseSteps.marks(report);
        assertEquals("right", marks.get(10115));
        assertEquals("wrong", marks.get(10116));
    }

    @Test
    public void finishingWithNothingAnsweredMarksTheUnansweredAndSendsAZeroScore() {
        steps.openUnit();
        exerFinish report = steps.walk((page, ex) -> {
            if (ex._id == 10108) {
                // A silent recording is scored too, and fails.
                steps.speak(page, ex, 0);
            }
        });
        // Every exercise scores 0, so both the report and the kept unit result read 0.0 and 0.0%.
        assertEquals("0.0 0.0%", ExerciseSteps.score(report));
        Map<Integer, String> marks = ExerciseSteps.marks(report);
        // Choices and the word fill-in untouched count as unanswered; the other screens mark
        // what stands on them when 继续 is pressed.
        for (int id : new int[]{10101, 10102, 10104, 10114}) {
            assertEquals(marks.toString(), "none", marks.get(id));
        }
        for (int id : new int[]{10103, 10105, 10106, 10107, 10108, 10109, 10111, 10113, 10115, 10116}) {
            assertEquals(marks.toString(), "wrong", marks.get(id));
        }
        Map<?, ?> unitResult = (Map<?, ?>) steps.kept("exerunits").get(0);
        assertEquals(0, unitResult.get("score"));
        assertEquals("0.0%", unitResult.get("rightrate"));
    }
}
