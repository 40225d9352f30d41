/*
 * Shows or hides the contact host's wx layout each time it is clicked, and sets the arrow icon to
 * match: down when hidden, up when shown.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.login.ContactUs;

public final class ContactUsToggleClick implements View.OnClickListener {
    public final ContactUs contactHost;

    public ContactUsToggleClick(ContactUs contactus) {
        this.contactHost = contactus;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Zero is View.VISIBLE, so only a visible layout is hidden here; INVISIBLE and GONE both
        // fall through and are shown.
        if (this.contactHost.wxLayout.getVisibility() == 0) {
            this.contactHost.wxLayout.setVisibility(View.GONE);
            this.contactHost.contactArrow.setImageResource(R.drawable.ic_arrow_down);
            return;
        }
        this.contactHost.wxLayout.setVisibility(View.VISIBLE);
        this.contactHost.contactArrow.setImageResource(R.drawable.ic_arrow_up);
    }
}
