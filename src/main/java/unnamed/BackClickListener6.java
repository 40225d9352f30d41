package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerBook;

/**
 * The mistake book's back arrow: returns to the home screen.
 */
public final class BackClickListener6 implements View.OnClickListener {
    public final exerBook book;

    public BackClickListener6(exerBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        this.book.activity.playClickSound();
        this.book.activity.navController.navigate(R.id.id_home);
    }
}
