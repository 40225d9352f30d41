/*
 * On tap, plays the third phonetic item's audio on the PhoneticMain screen. It first puts the
 * other two play icons back to the idle accent image.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

public final class PhoneticPlayClickListener3 implements View.OnClickListener{
    public final PhoneticMain main;
    public PhoneticPlayClickListener3(PhoneticMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        PhoneticMain main = this.main;
        // The icons for items 1 and 3 are reset, so only the playing item's icon can show a
        // different state.
        main.enImage1.setImageResource(R.drawable.ic_play_accent);
        main.enImage3.setImageResource(R.drawable.ic_play_accent);
        // Index 2 is used, so phoneticItems must hold at least three entries; enImage2 is passed
        // as the view tied to this playback.
        PhoneticMain.playAudio(this.main, ((WordData)this.main.phoneticItems.get(2)).audio0, ((WordData)this.main.phoneticItems.get(2)).audio0url, this.main.enImage2);
    }
}
