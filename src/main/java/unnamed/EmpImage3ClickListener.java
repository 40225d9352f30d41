package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

/**
 * The third sample word's explanation (its icon or its text) in the IPA lesson: plays the
 * explanation audio, resetting the other two explanation icons first.
 */
public final class EmpImage3ClickListener implements View.OnClickListener {
    public final PhoneticMain main;

    public EmpImage3ClickListener(PhoneticMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // Only the first two explanation icons are reset here. The third is handed to playAudio.
        main.empImage1.setImageResource(R.drawable.ic_playdd);
        main.empImage2.setImageResource(R.drawable.ic_playdd);
        // Reads index 3, so phoneticItems needs at least four entries, or get throws.
        PhoneticMain.playAudio(main, ((WordData) main.phoneticItems.get(3)).audio1, ((WordData) main.phoneticItems.get(3)).audio1url, main.empImage3);
    }
}
