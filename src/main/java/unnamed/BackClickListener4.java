package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerFinish;

/**
 * The report's back arrow: returns to the mistake book (unit -400) or to the unit's start screen.
 */
public final class BackClickListener4 implements View.OnClickListener {
    public final exerFinish finish;

    public BackClickListener4(exerFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onClick(View view) {
        exerFinish finish = this.finish;
        // The click sound plays before navigating.
        finish.activity.playClickSound();
        // Unit id -400 marks the mistake book; any other unit returns to its start screen.
        if (finish.unitInfo._id == -400) {
            finish.activity.navController.navigate(R.id.id_exerbook);
        } else {
            finish.activity.navController.navigate(R.id.id_exerstart);
        }
    }
}
