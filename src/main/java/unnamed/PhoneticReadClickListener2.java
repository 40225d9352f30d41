/*
 * Click listener that ignores which view was clicked and navigates the host activity's nav
 * controller to id_phoneticread.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;

/**
 * 打开音标朗读页面
 */
public final class PhoneticReadClickListener2 implements View.OnClickListener {
    public final PhoneticMain main;

    public PhoneticReadClickListener2(PhoneticMain host) {
        this.main = host;
    }

    @Override
    public void onClick(View view) {
        main.activity.navController.navigate(R.id.id_phoneticread);
    }
}
