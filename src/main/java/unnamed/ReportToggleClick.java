/*
 * Unlike ServiceToggleClick, this click never makes the text visible or turns the arrow up itself,
 * and it checks no tag, so every opening fetches the report document again.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.login.ContactUs;

/**
 * Hides the complaint/report text when it shows; otherwise fetches it (document 109), which
 * ContactUs.handleResult shows.
 */
public final class ReportToggleClick implements View.OnClickListener {
    public final ContactUs contactHost;

    public ReportToggleClick(ContactUs contactus) {
        this.contactHost = contactus;
    }

    @Override
    public void onClick(View v) {
        contactHost.activity.playClickSound();
        if (contactHost.reportText.getVisibility() == View.VISIBLE) {
            contactHost.reportText.setVisibility(View.GONE);
            contactHost.reportArrow.setImageResource(R.drawable.ic_arrow_down);
            return;
        }
        // 109 is the request code, sent as a string with the file name from R.string.report_file;
        // showing the reply is left to ContactUs.handleResult.
        new ApiRequestTask(contactHost.activity).getHtmlFile(String.valueOf(109), contactHost.getString(R.string.report_file));
    }
}
