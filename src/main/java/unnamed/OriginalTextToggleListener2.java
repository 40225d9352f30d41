package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;

/**
 * The "看原文"/"关原文" button of online text dictation: shows or hides the sentences' Chinese in the
 * list (DtTextOnline.isActive, read by the list adapter).
 */
public final class OriginalTextToggleListener2 implements View.OnClickListener {
    public final DtTextOnline owner;
    public final Button toggleButton;

    public OriginalTextToggleListener2(DtTextOnline owner, Button toggleButton) {
        this.owner = owner;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        // The label holds the state: "看原文" means hidden, so a click shows the Chinese and
        // relabels. Any other label is treated as shown.
        if (toggleButton.getText().toString().equals("看原文")) {
            toggleButton.setText("关原文");
            owner.isActive = true;
        } else {
            toggleButton.setText("看原文");
            owner.isActive = false;
        }
        // The adapter may be null before the list loads; the flag still changes and takes effect
        // on the next bind.
        BaseAdapter adapter = owner.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
