/*
 * Click handler that lists a unit's exercises in a popup menu anchored to the clicked view. It
 * attaches a popup item listener that holds this object, then shows the menu. Without an exercise
 * list it returns before playing the click sound.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class MenuClickListener7 implements View.OnClickListener {
   public final exerType7 exercise;

   public MenuClickListener7(exerType7 exer) {
      super();
      this.exercise = exer;
   }

   @Override
   public void onClick(View v) {
      exerType7 exercise2 = this.exercise;
      BookInfo.UnitInfo unit = exercise2.unitInfo;
      if (unit.m_exerlist == null) {
         return;
      }
      exercise2.activity.playClickSound();
      PopupMenu menu = new PopupMenu(exercise2.activity, v);
      Menu menuItem = menu.getMenu();
      int total = unit.m_exerlist.size();
      int index = 0;
      // Each exercise becomes one item. Its item id is its 1-based position and its order is its
      // 0-based position: the third entry gets id 3 and order 2. An empty list shows an empty
      // popup.
      while (index < total) {
         ExerData content = unit.m_exerlist.get(index);
         ++index;
         menuItem.add(0, index, index - 1, content.title);
      }

      menu.setOnMenuItemClickListener(new PopupItemClickListener(this, 13));
      menu.show();
   }
}
