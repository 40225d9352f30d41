/*
 * A node whose behavior is chosen by an integer type, with target cast to match it. accept acts
 * only for type 2, starting a StepCounter once until it is marked stopped. onUnbind fades a view
 * in for type 0 and flushes a visitor for type 1. For any other type it counts the StepCounter
 * down and finishes it at zero, and in every case it then hands itself to the visitor.
 */
package unnamed;

import android.view.View;

public final class DeferredStep extends NodeBase {

    public final int type;
    public Object target;

    /**
     * The no-arg form leaves target null, so it must be set before accept or onUnbind casts and
     * dereferences it.
     */
    public DeferredStep() {
        this.type = 2;
    }

    public DeferredStep(int t, Object obj) {
        this.type = t;
        this.target = obj;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        int action = this.type;
        Object target = this.target;
        switch (action) {
            case 2 -> {
                StepCounter stepCounter = (StepCounter) target;
                if (!stepCounter.started) {
                    stepCounter.start();
                    stepCounter.started = true;
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final void onUnbind(NodeVisitor visitor) {
        int action = this.type;
        Object target = this.target;
        switch (action) {
            case 0 -> {
                ViewAlphaHelper callback = AnimationFactory.fadeAnimator;
                View view = (View) target;
                callback.fadeIn(view, 1.0f);
            }
            case 1 -> {
                ((NodeVisitor) target).flush();
            }
            default -> {
                StepCounter stepCounter = (StepCounter) target;
                stepCounter.pendingCount--;
                if (stepCounter.pendingCount == 0) {
                    stepCounter.started = false;
                    stepCounter.finish();
                }
            }
        }
        visitor.visit(this);
    }
}
