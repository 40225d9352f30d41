package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an app market row itself: the row's own buttons and QR code act, the row does
 * nothing more.
 */
public final class AppItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * A tap on the row body does nothing; the row's buttons handle their own taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
