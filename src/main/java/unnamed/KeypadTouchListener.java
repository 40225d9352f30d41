/*
 * Handles touches on the listening exercise's answer keypads and edits the answer of the item
 * currently selected in listeningMain. The mode picks the keypad: 0 for function keys (delete,
 * clear, confirm), 1 for digit keys that append to the selected item's text, and any other value
 * for choice buttons that also select their item. Every mode reads main.selectedItem,
 * main.answered and DataSave.listening_exercise_state, shows a pressed background on touch-down
 * and performs its action on release.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.userdata.DataSave;

public final class KeypadTouchListener implements View.OnTouchListener {

    public KeypadTouchListener(listeningMain main, int mode) {
        this.mode = mode;
        this.main = main;
    }

    public final int mode;
    public final listeningMain main;

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (mode) {
            case 0: // 功能键
                if (main.selectedItem == null) {
                    return true;
                } else if (DataSave.listening_exercise_state == 10 || (DataSave.listening_exercise_state == 0 && main.answered)) {
                    return false;
                }
                // The key's action runs on UP or CANCEL, so a cancelled gesture still triggers it.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_yellow_d);
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.gradual_yellow);
                    Button btn = (Button) v;
                    String output = btn.getText().toString();
                    // Dispatches on the button's label; any other label only restores the
                    // background.
                    switch (output) {
                        case "删除":
                            if (main.selectedItem.view == null) {
                                break;
                            }
                            main.activity.playClickSound();
                            String sted = main.selectedItem.view.getText().toString();
                            // Removes the last character, so "12" becomes "1"; empty text is left
                            // as it is.
                            if (sted.length() > 0) {
                                String str = sted.substring(0,sted.length() - 1);
                                main.selectedItem.view.setText(str);
                            }
                            break;
                        case "清空":
                            if (main.selectedItem.view == null) {
                                break;
                            }
                            main.activity.playClickSound();
                            main.selectedItem.view.setText("");
                            break;
                        case "确认":
                            main.activity.playClickSound();
                            listeningMain.submitAnswers(main);
                            // Marked answered after submitting, so later presses return false in
                            // exam mode (state 0).
                            main.answered = true;
                            break;
                    }
                }
                return true;
            case 1: // 数字键盘
                if (main.selectedItem == null || main.selectedItem.view == null) {
                    return true;
                } else if (DataSave.listening_exercise_state == 10 || (DataSave.listening_exercise_state == 0 && main.answered)) {
                    return false;
                }
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.gradual_blue);
                    TextView tv = (TextView) v;
                    String str = tv.getText().toString();
                    String sted = main.selectedItem.view.getText().toString();
                    // Caps the text at key length + 3: with a two-character key and one-character
                    // labels, presses append until the text has five characters, after which only
                    // the wrong sound plays.
                    if (sted.length() < main.selectedItem.key.length() + 3) {
                        main.activity.playClickSound();
                        main.selectedItem.view.setText(sted + str);
                    } else {
                        main.activity.playWrongSound();
                    }
                }
                return true;
            default: // 选择题键盘
                LinearLayout container = (LinearLayout) v.getParent();
                // Choice buttons sit in a LinearLayout whose tag holds their TextItem; that item
                // becomes the selection before the lock check, so even a locked touch changes
                // main.selectedItem.
                if (container == null || (main.selectedItem = (TextItem) container.getTag()) == null) {
                    return true;
                } else if (DataSave.listening_exercise_state == 10 || (DataSave.listening_exercise_state == 0 && main.answered)) {
                    return false;
                }
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    TextView view;
                    // The button's tag is its option index, turned into a letter counted from 'A',
                    // so index 2 stores "C".
                    int sel = (int) v.getTag();
                    main.selectedItem.text = "" + (char) (sel + 65);
                    int size = main.getResources().getDimensionPixelSize(R.dimen.App_size_dp20);
                    int height = main.getResources().getDimensionPixelSize(R.dimen.App_size_dp32);
                    // The same drawable, sized from the two dimension resources, goes on the left
                    // and right of every option; if it is missing, both sides are cleared.
                    Drawable drawable = ContextCompat.getDrawable(main.activity, R.drawable.shape_none);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, height);
                    }
                    // The spans list is indexed like the option tags: the entry at sel gets the
                    // highlighted background and all others get the plain one.
                    for (int i = 0; i < main.selectedItem.spans.size(); i++) {
                        view = (TextView) main.selectedItem.spans.get(i);
                        if (i != sel) {
                            view.setBackgroundResource(R.drawable.gradual_blue);
                        } else {
                            view.setBackgroundResource(R.drawable.gradual_lblue);
                        }
                        view.setCompoundDrawablePadding(0);
                        view.setCompoundDrawables(drawable, null, drawable, null);
                    }
                }
                return true;
        }
    }
}
