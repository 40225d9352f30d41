package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticHome;

import java.util.HashMap;

/**
 * The one listener of the IPA home: the vowel and consonant tabs switch the symbol panel, the
 * introduction asks for the intro video (request 138), and a symbol (view id tv_<symbol id>) asks
 * for that symbol's lesson (request 137); PhoneticHome.handleResult opens the next screen.
 */
public final class PhoneticHomeClickListener implements View.OnClickListener {
    public final PhoneticHome home;

    public PhoneticHomeClickListener(PhoneticHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.activity.playClickSound();
        if (view == home.yuanyinButton) {
            home.yuanyinLayout.setVisibility(View.VISIBLE);
            home.fuyinLayout.setVisibility(View.GONE);
            return;
        }
        if (view == home.fuyinButton) {
            home.fuyinLayout.setVisibility(View.VISIBLE);
            home.yuanyinLayout.setVisibility(View.GONE);
            return;
        }
        ApiRequestTask task = new ApiRequestTask(home.activity);
        HashMap<String, String> params;
        if (view == home.introButton) {
            params = StringUtils.mapOf("funcid", String.valueOf(138));
            params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://app.example/v3/bookdata/phoneticintro";
        } else {
            // The symbol buttons are named tv_<symbol id>, e.g. tv_50435 asks for symbol 50435.
            String name = view.getResources().getResourceEntryName(view.getId());
            home.phoneticId = name.substring(name.indexOf('_') + 1);
            params = StringUtils.mapOf("funcid", String.valueOf(137), "phoneticid", home.phoneticId);
            params.put("bookid", String.valueOf(MainApp.adController.m_BookID));
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://app.example/v3/bookdata/phonetic";
        }
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
    }
}
