/*
 * A click plays the click sound and navigates the page's activity to R.id.id_wordbook when the
 * unit's _id is -100, and to R.id.id_wordlist otherwise.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.word.WordFinish;

public final class WordFinishClickListener2 implements View.OnClickListener {
    public final WordFinish page;

    public WordFinishClickListener2(WordFinish finish) {
        this.page = finish;
    }

	@Override
    public void onClick(View view) {
        this.page.activity.playClickSound();
        if (this.page.unitInfo._id == -100) {
            this.page.activity.navController.navigate(R.id.id_wordbook);
        } else {
            this.page.activity.navController.navigate(R.id.id_wordlist);
        }
    }
}
