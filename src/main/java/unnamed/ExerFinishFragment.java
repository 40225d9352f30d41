/*
 * Click listener for a finish screen that shows a popup menu of the unit's exercises. On click it
 * plays the click sound and adds one item titled by each exercise. A PopupItemClickListener
 * created with mode 1 then handles the chosen item.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerFinish;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class ExerFinishFragment implements View.OnClickListener {

    public final exerFinish finishScreen;


    public ExerFinishFragment(exerFinish exerFinish) {
        this.finishScreen = exerFinish;
    }

    @Override
    public void onClick(View view) {
        BookInfo.UnitInfo unit = this.finishScreen.unitInfo;
        // With no exercise list there is nothing to show, so the click returns early without even
        // the sound.
        if (unit.m_exerlist == null) {
            return;
        }
        exerFinish exerciseContainer = this.finishScreen;
        exerciseContainer.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(exerciseContainer.activity, view);
        Menu popupOption = popupMenu.getMenu();
        //填充popupMenu的菜单选项
        int count = unit.m_exerlist.size();
        for (int i = 0; i < count; ++i) {
            ExerData exercise = unit.m_exerlist.get(i);
            // Item ids start at 1 (i + 1) while the order is i. With three exercises the ids are
            // 1, 2 and 3.
            popupOption.add(0, i + 1, i, exercise.title);  //填充每个菜单项的内容
        }
        //为菜单项设置点击监听器
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 1));
        popupMenu.show();
    }

}
