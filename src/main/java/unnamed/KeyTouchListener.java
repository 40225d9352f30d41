/*
 * Touch handler for the on-screen keys of a fill-in exercise. It acts on the blank slot at the
 * exercise's selectedIndex. Mode 0 serves the control keys, whose labels delete the last
 * character, clear the slot or check the answers. Any other mode appends the key's label to the
 * slot. Both modes swap to a pressed background on touch-down and restore it on release, and
 * always consume the event.
 */
package unnamed;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;

public final class KeyTouchListener implements View.OnTouchListener {
    public final int mode;
    public final exerType11 exercise;

    public KeyTouchListener(exerType11 exercise, int mode) {
        this.mode = mode;
        this.exercise = exercise;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                // Touches are still consumed but do nothing unless selectedIndex points inside
                // blankViews.
                if (this.exercise.blankViews != null && this.exercise.selectedIndex >= 0 && this.exercise.selectedIndex < this.exercise.blankViews.size()) {
                    BlankSlot view = (BlankSlot) this.exercise.blankViews.get(this.exercise.selectedIndex);
                    // Action 0 is ACTION_DOWN. Actions 1 and 3 below are ACTION_UP and
                    // ACTION_CANCEL, so a cancelled press still triggers the key.
                    if (event.getAction() == 0) {
                        v.setBackgroundResource(R.drawable.gradual_primary_d);
                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                        v.setBackgroundResource(R.drawable.gradual_primary);
                        String text = ((Button) v).getText().toString();

                        int choice;
                        // The label is mapped to a code: the clear label gives 1, delete gives 0
                        // and confirm gives 2. Any other label gives -1, which only restores the
                        // background.
                        switch (text) {
                            case "清空":
                                choice = 1;
                                break;
                            case "删除":
                                choice = 0;
                                break;
                            case "确定":
                                choice = 2;
                                break;
                            default:
                                choice = -1;
                        }
                        switch (choice) {
                            case 0:
                                exercise.activity.playClickSound();
                                String nowString = view.textView.getText().toString();
                                if (nowString.length() > 0) {
                                    view.textView.setTextColor(this.exercise.getResources().getColor(R.color.colorBlack));
                                    // Deleting drops one character and wraps the rest in bold HTML
                                    // again. An empty slot is left unchanged, although the click
                                    // sound still plays.
                                    nowString = nowString.substring(0, nowString.length() - 1);
                                    view.textView.setText(Html.fromHtml("<b>" + nowString + "</b>"));
                                    break;
                                }
                                break;
                            case 1:
                                exercise.activity.playClickSound();
                                view.textView.setText("");
                                // Clearing also resets the text color to black, replacing any
                                // other color set on the slot.
                                view.textView.setTextColor(this.exercise.getResources().getColor(R.color.colorBlack));
                                break;
                            case 2:
                                // defaultIndex is static, so it is reset for every exerType11
                                // instance before the answers are checked.
                                exerType11.defaultIndex = -1;
                                exerType11.checkAnswers(this.exercise, true);
                                break;
                        }
                    }
                }
                return true;
            default:
                if (this.exercise.blankViews != null && this.exercise.selectedIndex >= 0 && this.exercise.selectedIndex < this.exercise.blankViews.size()) {
                    BlankSlot view2 = (BlankSlot) this.exercise.blankViews.get(this.exercise.selectedIndex);
                    if (event.getAction() == 0) {
                        v.setBackgroundResource(R.drawable.gradual_accent_d);
                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                        v.setBackgroundResource(R.drawable.gradual_accent);
                        // Here v is read as a TextView, so the appended text is whatever label the
                        // key shows.
                        String text2 = ((TextView) v).getText().toString();
                        String nowString2 = view2.textView.getText().toString();
                        // Text grows to at most longestLength + 2 characters, e.g. longestLength 3
                        // allows 5. Further keys play the error sound.
                        if (nowString2.length() < view2.longestLength + 2) {
                            this.exercise.activity.playClickSound();
                            // Reading the text back with toString drops the bold tags, so they do
                            // not pile up across key presses.
                            view2.textView.setText(Html.fromHtml("<b>" + (nowString2 + text2) + "</b>"));
                        } else {
                            this.exercise.activity.playWrongSound();
                        }
                    }
                }
                return true;
        }
    }
}
