/*
 * Click handler that sends the user from a PhoneticSayfast screen to the id_phonetichome
 * destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;

public final class SayfastHomeClickListener implements View.OnClickListener {
    /**
     * Only its activity field is read, and only at click time, so the activity is looked up on
     * each click.
     */
    public final PhoneticSayfast sayfast;

    public SayfastHomeClickListener(final PhoneticSayfast sayfast) {
        this.sayfast = sayfast;
    }

    @Override
    public void onClick(View v) {
        // Goes to the phonetic home destination through the activity's navController.
        this.sayfast.activity.navController.navigate(R.id.id_phonetichome);
    }
}
