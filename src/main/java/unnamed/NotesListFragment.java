package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * Menu button of a unit's only note: a popup of the units that have notes; the chosen one
 * (PopupItemClickListener kind 17) becomes the current unit and its notes open.
 */
public final class NotesListFragment implements View.OnClickListener {
    public final notesMain mainFragment;

    public NotesListFragment(notesMain notes) {
        this.mainFragment = notes;
    }

    @Override
    public void onClick(View view) {
        // No second popup opens while one is shown, and nothing opens before the studying unit
        // list is loaded.
        if (mainFragment.popupWindow != null || MainApp.adController.m_Studyingunitlist == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(mainFragment.activity, view);
        Menu menu = popupMenu.getMenu();
        for (int index = 0; index < MainApp.adController.m_Studyingunitlist.size(); index++) {
            BookInfo.UnitInfo unitInfo = MainApp.adController.m_Studyingunitlist.get(index);
            // Item ids are the list index plus one (unit 0 gets id 1), and the menu order matches
            // the list order.
            MenuItem menuItem = menu.add(0, index + 1, index, unitInfo.fullName);
            // Locked units are listed but cannot be picked.
            if (unitInfo.userType <= 0) {
                menuItem.setEnabled(false);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 17));
        popupMenu.show();
    }
}
