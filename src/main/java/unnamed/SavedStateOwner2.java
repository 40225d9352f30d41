/*
 * A lifecycle owner that also exposes a saved state registry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner2 extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
