package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordList;
import com.nordetor.mjczyytbx.userdata.DataSave;

/**
 * Opens the word screen for a picture book, handing its word list over through the shared
 * DataSave.
 */
public final class HuibenWordClickListener implements View.OnClickListener {
    public final hbWordList list;

    public HuibenWordClickListener(hbWordList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        hbWordList list = this.list;
        list.activity.playClickSound();
        // Resets the start index so the word screen always opens on the first word of the new
        // list.
        DataSave.hb_select_wordposition = 0;
        DataSave.hb_wordlist = list.words;
        list.activity.navController.navigate(R.id.id_huibenwordmain);
    }
}
