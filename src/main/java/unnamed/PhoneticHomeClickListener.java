package unnamed;

import android.view.View;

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
        // The click sound plays for every button, the tabs included.
        home.activity.playClickSound();
        // The tabs only swap visibility and send no request.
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
        // A new task is made for each click because an AsyncTask can execute only once. Both
        // remaining paths use it.
        ApiRequestTask task = new ApiRequestTask(home.activity);
        if (view == home.introButton) {
            // The introduction is asked for as the word exercises (rows: 7 file name, 8 url) of
            // word 0, which stands for no single symbol.
            HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(138), "wordid", "0");
            // The params are signed first; the type, url and executor are set before execution.
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://api.service.example/v3/exerdata/wordexercises";
            // executeOnExecutor runs it on that executor instead of the default serial one.
            task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
            return;
        }
        // The symbol buttons are named tv_<word id>, e.g. tv_50435 asks for the symbol stored as
        // word 50435; its lesson is that word's row (getOneWord asks with phonetic=1).
        String name = view.getResources().getResourceEntryName(view.getId());
        // Everything after the first underscore is taken, so "tv_50435" gives "50435". A name with
        // no underscore is kept whole, since indexOf returns -1.
        home.phoneticId = name.substring(name.indexOf('_') + 1);
        task.getOneWord(String.valueOf(137), home.phoneticId);
    }
}
