/*
 * On click, navigates to id_huibenwordlist through the navigation controller of the activity held
 * by the given hbMain.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;

public final class WordListClickListener2 implements View.OnClickListener {
    public final hbMain mainActivity;

    public WordListClickListener2(hbMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.mainActivity.activity.navController.navigate(R.id.id_huibenwordlist);
    }
}
