/*
 * Single-method callback that takes a View and returns a boolean.
 */
package unnamed;

import android.view.View;

public interface ViewBooleanCallback
{
	boolean invoke(View view);
}
