/*
 * Listens to a transition and, when it starts, forwards up to three stored targets with their
 * lists to the helper, then unregisters itself when the transition ends.
 */
package unnamed;

import android.transition.Transition;

import java.util.ArrayList;

// Hands each non-null transition and its target list to the host once the transition starts
public final class TransitionTargetsListener implements Transition.TransitionListener
{
    /**
     * The host that receives the targets of each transition.
     */
    public final TransitionHelper host;

    /**
     * Each target pairs with the list declared after it; a null target skips that pair.
     */
    public final Object startTarget;
    public final ArrayList startTargets;
    public final Object endTarget;
    public final ArrayList endTargets;
    public final Object resumeTarget;
    public final ArrayList resumeTargets;

    /**
     * Keeps the three target and list pairs by reference; nothing is copied or checked here.
     */
    public TransitionTargetsListener(TransitionHelper host, Object start, ArrayList startTargets, Object end,
            ArrayList endTargets, Object resume,
            ArrayList resumeTargets) {
        this.host = host;
        this.startTarget = start;
        this.startTargets = startTargets;
        this.endTarget = end;
        this.endTargets = endTargets;
        this.resumeTarget = resume;
        this.resumeTargets = resumeTargets;
    }

    @Override
    public final void onTransitionStart(Transition transition) {

        // Pairs are forwarded in start, end, resume order, always with null as the third argument.
        if (startTarget != null) {
            host.setTargets(startTarget, startTargets, null);
        }
        if (endTarget != null) {
            host.setTargets(endTarget, endTargets, null);
        }
        if (resumeTarget != null) {
            host.setTargets(resumeTarget, resumeTargets, null);
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Detaching here stops later runs of this transition from repeating the setTargets calls
        // through this listener.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }
}
