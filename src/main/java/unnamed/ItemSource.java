/*
 * A lifecycle owner that also supplies an OnBackPressedDispatcher via getItemHolder.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface ItemSource extends LifecycleOwner {
    OnBackPressedDispatcher getItemHolder();
}
