/*
 * On click, builds a popup menu on the clicked view that lists the titles of the host unit's
 * exercises, and hands item selection to a PopupItemClickListener.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class UnitMenuClickListener implements View.OnClickListener {
    public final exerType2 host;

    public UnitMenuClickListener(exerType2 exer2) {
        this.host = exer2;
    }

    @Override
    public void onClick(View anchor) {
        // With no exercise list the click does nothing, not even the click sound.
        if (this.host.unitInfo.m_exerlist == null) {
            return;
        }
        this.host.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(this.host.activity, anchor);
        Menu menu = popupMenu.getMenu();
        int size = this.host.unitInfo.m_exerlist.size();
        for (int i = 0; i < size; i++) {
            ExerData exerciseItem = this.host.unitInfo.m_exerlist.get(i);
            // Item IDs start at 1 while the order is the list index, so the exercise at index 2
            // gets ID 3 and order 2; no item gets ID 0.
            menu.add(0, i + 1, i, exerciseItem.title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 8));
        popupMenu.show();
    }
}
