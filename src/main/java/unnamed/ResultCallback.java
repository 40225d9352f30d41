/*
 * Serves as two callbacks whose meaning depends on the owner object. As a RequestCallback it
 * treats owner as a Dictionary and merges example sentences from an HTTP JSON response into the
 * shared query word. As a ViewBooleanCallback it treats owner as a BottomSheetBehavior and sets
 * its state to code. The dictionary counts answered requests in lastRequestId and calls showResult
 * once that count reaches pendingRequests, so several parallel requests render together. Up to
 * five examples form a new section tagged with code.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCallback implements ViewBooleanCallback, RequestCallback {
    /**
     * code is used as the section kind in onResult and as the bottom-sheet state in invoke.
     */
    public final int code;
    public final Object owner;

    @Override
    public void onResult(HttpResult res) {
        // For this path owner must be a Dictionary, or the cast throws.
        Dictionary dic = (Dictionary) owner;

        // A stopped dictionary drops the response without counting it.
        if (dic.stopped) {
            return;
        }

        // The answer is counted before the null and empty checks below, so those answers still
        // move the count toward pendingRequests.
        dic.lastRequestId++;

        if (MainApp.adController.m_QueryWord == null) {
            return;
        }

        // An empty response shows a toast, and if it was the last outstanding answer the result is
        // still shown.
        if (res == null || TextUtils.isEmpty(res.data)) {
            Toast.makeText(dic.activity,"没有例句。", Toast.LENGTH_LONG).show();
            if (dic.lastRequestId >= dic.pendingRequests) {
                dic.showResult(MainApp.adController.m_QueryWord);
            }
            return;
        }

        JSONArray json;
        try {
            json = new JSONArray(res.data);
        }
        catch (JSONException e) {
            Toast.makeText(dic.activity,"解析数据错误。", Toast.LENGTH_LONG).show();
            return;
        }

        // Only the first array element is read, and only its "examples" array.
        JSONObject item = json.optJSONObject(0);
        JSONArray examples = item == null ? null : item.optJSONArray("examples");

        if (examples == null || examples.length() <= 0) {
            if (dic.lastRequestId >= dic.pendingRequests) {
                dic.showResult(MainApp.adController.m_QueryWord);
            }
            return;
        }

        if (examples != null) {
            int count = examples.length();
            if (count<=0) {
                return;
            }

            WordSection line = new WordSection("【例句】", true);
            line.kind = code;

            // At most five examples are used; for example, eight examples in the response yield
            // five.
            for (int i = 0; i< Math.min(examples.length(), 5); i++) {
                JSONObject example = examples.optJSONObject(i);
                String sourcePrefix = example.optString("sourcePrefix");
                String sourceTerm = example.optString("sourceTerm");
                String sourceSuffix = example.optString("sourceSuffix");
                String targetPrefix = example.optString("targetPrefix");
                String targetTerm = example.optString("targetTerm");
                String targetSuffix = example.optString("targetSuffix");
                String audioFile = BitmapUtils.randomString(8) + ".mp3";
                // Each side is prefix, term and suffix, with the term wrapped in <u> tags.
                String example1 = sourcePrefix + "<u>" + sourceTerm + "</u>" + sourceSuffix;
                String example2 = targetPrefix + "<u>" + targetTerm + "</u>" + targetSuffix;

                line.addLine(example1);

                // Only the first example gets a "##" audio marker line and a speech request. It
                // goes after the source line when chineseToEnglish is false, and after the target
                // line otherwise.
                if (i == 0 && !dic.chineseToEnglish) {
                    line.addLine("##" + audioFile);
                    // The generated audio is saved as audioDir plus the random 8-character .mp3
                    // name.
                    Dictionary.sendWordRequest(dic, dic.responseWord, dic.wordSpelling, StringUtils.concat(new StringBuilder(), dic.audioDir, audioFile), sourcePrefix + sourceTerm + sourceSuffix);
                }

                line.addLine(example2);
                if (i == 0 && dic.chineseToEnglish) {
                    line.addLine("##" + audioFile);
                    Dictionary.sendWordRequest(dic, dic.responseWord, dic.wordSpelling, StringUtils.concat(new StringBuilder(), dic.audioDir, audioFile), targetPrefix + targetTerm + targetSuffix);
                }
            }

            int count1 = MainApp.adController.m_QueryWord.sections.size();
            // This is a linear search for the first section whose kind equals code; i ends at
            // count1 when none match.
            int i = 0;
            for (i = 0; i< count1; i++) {
                if (code == MainApp.adController.m_QueryWord.sections.get(i).kind) {
                    break;
                }
            }
            // The new section goes right after the match. If the match is last or there is none,
            // it is appended. For example, with 4 sections a match at 1 inserts at 2, while a
            // match at 3 appends.
            if (i<count1 -1) {
                MainApp.adController.m_QueryWord.sections.add(i + 1, line);
            }
            else {
                MainApp.adController.m_QueryWord.sections.add(line);
            }
            if (dic.lastRequestId >= dic.pendingRequests) {
                dic.showResult(MainApp.adController.m_QueryWord);
            }
        }
    }

    @Override
    public boolean invoke(View view) {
        // For this path owner must be a BottomSheetBehavior; code is passed straight to setState,
        // and the click always reports handled.
        BottomSheetBehavior<View> behaviour = (BottomSheetBehavior<View>) owner;
        behaviour.setState(code);
        return true;
    }

    public ResultCallback(int code, Object owner) {
        this.owner = owner;
        this.code = code;
    }

    public ResultCallback(int code, Object[] list) {
        this.code = code;
        this.owner = list;
    }
}
