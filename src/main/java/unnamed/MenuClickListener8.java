package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType9;

public final class MenuClickListener8 implements View.OnClickListener {
    public final exerType9 exercise;

    public MenuClickListener8(exerType9 type9) {
        this.exercise = type9;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        exerType9 type9 = this.exercise;
        // Without an exercise list the click is ignored, and loading is not hidden.
        if (type9.unitInfo.m_exerlist == null) {
            return;
        }
        type9.activity.hideLoading();
        PopupMenu popupMenu = new PopupMenu(type9.activity, view);
        Menu menu = popupMenu.getMenu();
        int size = type9.unitInfo.m_exerlist.size();
        for (int i = 0; i < size; i++) {
            ExerciseItem exerciseItem = type9.unitInfo.m_exerlist.get(i);
            int i2 = i + 1;
            // The id is position + 1 and the order is the position. For example, the third
            // exercise gets id 3 and order 2.
            menu.add(0, i2, i, exerciseItem.summary);
        }
        popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(this, 15));
        popupMenu.show();
    }
}
