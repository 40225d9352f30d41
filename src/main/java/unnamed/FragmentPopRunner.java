/*
 * Deferred back-stack pop: it stores a manager, tag and flags, and when run asks that manager to
 * pop matching records into the two given lists.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentPopRunner implements PopAction {
    public final androidx.fragment.app.q74 manager;
    public final String tag;
    public final int popFlags;

    public FragmentPopRunner(androidx.fragment.app.q74 manager, String tag, int popFlags) {
        this.manager = manager;
        this.tag = tag;
        this.popFlags = popFlags;
    }

    @Override
    public final boolean popBackStack(ArrayList records, ArrayList isRecordPop) {
        androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb fragment = this.manager.zpe032ho25ro;
        // Declines without popping when zpe032ho25ro is set, popFlags is negative, tag is null and
        // that fragment's child manager's x4ibv7 returns true.
        if (fragment != null && this.popFlags < 0 && this.tag == null && fragment.getChildFragmentManager().x4ibv7()) {
            return false;
        }
        return this.manager.jgxv77um(records, isRecordPop, this.tag, this.popFlags, 1);
    }
}
