/*
 * When the unit has an exercise list, plays a click sound and shows a popup menu of the exercises
 * by title. Selections go to a PopupItemClickListener of kind 9.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType3;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class ExerciseMenuClickListener implements View.OnClickListener {
    public final exerType3 exerciseType;

    public ExerciseMenuClickListener(exerType3 exerType3) {
        this.exerciseType = exerType3;
    }

    @Override
    public void onClick(View view) {
        // A null list shows nothing and plays no sound, while an empty list still shows an empty
        // popup.
        if (this.exerciseType.unitInfo.m_exerlist != null) {
            this.exerciseType.activity.playClickSound();
            PopupMenu popupMenu = new PopupMenu(this.exerciseType.activity, view);
            Menu menu = popupMenu.getMenu();
            int size = this.exerciseType.unitInfo.m_exerlist.size();
            for (int i = 0; i < size; i++) {
                ExerData exerciseItem = this.exerciseType.unitInfo.m_exerlist.get(i);
                // An item ID is its list index plus one and its order is the index, so the third
                // exercise gets ID 3 and order 2.
                menu.add(0, i + 1, i, exerciseItem.title);
            }
            popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 9));
            popupMenu.show();
        }
    }
}
