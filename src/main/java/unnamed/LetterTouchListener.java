/*
 * Handles touches on the keys of a letter-filling exercise, editing the text of the currently
 * selected blank. Both modes act only while blankViews is non-null and selectedIndex lies within
 * it. They show a pressed background on ACTION_DOWN, restore it on ACTION_UP or ACTION_CANCEL, and
 * do their work then. Mode 0 maps a button label to delete-last, clear or check; other modes
 * append the key's text up to a length limit. onTouch always returns true, so the touch is
 * consumed and no click listener on the view fires.
 */
package unnamed;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;

import java.util.ArrayList;

public final class LetterTouchListener implements View.OnTouchListener {
    // 0: delete/clear/confirm buttons, otherwise letter keys.
    public final int mode;
    public final exerType9 exercise;

    public LetterTouchListener(exerType9 exercise, int mode) {
        this.mode = mode;
        this.exercise = exercise;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Starts at 2, the check code kept for the confirm label. The delete and clear labels
        // overwrite it with 0 or 1, and any other label gives -1, which matches no case and does
        // nothing.
        int buttonCode = 2;
        exerType9 exercise = this.exercise;
        switch (mode) {
            case 0: {
                ArrayList letters = exercise.blankViews;
                if (letters != null) {
                    int index = exercise.selectedIndex;
                    if (index >= 0 && index < letters.size()) {
                        BlankSlot slot = (BlankSlot) exercise.blankViews.get(exercise.selectedIndex);
                        // ACTION_DOWN only swaps to the pressed background; the edit happens on
                        // release or cancel, so a cancelled touch still applies the key.
                        if (event.getAction() == 0) {
                            view.setBackgroundResource(R.drawable.gradual_primary_d);
                        } else if (event.getAction() == 1 || event.getAction() == 3) {
                            view.setBackgroundResource(R.drawable.gradual_primary);
                            String text = ((Button) view).getText().toString();
                            // Labels are matched exactly, so a key whose text differs even by
                            // spacing gets -1 and is ignored.
                            switch (text) {
                                case "删除":
                                    buttonCode = 0;
                                    break;
                                case "清空":
                                    buttonCode = 1;
                                    break;
                                case "确定":
                                    break;
                                default:
                                    buttonCode = -1;
                                    break;
                            }
                            switch (buttonCode) {
                                case 0: {
                                    exercise.activity.playClickSound();
                                    String current = slot.textView.getText().toString();
                                    if (current.length() > 0) {
                                        // Deleting from an empty slot does nothing; otherwise the
                                        // last character is dropped, the text is rewrapped in bold
                                        // and the colour is reset to black.
                                        String updated = current.substring(0, current.length() - 1);
                                        slot.textView.setText(Html.fromHtml("<b>" + updated + "</b>"));
                                        slot.textView.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                                    }
                                    break;
                                }
                                case 1:
                                    exercise.activity.playClickSound();
                                    slot.textView.setText("");
                                    slot.textView.setTextColor(exercise.getResources().getColor(R.color.colorBlack));
                                    break;
                                case 2:
                                    // No click sound is played on this path before checkAnswers is
                                    // called with true.
                                    exerType9.checkAnswers(exercise, true);
                                    break;
                            }
                        }
                    }
                }
                return true;
            }
            default: {
                ArrayList letters = exercise.blankViews;
                if (letters != null) {
                    int index = exercise.selectedIndex;
                    if (index >= 0 && index < letters.size()) {
                        BlankSlot slot = (BlankSlot) exercise.blankViews.get(exercise.selectedIndex);
                        if (event.getAction() == 0) {
                            view.setBackgroundResource(R.drawable.gradual_accent_d);
                        } else if (event.getAction() == 1 || event.getAction() == 3) {
                            view.setBackgroundResource(R.drawable.gradual_accent);
                            String text = ((TextView) view).getText().toString();
                            String current = slot.textView.getText().toString();
                            // Appends while the length is below longestLength + 2. For example, with
                            // longestLength 5 and one-letter keys, the slot holds at most 7
                            // characters.
                            if (current.length() < slot.longestLength + 2) {
                                exercise.activity.playClickSound();
                                // The current text is read back with toString, which drops the
                                // bold span, then rebuilt as one bold HTML string with the key
                                // text appended.
                                String updated = current + text;
                                slot.textView.setText(Html.fromHtml("<b>" + updated + "</b>"));
                            } else {
                                // A full slot plays the wrong sound instead of appending.
                                exercise.activity.playWrongSound();
                            }
                        }
                    }
                }
                return true;
            }
        }
    }
}
