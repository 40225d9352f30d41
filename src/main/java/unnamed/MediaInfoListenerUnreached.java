// Parts of MediaInfoListener that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

import android.view.View;

final class MediaInfoListenerUnreached {
    void run(int i3) {
        // 3 hides the cover view of a PlayPreparedListener target, 5 that of a PreparedListener's
        // owner; any other value does nothing.
        if (i3 == 3) {
                ((PlayPreparedListener) this.target).coverView.setVisibility(View.GONE);
        } else if (i3 == 5) {
                ((PreparedListener) this.target).owner.coverView.setVisibility(View.GONE);
        }
    }
}
