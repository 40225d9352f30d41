package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * Opens a popup menu listing the exercises of the unit; picking one opens it. kind is the branch of
 * PopupItemClickListener that belongs to the exercise screen (4 exerType11, 6 exerType15,
 * 10 exerType4, 11 exerType5, 14 exerType8); that branch casts this listener back to its screen.
 */
public final class MenuClickListener3<T extends MainFragment> implements View.OnClickListener {
    public final T exercise;
    public final BookInfo.UnitInfo unitInfo;
    public final int kind;

    public MenuClickListener3(T exercise, BookInfo.UnitInfo unitInfo, int kind) {
        this.exercise = exercise;
        this.unitInfo = unitInfo;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A unit without an exercise list shows no menu and plays no sound; an empty list still
        // opens an empty menu.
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
        // kind must be one of the branches listed above, or no exercise screen handles the pick.
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, kind));
        popupMenu.show();
    }
}
