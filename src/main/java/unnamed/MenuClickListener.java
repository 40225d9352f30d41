/*
 * On click, plays the activity's click sound and shows a popup menu, anchored to the clicked view,
 * that lists the titles of the current unit's exercises. Selections go to a PopupItemClickListener
 * built from this listener. When the unit has no exercise list, nothing happens.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType16;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class MenuClickListener implements View.OnClickListener {

    public final exerType16 exercise;

    public MenuClickListener(exerType16 exer) {
        this.exercise = exer;
    }

    @Override
    public void onClick(View v) {
        exerType16 currentExercise = exercise;
        BookInfo.UnitInfo unitInfo = currentExercise.unitInfo;

        if (unitInfo.m_exerlist != null) {
            currentExercise.activity.playClickSound();

            PopupMenu popupMenu = new PopupMenu(currentExercise
                    .activity, v);
            Menu menu = popupMenu.getMenu();
            int limit = unitInfo.m_exerlist.size();

            // Item ids start at 1, the order follows the list position
            for (int i = 0; i < limit; i++) {
                ExerData exerciseItem = unitInfo.m_exerlist.get(i);
                // For example, the third exercise (i = 2) gets id 3 and order 2, so an item's id
                // minus one is its list index.
                menu.add(0, i + 1, i, exerciseItem.title);
            }
            popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this,7));
            popupMenu.show(); }

        else {
            return;
        }
    }
}
