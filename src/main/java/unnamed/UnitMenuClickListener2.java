/*
 * Shows a popup menu anchored to the clicked view that lists the current unit's exercises. Item
 * selection is handed to a PopupItemClickListener built with this listener and 12.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.List;

/**
 * 点击时弹出本单元的练习列表菜单。
 **/
public final class UnitMenuClickListener2 implements View.OnClickListener {
    public final exerType6 exerType;

    public UnitMenuClickListener2(exerType6 exerType6) {
        this.exerType = exerType6;
    }

    @Override
    public void onClick(View view) {
        exerType6 exerType = this.exerType;
        BookInfo.UnitInfo unitInfo = exerType.unitInfo;
        List<ExerData> list = unitInfo.m_exerlist;
        // A unit without an exercise list gets neither the click sound nor a menu.
        if (list == null) {
            return;
        }

        exerType.activity.playClickSound();

        //创建PopupMenu对象
        PopupMenu popupMenu = new PopupMenu(exerType.activity, view);
        Menu menu = popupMenu.getMenu();

        //遍历练习列表，逐项添加菜单项。
        for (int i = 0, size = list.size(); i < size; i++) {
            // The items are read again through unitInfo.m_exerlist, the same list that was checked
            // above.
            ExerData item = unitInfo.m_exerlist.get(i);
            // Item ids start at 1, so id n maps to list index n-1, and the menu order follows the
            // list. For example, the third exercise gets id 3 and order 2.
            menu.add(0, i + 1, i, item.title);
        }
        //设置菜单的点击事件。
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 12));
        //显示菜单。
        popupMenu.show();
    }
}
