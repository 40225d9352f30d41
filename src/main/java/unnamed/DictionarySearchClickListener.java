/*
 * Handles the dictionary search button, reading and changing only the public fields of the
 * Dictionary it wraps. When the trimmed input is not empty, it pauses media and hides the video
 * and image, flags auto-play as pending, starts a lookup whose direction depends on whether the
 * query holds Chinese characters, and stores the returned request tag. It then hides the soft
 * keyboard, shows the clear button and split view, and lets MainApp decide on an ad. Blank input
 * changes only dictionary.word.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

import java.util.regex.Pattern;

public final class DictionarySearchClickListener implements View.OnClickListener {
    public final Dictionary dictionary;

    public DictionarySearchClickListener(Dictionary d) {
        dictionary = d;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored before the length check, so a blank search still leaves
        // dictionary.word empty.
        dictionary.word = dictionary.wordInput.getText().toString().trim();
        if (dictionary.word.length() > 0) {
            if (dictionary.mediaPlayer != null) dictionary.mediaPlayer.pause();
            dictionary.videoView.setVisibility(View.GONE);
            dictionary.wordImage.setVisibility(View.GONE);
            dictionary.videoView.pause();
            dictionary.autoPlayPending = true;
            String word = dictionary.word;
            // Any CJK character means the query is Chinese
            dictionary.chineseToEnglish = Pattern.compile("[\u4e00-\u9fa5]").matcher(word).find();
            // The last argument is "1" for a Chinese query and "0" otherwise: "苹果" sends "1",
            // "apple" sends "0".
            if (dictionary.chineseToEnglish) {
                dictionary.requestTag = new ApiRequestTask(dictionary.activity).lookupNewDict(String.valueOf(78), dictionary.word, "1");
            } else {
                dictionary.requestTag = new ApiRequestTask(dictionary.activity).lookupNewDict(String.valueOf(78), dictionary.word, "0");
            }
            // The keyboard is hidden only on API 23 and later, and only when some view has focus,
            // because the window token is taken from that focused view.
            if (Build.VERSION.SDK_INT >= 23) {
                InputMethodManager imm =
                        (InputMethodManager) dictionary.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && dictionary.activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(dictionary.activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            dictionary.clearButton.setVisibility(View.VISIBLE);
            dictionary.splitView.setVisibility(View.VISIBLE);
            MainApp.instance.showAdIfNeeded(dictionary.activity, 5);
        }
    }
}
