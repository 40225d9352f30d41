package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordList;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * The word list's game button: hands the book's words over through DataSave and opens the
 * picture-book link game, which builds its board from them.
 */
public final class HbGameClickListener implements View.OnClickListener {
    public final hbWordList list;

    public HbGameClickListener(hbWordList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.activity.playClickSound();
        // Must be set before navigating, because the link game reads hb_wordlist when it builds
        // its board. The list reference is shared, not copied.
        DataSave.hb_wordlist = list.words;
        list.activity.navController.navigate(R.id.id_huibengamelink);
    }
}
