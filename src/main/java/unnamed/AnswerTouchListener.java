/*
 * Handles touches on the on-screen keypad of an exerType14 fill-in exercise, editing the current
 * question's input string in place. A press swaps the key's background to a pressed drawable, and
 * release or cancel restores it and applies the key. Letter keys write into the first "_" of input
 * and store that index in hintLevel, while the delete key walks hintLevel back through the blanks
 * of pattern, so both keys share that position. After each edit the question text is redrawn as
 * HTML from highlight(0). While the exercise has no current question, touches are consumed without
 * any effect.
 */
package unnamed;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType14;

public final class AnswerTouchListener implements View.OnTouchListener {
    // 0: control buttons (delete / clear / confirm); any other value: letter keys
    public final int mode;
    /**
     * Exercise whose currentQuestion, questionText and activity sounds each touch reads and
     * updates.
     */
    public final exerType14 exercise;

    public AnswerTouchListener(exerType14 exertype14, int i) {
        this.mode = i;
        this.exercise = exertype14;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches return true, so every touch is consumed whatever the key does.
        switch (this.mode) {
            case 0:
                exerType14 exertype14 = this.exercise;
                // Without a current question the touch is swallowed with no visual change.
                if (exertype14.currentQuestion != null) {
                    // Action 0 is ACTION_DOWN, and 1 (ACTION_UP) and 3 (ACTION_CANCEL) both
                    // restore the background and run the key, so a cancelled press still acts.
                    if (motionEvent.getAction() == 0) {
                        view.setBackgroundResource(R.drawable.gradual_primary_d);
                    } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                        view.setBackgroundResource(R.drawable.gradual_primary);
                        // The button's own label picks the command, so a control button whose
                        // label matches none of the three cases only changes its background.
                        String charSequence = ((Button) view).getText().toString();
                        switch (charSequence) {
                            case "删除":
                                exertype14.activity.playClickSound();
                                AnswerHighlighter answerHighlighter = exertype14.currentQuestion;
                                int i = answerHighlighter.hintLevel;
                                // hintLevel -1 means no filled blank is recorded, so delete then
                                // only plays the click sound.
                                if (i >= 0) {
                                    AnswerHighlighter answerHighlighter2 = exertype14.currentQuestion;
                                    // Puts "_" back at hintLevel, then moves hintLevel to the
                                    // previous blank in pattern. Example: pattern "a_b_", input
                                    // "axby", hintLevel 3 gives input "axb_" and hintLevel 1. A
                                    // second delete gives "a_b_" and -1.
                                    String substring = answerHighlighter2.input.substring(0, answerHighlighter2.hintLevel);
                                    AnswerHighlighter answerHighlighter3 = exertype14.currentQuestion;
                                    answerHighlighter.input = substring + "_" + answerHighlighter3.input.substring(answerHighlighter3.hintLevel + 1);
                                    exertype14.questionText.setText(Html.fromHtml(exertype14.currentQuestion.highlight(0)));
                                    AnswerHighlighter answerHighlighter4 = exertype14.currentQuestion;
                                    exertype14.currentQuestion.hintLevel = answerHighlighter4.pattern.substring(0, answerHighlighter4.hintLevel).lastIndexOf("_");
                                    break;
                                }
                                break;
                            case "清空":
                                exertype14.activity.playClickSound();
                                AnswerHighlighter answerHighlighter5 = exertype14.currentQuestion;
                                // Clearing restores every blank by copying pattern back into input
                                // and sets hintLevel to -1, so a following delete changes nothing.
                                answerHighlighter5.hintLevel = -1;
                                answerHighlighter5.input = answerHighlighter5.pattern;
                                exertype14.questionText.setText(Html.fromHtml(answerHighlighter5.highlight(0)));
                                break;
                            case "确定":
                                // Confirm hands the answer to showAnswerResult without a click
                                // sound and leaves input unchanged.
                                exerType14.showAnswerResult(exertype14, true);
                                break;
                        }
                    }
                }
                return true;
            default:
                exerType14 exertype142 = this.exercise;
                if (exertype142.currentQuestion != null) {
                    if (motionEvent.getAction() == 0) {
                        view.setBackgroundResource(R.drawable.gradual_accent_d);
                    } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                        view.setBackgroundResource(R.drawable.gradual_accent);
                        // A letter fills the first remaining blank and records its index for a
                        // later delete. With no blank left, the key is rejected and the input
                        // stays as it is.
                        int indexOf = exertype142.currentQuestion.input.indexOf("_");
                        if (indexOf >= 0) {
                            exertype142.activity.playClickSound();
                            // The key's text replaces the single "_" whole, so a label longer than
                            // one character makes input longer than pattern.
                            String charSequence2 = ((TextView) view).getText().toString();
                            AnswerHighlighter answerHighlighter6 = exertype142.currentQuestion;
                            answerHighlighter6.hintLevel = indexOf;
                            answerHighlighter6.input = exertype142.currentQuestion.input.substring(0, indexOf) + charSequence2 + exertype142.currentQuestion.input.substring(indexOf + 1);
                            exertype142.questionText.setText(Html.fromHtml(exertype142.currentQuestion.highlight(0)));
                        } else {
                            exertype142.activity.playWrongSound();
                        }
                    }
                }
                return true;
        }
    }
}
