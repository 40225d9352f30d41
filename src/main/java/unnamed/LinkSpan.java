/*
 * Clickable text span for a LoginDialog. Link types 1, 2 and 3 each request a different HTML
 * document through ApiRequestTask. The span is drawn underlined in the link color. The owner's
 * extra field is cast to a Context to read the file name and the color.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nordetor.mjczyytbx.R;

public final class LinkSpan extends ClickableSpan {
    public final LoginDialog owner;
    public final int linkType;

    public LinkSpan(LoginDialog loginDialogHost, int linkType) {
        this.owner = loginDialogHost;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        LoginDialog loginDialogHost = owner;
        // Each type pairs a numeric id with a file name resource and LinkCallback mode 0, 1 or 2;
        // any other linkType does nothing on click.
        if (linkType == 1) {
            new ApiRequestTask(new LinkCallback(this, 0)).getHtmlFile(String.valueOf(102), ((Context) loginDialogHost.extra).getString(R.string.license_file));
        } else if (linkType == 2) {
            new ApiRequestTask(new LinkCallback(this, 1)).getHtmlFile(String.valueOf(101), ((Context) loginDialogHost.extra).getString(R.string.policy_file));
        } else if (linkType == 3) {
            new ApiRequestTask(new LinkCallback(this, 2)).getHtmlFile(String.valueOf(108), ((Context) loginDialogHost.extra).getString(R.string.kids_file));
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The superclass sets the default link color and underline first; the two calls after it
        // override the color.
        super.updateDrawState(ds);
        ds.setColor(((Context) owner.extra).getResources().getColor(R.color.colorLink));
        ds.setUnderlineText(true);
    }
}
