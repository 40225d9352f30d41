/*
 * Builds the dialog from dialog_dtchoice and creates a UnitDialogHolder that the given listener
 * also points to. The four word-type boxes toggle bits of holder.wordType, and the five buttons
 * share that listener, each tagged with its mode index.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;

/**
 * Opened from the dictation unit list: picks what to dictate (text or words, on paper or online)
 * and, for words, which word types. All types start checked.
 */
public final class ChoiceDialog {
    public final Dialog dialog;
    public final View contentView;
    public final UnitDialogHolder holder;

    public ChoiceDialog(MainActivity activity, UnitClickListener listener) {
        this.contentView = View.inflate(activity, R.layout.dialog_dtchoice, null);
        this.dialog = new Dialog(activity, R.style.DialogTools);
        this.holder = new UnitDialogHolder(dialog, listener);
        // The holder is handed to the listener before any button is wired, so a button click
        // always finds it set.
        listener.holder = holder;
        // The value 15 sets all four bits to match the boxes, which all start checked. Box i
        // toggles bit 1<<i, so cbType3 is bit value 4 and cbType5 is bit value 8. Unchecking
        // cbType1 leaves 13.
        holder.wordType = 15;
        int[] boxes = {R.id.cbType0, R.id.cbType1, R.id.cbType3, R.id.cbType5};
        for (int i = 0; i < boxes.length; i++) {
            final int bit = 1 << i;
            CheckBox box = contentView.findViewById(boxes[i]);
            box.setChecked(true);
            box.setOnCheckedChangeListener((buttonView, isChecked) ->
                    holder.wordType = isChecked ? (holder.wordType | bit) : (holder.wordType & ~bit));
        }
        int[] buttons = {R.id.btCancel, R.id.btTextPaper, R.id.btTextOnline, R.id.btWordPaper, R.id.btWordOnline};
        for (int mode = 0; mode < buttons.length; mode++) {
            View button = contentView.findViewById(buttons[mode]);
            // Tags are 0 cancel, 1 text paper, 2 text online, 3 word paper and 4 word online. With
            // one shared listener, the tag is what tells the buttons apart.
            button.setTag(mode);
            button.setOnClickListener(listener);
        }
        dialog.setOnDismissListener(new DismissListener(5, holder));
    }
}
