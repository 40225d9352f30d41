/*
 * Click listener that plays the click sound of an hbWordWrite's activity and then navigates to the
 * id_huibenwordread destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;

/**
 * Plays the click sound and opens the huiben word reading screen.
 */
public final class HuibenReadClickListener implements View.OnClickListener {

    /**
     * Its activity field supplies both the sound and the NavController.
     */
    public final hbWordWrite huibenWriter;

    public HuibenReadClickListener(hbWordWrite huibenWriter) {
        this.huibenWriter = huibenWriter;
    }

    @Override
    public void onClick(View v) {
        huibenWriter.activity.playClickSound();
        huibenWriter.activity.navController.navigate(R.id.id_huibenwordread);
    }
}
