package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

/**
 * The first sample word's row of the IPA lesson: plays that word's audio, resetting the other two
 * word icons first (as PhoneticPlayClickListener3 does for the second word).
 */
public final class FirstWordClickListener implements View.OnClickListener {
    public final PhoneticMain main;

    public FirstWordClickListener(PhoneticMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // Resetting the other two icons leaves only this row's icon as the playing indicator.
        main.enImage2.setImageResource(R.drawable.ic_play_accent);
        main.enImage3.setImageResource(R.drawable.ic_play_accent);
        // The first sample word is item 1 of phoneticItems, and enImage1 is its icon.
        PhoneticMain.playAudio(main, ((WordData) main.phoneticItems.get(1)).audio0, ((WordData) main.phoneticItems.get(1)).audio0url, main.enImage1);
    }
}
