package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.word.WordFinish;
import com.nordetor.mjczyytbx.userdata.WordData;

/**
 * The menu icon of the word finish page lists the unit's words; picking one opens its word card
 * (PopupItemClickListener kind 0).
 */
public final class WordMainFragment implements View.OnClickListener {
    public final WordFinish mainFragment;

    public WordMainFragment(WordFinish finish) {
        this.mainFragment = finish;
    }

    /**
     * The menu is built anew on every click from the unit's list as it is now.
     */
    @Override
    public void onClick(View v) {
        // Without a word list there is nothing to offer, so the click is ignored.
        if (mainFragment.unitInfo.m_wordlist == null) {
            return;
        }
        // The click sound comes after the list check, so an ignored tap stays silent.
        mainFragment.activity.playClickSound();
        PopupMenu popupMenu = new PopupMenu(mainFragment.activity, v);
        Menu menu = popupMenu.getMenu();
        // Item ids start at 1, the order follows the list position
        for (int i = 0; i < mainFragment.unitInfo.m_wordlist.size(); i++) {
            WordData word = mainFragment.unitInfo.m_wordlist.get(i);
            // An item's id minus one is the word's list index. Ids start above Menu.NONE (0), so
            // no word gets that id.
            menu.add(0, i + 1, i, word.worden);
        }
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 0));
        popupMenu.show();
    }
}
