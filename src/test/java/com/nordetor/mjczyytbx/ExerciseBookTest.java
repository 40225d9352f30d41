package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.exercise.exerBook;
import com.nordetor.mjczyytbx.columns.exercise.exerFinish;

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
 * The mistake book (错题本, home header). An exercise goes into it only by its screen's
 * 加入错题本 button and leaves it by 移出错题本 in the book; the book keeps the last answer given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExerciseBookTest {
    private AppDriver app;
    private ExerciseSteps steps;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        steps = new ExerciseSteps(app);
        app.startAtHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void exercisesAddedOnTheirScreensMakeTheBookAndArePractisedThere() {
        // The unit done with nothing answered, each exercise added to the book on its screen.
        steps.openUnit();
        steps.walk((page, ex) -> {
            // Cleared so the wait sees only this click's toast; an older one would end the wait at
            // once.
            ShadowToast.reset();
            app.click(page.getView().findViewById(R.id.btAddexercise));
            app.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
            assertEquals(page.getClass().getSimpleName(), "添加错题本成功。", ShadowToast.getTextOfLatestToast());
        });
        // One entry per exercise of the unit: 14, matching the type counts listed below (3 hint
        // fill-ins, 1 of every other type).
        assertEquals(14, steps.kept("exerbook").size());

        // Back to the home screen (back key: report -> start -> units -> home), its 错题本 button.
        for (int i = 0; i < 3; i++) {
            // Each back key waits until no popup window is open.
            app.waitFor(() -> app.page().popupWindow == null, 10000);
            app.pressBack();
            app.step();
        }
        app.waitFor(() -> app.page() instanceof HomeFragment, 10000);
        // app.current is the activity, where the home header's buttons are.
        app.click(app.current.findViewById(R.id.llExerBook));
        exerBook book = app.waitForPage(exerBook.class);
        app.waitFor(() -> book.dataLoaded, 10000);
        List<String> listed = ExerciseSteps.texts(book);
        assertTrue(listed.toString(), listed.containsAll(List.of("您的错题本共14题。其中：", "选择题1题；", "选图题1题；", "排序题1题；",
                "听力选择题1题；", "匹配题1题；", "图片匹配题1题；", "填空题1题；", "语音测评题1题；", "提示填空题3题；", "单词填空题1题；",
                "阅读理解题1题；", "完形填空题1题；")));

        // 查看结果: the kept answers (none given) in the book's report.
        app.click(book.getView().findViewById(R.id.btCheck));
        exerFinish report = app.waitForPage(exerFinish.class);
        assertTrue(ExerciseSteps.texts(report).contains("错题本"));
        // Nothing was answered, so both the score and the rate are zero.
        assertEquals("0.0 0.0%", ExerciseSteps.score(report));
        app.click(report.getView().findViewById(R.id.btPre));

        // 开始练习: the book's exercises again; the first one is taken out of the book, all are
        // answered right; nothing of it is sent as the unit's result.
        exerBook again = app.waitForPage(exerBook.class);
        // Recording starts before 开始练习 so that any submit from the practice run would be caught.
        List<Map<String, String>> answersSent = app.record("exerdata/submitexer");
        List<Map<String, String>> resultsSent = app.record("exerdata/submitexerunit");
        app.click(again.getView().findViewById(R.id.btStart));
        // An array, so the lambda can change it; 0 means nothing taken out yet, which relies on
        // exercise ids being above 0.
        int[] removed = {0};
        report = steps.stepThrough((page, ex) -> {
            if (removed[0] == 0) {
                Button out = page.getView().findViewById(R.id.btAddexercise);
                assertEquals("移出错题本", out.getText().toString());
                ShadowToast.reset();
                app.click(out);
                app.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
                assertEquals("移出错题本成功。", ShadowToast.getTextOfLatestToast());
                removed[0] = ex._id;
            }
            steps.answerRight(page, ex);
        });
        // split(" ")[1] keeps the rate part of "score rate".
        assertEquals("100.0%", ExerciseSteps.score(report).split(" ")[1]);
        assertTrue(answersSent.isEmpty() && resultsSent.isEmpty());
        // 14 - 1: only the one taken out has left the book.
        assertEquals(13, steps.kept("exerbook").size());
        assertFalse(steps.kept("exerbook").contains(removed[0]));

        // 返回: the book is loaded again without it.
        app.click(report.getView().findViewById(R.id.btPre));
        exerBook reloaded = app.waitForPage(exerBook.class);
        app.waitFor(() -> reloaded.dataLoaded, 10000);
        assertTrue(ExerciseSteps.texts(reloaded).contains("您的错题本共13题。其中："));
    }
}
