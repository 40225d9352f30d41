/*
 * Adapts a Runnable to PlaybackListener: every callback is empty except onUnbind, which runs the
 * wrapped action on each call.
 */
package unnamed;

public final class RunnableTransitionListener implements PlaybackListener {
    public final Runnable action;

    public RunnableTransitionListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onPlay() {
    }

    @Override
    public final void onBind(NodeVisitor nodeVisitor) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onUnbind(NodeVisitor nodeVisitor) {
        action.run();
    }

    @Override
    public final void onComplete() {
    }


}
