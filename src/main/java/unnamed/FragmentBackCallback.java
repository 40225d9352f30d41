/*
 * A back-press handler tied to a FragmentManager, which either pops the manager's back stack or
 * hands the press on to its dispatcher.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentBackCallback extends BackPressHandler {
    public final FragmentManager fragment;

    public FragmentBackCallback(FragmentManager fragment) {
        super(false);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentManager fragmentManager = this.fragment;
        // Pending transactions are run first, so the check below sees the current back-stack
        // state.
        fragmentManager.execPendingActions(true);
        // If the manager's own callback is disabled, the press goes to the dispatcher instead of
        // popping the stack.
        if (!fragmentManager.mOnBackPressedCallback.isEnabled()) {
            this.fragment.mOnBackPressedDispatcher.onBackPressed();
        } else {
            this.fragment.popBackStackImmediate();
        }
    }
}
