package com.nordetor.mjczyytbx;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerFinish;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;
import com.nordetor.mjczyytbx.columns.exercise.exerUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.robolectric.RuntimeEnvironment;

import unnamed.BlankSlot;
import unnamed.MainFragment;

/**
 * What a learner does on the exercise screens (jobs 7 and 8): opens a unit's exercise, answers
 * on each type's own controls (option touches, word drags, letter keys, the microphone), steps
 * on with 继续 and reads the report's marks. Exercises are named by their ids in
 * stubs/data/exercise.json (unit 101: 10101 choice ... 10116 cloze); the unit's order is random.
 */
final class ExerciseSteps {
    final AppDriver app;

    ExerciseSteps(AppDriver app) {
        this.app = app;
    }

    /** From the home grid's 同步练习 to the first unit's start screen, loaded. */
    exerStart openUnit() {
        app.openHomeItem("同步练习");
        exerUnit units = app.waitForPage(exerUnit.class);
        // Row 0 is the first unit.
        app.tapRow(units.getView().findViewById(R.id.lvUnitlist), 0);
        exerStart start = app.waitForPage(exerStart.class);
        Button go = start.getView().findViewById(R.id.btStart);
        // The start button is enabled only once the unit is loaded.
        app.waitFor(go::isEnabled, 10000);
        return start;
    }

    /** Taps 开始练习, then answers each exercise as given and taps 继续/结束, up to the report. */
    exerFinish walk(BiConsumer<MainFragment, ExerData> answer) {
        app.click(app.page().getView().findViewById(R.id.btStart));
        return stepThrough(answer);
    }

    /**
     * Answers the page shown now and steps on until the report; each exercise's page must move on,
     * or next() waits out its 10000 ms.
     */
    exerFinish stepThrough(BiConsumer<MainFragment, ExerData> answer) {
        while (!(app.page() instanceof exerFinish)) {
            MainFragment page = app.page();
            answer.accept(page, current());
            next(page);
        }
        return (exerFinish) app.page();
    }

    /**
     * The exercise on screen is the current unit's entry at StudyingIndex, so it must be read
     * before next() moves on.
     */
    static ExerData current() {
        BookInfo.UnitInfo unit = MainApp.adController.m_CurrentUnit;
        return unit.m_exerlist.get(unit.StudyingIndex);
    }

    void next(MainFragment page) {
        app.click(page.getView().findViewById(R.id.btNxt));
        // The new page's view must exist too, since the next answer looks up views in it.
        app.waitFor(() -> app.page() != page && app.page().getView() != null, 10000);
    }

    // ---- answering

    /** Touches option i (choice, listening choice: a text; picture choice: a picture). */
    void pick(MainFragment page, int i) {
        View root = page.getView();
        ViewGroup items = root.findViewById(R.id.llItems);
        // A text list has llItems; without it the options are a grid of two per row, so i = 3 is
        // row 1, column 1.
        if (items != null) {
            app.touch(items.getChildAt(i));
        } else {
            ViewGroup rows = root.findViewById(R.id.llQuestions);
            app.touch(((ViewGroup) rows.getChildAt(i / 2)).getChildAt(i % 2));
        }
    }

    /** Touches option i of question q (reading, cloze). */
    void pick(MainFragment page, int q, int i) {
        ViewGroup questions = page.getView().findViewById(R.id.llQuestions);
        for (int c = 0; c < questions.getChildCount(); c++) {
            // Only LinearLayout children count as questions; q drops at each one until the q-th
            // (from 0). A q past the last touches nothing and does not fail.
            if (questions.getChildAt(c) instanceof LinearLayout && q-- == 0) {
                app.touch(((ViewGroup) questions.getChildAt(c)).getChildAt(i));
                return;
            }
        }
    }

    /** Drags the word from the word bank into blank i (sorting, matching, picture matching). */
    void drop(MainFragment page, String word, int i) {
        ViewGroup bank = page.getView().findViewById(R.id.wwAnswer);
        // Spaces and one trailing . ? ! or , are dropped, as the tiles show the bare word:
        // "Cindy." is matched as "Cindy".
        String bare = word.trim().replaceAll("[.?!,]$", "");
        for (int c = 0; c < bank.getChildCount(); c++) {
            TextView tile = (TextView) bank.getChildAt(c);
            // Hidden tiles are skipped.
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(bare)) {
                // The screen takes drags once it is laid out (it measures its drag layer then).
                TextView target = blank(page, i);
                app.waitFor(() -> tile.isLaidOut() && target.isLaidOut(), 5000);
                app.step();
                app.drag(tile, target);
                app.step();
                return;
            }
        }
        // No visible tile matched; the message lists what the bank shows.
        throw new AssertionError("no word " + word + " in " + AppDriver.visibleTexts(bank));
    }

    /**
     * Types 5 and 6 keep their own lists of blanks; every other drag type uses the children of
     * wwQuestion.
     */
    static TextView blank(MainFragment page, int i) {
        if (page instanceof exerType5) {
            return (TextView) ((exerType5) page).blankViews.get(i);
        }
        if (page instanceof exerType6) {
            return ((exerType6) page).questionViews.get(i);
        }
        return (TextView) ((ViewGroup) page.getView().findViewById(R.id.wwQuestion)).getChildAt(i);
    }

    /** Selects blank i of a fill-in sentence (types 9, 11, 13) and types on its keys. */
    void fill(MainFragment page, int i, String text) {
        // A page that is not exerType9 is cast to exerType11, so any other class fails with
        // ClassCastException.
        ArrayList<?> slots = page instanceof exerType9 ? ((exerType9) page).blankViews : ((exerType11) page).blankViews;
        app.click(((BlankSlot) slots.get(i)).textView);
        type(page, text);
    }

    /** Types on the screen's letter keys. */
    void type(MainFragment page, String text) {
        app.typeKeys(page.getView().findViewById(R.id.llLetters), text);
    }

    /** The confirm button (确认/确定), which acts on touches. */
    void confirm(MainFragment page) {
        app.touch(page.getView().findViewById(R.id.btOK));
    }

    /** Reads into the microphone (a steady voice, or silence) and waits for the score. */
    void speak(MainFragment page, ExerData ex, int amplitude) {
        // The permission is granted before the record button is touched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Microphone.install(amplitude);
        app.click(page.getView().findViewById(R.id.rlRecord));
        // The wait ends when score5 is at least 0 and the score text is filled in, within 30000
        // ms.
        app.waitFor(() -> ex.score5 >= 0 && ((TextView) page.getView().findViewById(R.id.tvScore)).getText().length() > 0, 30000);
    }

    /** The right answer, given on the exercise's own controls. */
    void answerRight(MainFragment page, ExerData ex) {
        switch (ex.qtype) {
            case 1:
            case 4:
                // For these types the answer is the option's index.
                pick(page, Integer.parseInt(ex.answer));
                break;
            case 2:
                // Only the index before the first '^' is used; an answer with no '^' makes
                // substring throw.
                pick(page, Integer.parseInt(ex.answer.substring(0, ex.answer.indexOf('^'))));
                break;
            case 3:
            case 5:
            case 6: {
                // Words are '^'-separated, in blank order; word i goes to blank i.
                String[] words = ex.answer.split("\\^");
                for (int i = 0; i < words.length; i++) {
                    drop(page, words[i], i);
                }
                confirm(page);
                break;
            }
            case 7:
                // '/' separates accepted answers; the first is typed.
                type(page, ex.answer.split("/")[0]);
                confirm(page);
                break;
            case 8:
                // 8000 is the amplitude for a steady voice; silence is the other case.
                speak(page, ex, 8000);
                break;
            case 9:
            case 11:
            case 13: {
                // The first '/' alternative of the whole answer, then one '^' part per blank.
                String[] parts = ex.answer.split("/")[0].split("\\^");
                for (int i = 0; i < parts.length; i++) {
                    fill(page, i, parts[i].split("/")[0]);
                }
                confirm(page);
                break;
            }
            case 14:
                // Question and answer line up character by character; the letter at each '_' is
                // typed, so "n_me" with "name" types "a".
                for (int i = 0; i < ex.question.length(); i++) {
                    if (ex.question.charAt(i) == '_') {
                        type(page, ex.answer.substring(i, i + 1));
                    }
                }
                confirm(page);
                break;
            case 15:
            case 16: {
                // One option index per question, '^'-separated.
                String[] keys = ex.answer.split("\\^");
                for (int q = 0; q < keys.length; q++) {
                    pick(page, q, Integer.parseInt(keys[q]));
                }
                confirm(page);
                break;
            }
            default:
                throw new AssertionError("no screen for type " + ex.qtype);
        }
    }

    // ---- the report and what the stand-in kept

    /** The report's mark of each exercise, by id: "right", "wrong" or "none" (unanswered). */
    static Map<Integer, String> marks(exerFinish report) {
        Map<Integer, String> out = new java.util.TreeMap<>();
        List<TextView> items = new ArrayList<>();
        ViewGroup rows = report.getView().findViewById(R.id.llResult);
        for (int r = 0; r < rows.getChildCount(); r++) {
            if (rows.getChildAt(r) instanceof LinearLayout) {
                ViewGroup row = (ViewGroup) rows.getChildAt(r);
                // c starts at 1: the first child of each row is not a mark.
                for (int c = 1; c < row.getChildCount(); c++) {
                    items.add((TextView) row.getChildAt(c));
                }
            }
        }
        List<ExerData> list = report.unitInfo.m_exerlist;
        // Marks are matched to m_exerlist by position, so the report must show them in list order;
        // an unknown background gives "?".
        for (int i = 0; i < items.size(); i++) {
            int res = shadowOf(items.get(i).getBackground()).getCreatedFromResId();
            out.put(list.get(i)._id, res == R.drawable.shape_oval_right ? "right" : res == R.drawable.shape_oval_wrong ? "wrong"
                    : res == R.drawable.shape_oval_gray ? "none" : "?");
        }
        return out;
    }

    static String score(exerFinish report) {
        return ((TextView) report.getView().findViewById(R.id.tvScore)).getText() + " "
                + ((TextView) report.getView().findViewById(R.id.tvRightrate)).getText();
    }

    /** The stars the stand-in keeps for each exercise of the unit's last exercise, by id. */
    Map<Integer, Object> keptStars(int unitId) {
        Map<Integer, Object> out = new java.util.TreeMap<>();
        for (Object o : app.backend.accounts.get(MainApp.appConfig.m_UserID).list("exerresults:" + unitId)) {
            // Maps each exercise id to the score5 kept for it; a repeated id keeps the last one.
            out.put((Integer) ((Map<?, ?>) o).get("exerid"), ((Map<?, ?>) o).get("score5"));
        }
        return out;
    }

    List<Object> kept(String list) {
        return app.backend.accounts.get(MainApp.appConfig.m_UserID).list(list);
    }

    static List<String> texts(MainFragment page) {
        return AppDriver.visibleTexts(page.getView());
    }

    static ListView unitList(MainFragment page) {
        return page.getView().findViewById(R.id.lvUnitlist);
    }
}
