/*
 * On click, shows the key of the host's selected item as a short toast, and does nothing while no
 * item is selected.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.columns.listening.listeningMain;

public final class TipsClickListener implements View.OnClickListener {
    public final listeningMain mainActivity;

    public TipsClickListener(listeningMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        listeningMain mainActivity = this.mainActivity;
        TextItem item = mainActivity.selectedItem;
        if (item == null) {
            return;
        }
        Toast.makeText(mainActivity.activity, item.key, Toast.LENGTH_SHORT).show();
    }
}
