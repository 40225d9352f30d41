/*
 * On click, resets the second and third play icons and plays the audio of the second phonetic
 * item, passing the first icon along.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

public final class PhoneticPlayClickListener implements View.OnClickListener
{
    public final PhoneticMain phoneticMain;

    public PhoneticPlayClickListener(PhoneticMain phoneticMain) {
        this.phoneticMain = phoneticMain;
    }

    @Override
    public void onClick(View view) {
        PhoneticMain phoneticMain = this.phoneticMain;
        phoneticMain.empImage2.setImageResource(R.drawable.ic_playdd);
        phoneticMain.empImage3.setImageResource(R.drawable.ic_playdd);
        // Index 1 is the second entry, so the list must hold at least two items or get throws.
        PhoneticMain.playAudio(phoneticMain,
                ((WordData) phoneticMain.phoneticItems.get(1)).audio1,
                ((WordData) phoneticMain.phoneticItems.get(1)).audio1url,
                phoneticMain.empImage1);
    }
}
