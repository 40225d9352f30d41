/*
 * Click handler for the third accent play button: it resets the first two accent icons, then plays
 * the fourth phonetic item's audio with the third icon as its indicator.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.userdata.WordData;

public final class PhoneticPlayClickListener2 implements View.OnClickListener {
   public final PhoneticMain phoneticMain;

   public PhoneticPlayClickListener2(PhoneticMain phoneticMain) {
      this.phoneticMain = phoneticMain;
   }

   @Override
   public void onClick(View view) {
      PhoneticMain main = this.phoneticMain;
      main.enImage1.setImageResource(R.drawable.ic_play_accent);
      main.enImage2.setImageResource(R.drawable.ic_play_accent);
      // The item index 3 is fixed, so phoneticItems needs an entry there, and that entry must be a
      // WordData or the cast throws.
      PhoneticMain.playAudio(main, ((WordData)main.phoneticItems.get(3)).audio0, ((WordData)main.phoneticItems.get(3)).audio0url, main.enImage3);
   }
}
