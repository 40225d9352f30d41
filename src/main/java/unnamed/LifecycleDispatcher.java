package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDispatcher {
    public final void dispatchEvent(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.State newState = event.getTargetState();
        // 分发期间先取两者中较小的状态
        state = newState.compareTo(state) < 0 ? newState : state;
        observer.onStateChanged(source, event);
        // After the callback the state always becomes the event's target.
        state = newState;
    }
    public LifecycleEventObserver observer;
    public Lifecycle.State state;
}
