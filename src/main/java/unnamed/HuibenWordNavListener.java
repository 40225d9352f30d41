/*
 * Click handler that plays the activity's click sound, then navigates through its navController to
 * the id_huibenwordmain destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;

public final class HuibenWordNavListener implements View.OnClickListener {

    public final hbWordRead wordRead;

    public HuibenWordNavListener(hbWordRead read) {
        this.wordRead = read;
    }

    @Override
    public void onClick(View v) {
        wordRead.activity.playClickSound();
        wordRead.activity.navController.navigate(R.id.id_huibenwordmain);
    }
}
