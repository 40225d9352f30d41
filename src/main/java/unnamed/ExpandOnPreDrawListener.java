/*
 * Runs one deferred check just before the next draw. It unregisters itself first, and then, if the
 * behavior's 镃櫘梸軰淘硕輎蚖奰曠晫 still equals the target state captured at construction, calls
 * 谝噼憌攋绘蛢捊棿傇贝覆兪 with the target, the anchor view and a value read from the button.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;

    public final ExpandableTarget fab;

    public final View anchorView;

    public final int targetState;

    public ExpandOnPreDrawListener(ExpandableBehavior expandableBehavior, View view, int i, ExpandableTarget target) {
        this.behavior = expandableBehavior;
        this.anchorView = view;
        this.targetState = i;
        this.fab = target;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.anchorView;
        // Removing the listener before anything else makes it fire once, even if the state no
        // longer matches.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        if (expandableBehavior.镃櫘梸軰淘硕輎蚖奰曠晫 == this.targetState) {
            ExpandableTarget view2 = this.fab;
            // The target must really be a FloatingActionButton, because it is cast both to View
            // and to that class.
            expandableBehavior.谝噼憌攋绘蛢捊棿傇贝覆兪((View) view2, view, ((FloatingActionButton) view2).〇oo0〇oOo.O0oO0O〇, false);
            return false;
        }
        // Both branches return false, which cancels the current drawing pass.
        return false;
    }
}
