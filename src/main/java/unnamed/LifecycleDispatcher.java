package unnamed;

public final class LifecycleDispatcher {
    public final void dispatchEvent(BaseItemSource source, LifecycleEvent event) {
        LifecycleState newState = event.getTargetState();
        // 分发期间先取两者中较小的状态
        state = newState.compareTo(state) < 0 ? newState : state;
        observer.onStateChanged(source, event);
        // After the callback the state always becomes the event's target.
        state = newState;
    }
    public StateListener observer;
    public LifecycleState state;
}
