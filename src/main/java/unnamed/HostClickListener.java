/*
 * Forwards every view click to the host's handleClick, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final ClickHost host;

    public HostClickListener(ClickHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.handleClick();
    }
}
