package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answer to a document link of the sign-in dialog (LinkSpan): index 0 the user agreement, 1 the
 * privacy policy, 2 the children's privacy guide; the fetched document is shown in its
 * DialogHolder, as the privacy dialog's links do.
 */
public final class LinkCallback implements BaseActivity2 {
    public final LinkSpan span;
    public final int index;

    public LinkCallback(LinkSpan span, int index) {
        this.span = span;
        this.index = index;
    }

    @Override
    public void onApiResult(ApiResponse response) {
        // The owner's extra must hold the Context, or this cast fails.
        Context context = (Context) span.owner.extra;
        if (TextUtils.isEmpty(response.body)) {
            Toast.makeText(context, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray reply;
        try {
            reply = new JSONArray(response.body);
        } catch (JSONException e) {
            Toast.makeText(context, "解析数据错误。", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing or non-numeric status reads as -1, so only an explicit 0 is success; otherwise
        // element 1 holds the message shown.
        if (reply.optInt(0, -1) != 0) {
            Toast.makeText(context, reply.optString(1, ""), Toast.LENGTH_LONG).show();
            return;
        }
        // The document text is the first entry of element 4; a reply without that array shows
        // nothing.
        JSONArray payload = reply.optJSONArray(4);
        if (payload != null) {
            // DialogHolder kinds: 1 license, 2 policy, 0 children's guide.
            new DialogHolder(index == 2 ? 0 : index + 1, context, payload.optString(0, "")).show();
        }
    }

    /**
     * Nothing to prepare before the request.
     */
    @Override
    public void onReady() {
    }
}
