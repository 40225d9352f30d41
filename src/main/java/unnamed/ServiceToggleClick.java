package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.login.ContactUs;

/**
 * Shows or hides the customer service line and flips its arrow. The first time it is shown (tag
 * 0) the service number is asked for (app info 68); ContactUs.handleResult fills it in and sets
 * the tag to 1.
 */
public final class ServiceToggleClick implements View.OnClickListener {
    public final ContactUs contactHost;

    public ServiceToggleClick(ContactUs contactus) {
        this.contactHost = contactus;
    }

    @Override
    public void onClick(View v) {
        contactHost.activity.playClickSound();
        if (contactHost.serviceText.getVisibility() == View.VISIBLE) {
            contactHost.serviceText.setVisibility(View.GONE);
            contactHost.serviceArrow.setImageResource(R.drawable.ic_arrow_down);
            return;
        }
        contactHost.serviceText.setVisibility(View.VISIBLE);
        contactHost.serviceArrow.setImageResource(R.drawable.ic_arrow_up);
        // The equals call avoids a null tag throwing; any tag other than 0, including null, skips
        // the request, so the number is fetched once.
        if (Integer.valueOf(0).equals(contactHost.serviceText.getTag())) {
            new ApiRequestTask(contactHost.activity).getAppInfo(String.valueOf(68));
        }
    }
}
