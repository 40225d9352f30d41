package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * Opens a popup menu listing the exercises of the current unit; picking one opens it (kind 4 of
 * PopupItemClickListener).
 */
public final class MenuClickListener4 implements View.OnClickListener {
    public final exerType11 exercise;

    public MenuClickListener4(exerType11 exercise) {
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        BookInfo.UnitInfo unitInfo = exercise.unitInfo;
        if (unitInfo.m_exerlist == null) {
            return;
        }
        exercise.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(exercise.activity, view);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < unitInfo.m_exerlist.size(); i++) {
            // Item ids start at 1, so id minus one is the list index.
            menu.add(0, i + 1, i, unitInfo.m_exerlist.get(i).title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 4));
        popupMenu.show();
    }
}
