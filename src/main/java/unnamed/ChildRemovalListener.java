package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChildRemovalListener extends NodeBase {
    public final SceneRootHolder owner;
    public final IndexedMap childMap;

    public ChildRemovalListener(SceneRootHolder owner,
                         IndexedMap childMap) {
        this.owner = owner;
        this.childMap = childMap;
    }

    // Remove the finished node from the list kept for the owner's container and stop listening to it
    @Override
    public final void onChildRemoved(NodeVisitor ou) {
        ViewGroup container = owner.container;
        ((ArrayList) childMap.getOrDefault(container, null)).remove(ou);
        // Detaching afterwards means the node notifies this listener at most once.
        ou.removeListener(this);
    }

}
