/*
 * Forwards a drop-down request, with its offsets and gravity, to PopupWindow.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowUtil {
	
	public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
		popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
	}
}
