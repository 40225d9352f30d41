/*
 * Callback contract for a view click, a reset and an action.
 */
package unnamed;

import android.view.View;

public interface ClickCallback {
    void onClick(View v);

    void onReset();

    void onAction();
}
