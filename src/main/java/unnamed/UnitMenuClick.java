/*
 * Click listener for an exerStart screen that shows a PopupMenu, anchored to the clicked view,
 * listing the units in MainApp.adController.m_Studyingunitlist. Clicks are ignored while the
 * fragment's popupWindow is set or while the list is null. Item selection is handed to a
 * PopupItemClickListener built with mode 2.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * 呈现下拉框
 */
public final class UnitMenuClick implements View.OnClickListener {
    public final exerStart start;

    public UnitMenuClick(exerStart start) {
        this.start = start;
    }

    @Override
    public void onClick(final View view) {
        MainFragment fragment = this.start;

        if (fragment.popupWindow != null) {
            return;
        }

        //选择清单为空，也不显示
        if (MainApp.adController.m_Studyingunitlist == null) {
            return;
        }

        //点击音效
        fragment.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(fragment.activity, view);
        Menu menu = popupMenu.getMenu();

        //构建菜单
        BookInfo.UnitInfo unitInfo;
        for (int index = 0, size = MainApp.adController.m_Studyingunitlist.size(); index < size; index++) {
            unitInfo = (BookInfo.UnitInfo) MainApp.adController.m_Studyingunitlist.get(index);
            // Item ids are the list index plus one, so the first unit gets id 1. The menu order
            // follows the index.
            MenuItem menuItem = menu.add(0, index + 1, index, unitInfo.fullName);
            if (unitInfo.userType <= 0) {
                //userType 小于等于 0 时禁用
                menuItem.setEnabled(false);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 2));
        popupMenu.show();

    }
}
