/*
 * Click handler that lists the unit's exercises in a popup menu anchored on the clicked view and
 * passes selections to a PopupItemClickListener.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType14;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class UnitPopupClickListener implements View.OnClickListener {

    public final exerType14 type;

    public UnitPopupClickListener(exerType14 type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        exerType14 type = this.type;

        BookInfo.UnitInfo unitInfo = type.unitInfo;
        // A unit with no exercise list does nothing, not even the click sound.
        if (unitInfo.m_exerlist == null) {
            return;
        }

        type.activity.playClickSound();


        PopupMenu popupMenu = new PopupMenu(type.activity, v);
        Menu menu = popupMenu.getMenu();

        for (int i = 0, size = unitInfo.m_exerlist.size(); i < size; i++) {
            ExerData info = unitInfo.m_exerlist.get(i);

            // Item id is the index plus one and order is the index, so the first exercise has id 1
            // and order 0.
            menu.add(0, i + 1, i, info.title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 5));
        popupMenu.show();
    }
}
