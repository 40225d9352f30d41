package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

/**
 * Menu button of a spoken lesson: a popup of the unit's lessons; the chosen one
 * (PopupItemClickListener, default kind) opens. Locked lessons are listed but cannot be picked.
 */
public final class SpokenMainFragment implements View.OnClickListener {
    public final spokenMain mainFragment;

    public SpokenMainFragment(spokenMain spoken) {
        this.mainFragment = spoken;
    }

    @Override
    public void onClick(View view) {
        // A tap before the lesson list has loaded does nothing.
        if (mainFragment.spokenItems == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(mainFragment.activity, view);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < mainFragment.spokenItems.size(); i++) {
            // Only a needbuystate of 0 or at least 100 can be picked. Values 1 to 99 and negative
            // values are shown disabled. Menu order follows list order.
            WordVideoData item = (WordVideoData) mainFragment.spokenItems.get(i);
            // Item ids start at 1; the listener subtracts 1 to get the lesson's index.
            menu.add(0, i + 1, i, item.worden)
                    .setEnabled(item.needbuystate >= 100 || item.needbuystate == 0);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 18));
        popupMenu.show();
    }
}
