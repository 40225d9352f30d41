/*
 * Shows a popup menu that lists the unit's exercises by title when the bound view is clicked.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType9;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class MenuClickListener8 implements View.OnClickListener {
    public final exerType9 exercise;

    public MenuClickListener8(exerType9 type9) {
        this.exercise = type9;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        exerType9 type9 = this.exercise;
        // Without an exercise list the click is ignored, and no click sound plays.
        if (type9.unitInfo.m_exerlist == null) {
            return;
        }
        type9.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(type9.activity, view);
        Menu menu = popupMenu.getMenu();
        int size = type9.unitInfo.m_exerlist.size();
        for (int i = 0; i < size; i++) {
            ExerData exerciseItem = type9.unitInfo.m_exerlist.get(i);
            // Item ids are 1-based, so the first exercise gets id 1, while the sort order stays
            // 0-based; no item gets id 0.
            int i2 = i + 1;
            menu.add(0, i2, i, exerciseItem.title);
        }
        // Item clicks go to a PopupItemClickListener built from this listener and the code 15.
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 15));
        popupMenu.show();
    }
}
