/*
 * On click, asks the host activity for the RECORD_AUDIO permission with request code 9.
 * playedSeconds acts as a guard: it is set to 1 before the request, so further clicks do nothing
 * while it stays nonzero.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;

public final class PatternMainHolder implements View.OnClickListener {
    public final patternMain host;

    public PatternMainHolder(patternMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (this.host.playedSeconds == 0) {
            this.host.playedSeconds = 1;
            MainActivity requester = this.host.activity;
            int requestCode = 9;

            // The dispatcher built with code 20 wraps this listener.
            TaskDispatcher dispatcher = new TaskDispatcher(20, this);
            String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
            requester.checkAndRequestPermissions(requestCode, dispatcher, permissions);
        }
    }
}
