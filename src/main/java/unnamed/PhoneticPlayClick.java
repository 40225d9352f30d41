/*
 * Handles a click by setting two play icons to their idle image and then playing the first audio
 * of the third phonetic item, with its local name, its URL and the middle icon.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

public final class PhoneticPlayClick implements View.OnClickListener {
    public final PhoneticMain phoneticHost;

    public PhoneticPlayClick(PhoneticMain main) {
        this.phoneticHost = main;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.phoneticHost.empImage1.setImageResource(R.drawable.ic_playdd);
        this.phoneticHost.empImage3.setImageResource(R.drawable.ic_playdd);
        // Index 2 is fixed, so phoneticItems must hold at least three WordData entries.
        PhoneticMain.playAudio(this.phoneticHost, ((WordData) this.phoneticHost.phoneticItems.get(2)).audio1,
                ((WordData) this.phoneticHost.phoneticItems.get(2)).audio1url, this.phoneticHost.empImage2);
    }
}
