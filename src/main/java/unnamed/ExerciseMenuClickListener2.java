/*
 * Opens a popup menu under the clicked view that lists the title of each exercise in the
 * exercise's unit. Item clicks go to a PopupItemClickListener built with this listener and mode 3.
 * When the unit has no exercise list the click is ignored, and no click sound plays.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType1;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class ExerciseMenuClickListener2 implements View.OnClickListener {
    public final exerType1 exercise;

    public ExerciseMenuClickListener2(exerType1 exertype1) {
        this.exercise = exertype1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        exerType1 exertype1 = this.exercise;
        BookInfo.UnitInfo unitInfo = exertype1.unitInfo;
        if (unitInfo.m_exerlist == null) {
            return;
        }
        exertype1.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(exertype1.activity, view);
        Menu menu = popupMenu.getMenu();
        int size = unitInfo.m_exerlist.size();
        int i2 = 0;
        while (i2 < size) {
            ExerData exerciseItem = unitInfo.m_exerlist.get(i2);
            // i copies the position before i2 is bumped, so three exercises get ids 1, 2, 3 with
            // orders 0, 1, 2.
            int i = i2;
            i2++;
            // item ids start at 1, the order follows the list position
            menu.add(0, i2, i, exerciseItem.title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 3));
        popupMenu.show();
    }
}
