package unnamed;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A link in the privacy dialog: 1 the user agreement, 2 the privacy policy, 3 the children's
 * privacy guide. A tap fetches the document (the same requests as the product info page) and
 * shows it in its DialogHolder.
 */
public final class LinkSpan3 extends ClickableSpan implements BaseActivity2 {
    public final PrivacyDialog owner;
    public final int linkType;

    public LinkSpan3(PrivacyDialog owner, int linkType) {
        this.owner = owner;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        // A linkType outside 1 to 3 sends no request.
        if (linkType == 1) {
            // The command number goes as text, paired with the document's file name from
            // resources.
            new ApiRequestTask(this).getHtmlFile(String.valueOf(102), owner.activity.getString(R.string.license_file));
        } else if (linkType == 2) {
            new ApiRequestTask(this).getHtmlFile(String.valueOf(101), owner.activity.getString(R.string.policy_file));
        } else if (linkType == 3) {
            new ApiRequestTask(this).getHtmlFile(String.valueOf(108), owner.activity.getString(R.string.kids_file));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline; both are then set here so the link
        // uses colorLink.
        super.updateDrawState(ds);
        ds.setColor(owner.activity.getResources().getColor(R.color.colorLink));
        ds.setUnderlineText(true);
    }

    @Override
    public void onApiResult(ApiResponse response) {
        if (TextUtils.isEmpty(response.body)) {
            Toast.makeText(owner.activity, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray reply;
        try {
            reply = new JSONArray(response.body);
        } catch (JSONException e) {
            Toast.makeText(owner.activity, "解析数据错误。", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing or non-numeric status reads as -1, so only an explicit 0 is success; otherwise
        // element 1 is shown as the message.
        if (reply.optInt(0, -1) != 0) {
            Toast.makeText(owner.activity, reply.optString(1, ""), Toast.LENGTH_LONG).show();
            return;
        }
        // The document text is the first entry of element 4. Kinds map 1 to 1, 2 to 2 and 3 to 0.
        JSONArray payload = reply.optJSONArray(4);
        if (payload != null) {
            // The same dialog kinds as productInfo: 1 license, 2 policy, 0 children's guide.
            new DialogHolder(linkType == 3 ? 0 : linkType, owner.activity, payload.optString(0, "")).show();
        }
    }

    /**
     * Nothing to prepare before the request.
     */
    @Override
    public void onReady() {
    }
}
