/*
 * Static pass-throughs to View methods for temporary detach, pointer icons and drag and drop. Each
 * forwards its arguments unchanged, and startDrag returns the result of startDragAndDrop.
 */
package unnamed;

import android.content.ClipData;
import android.view.PointerIcon;
import android.view.View;

public abstract class ViewApiHelper {
    public static void endTemporaryDetach(View view) {
        view.dispatchFinishTemporaryDetach();
    }

    public static void startTemporaryDetach(View view) {
        view.dispatchStartTemporaryDetach();
    }

    public static void setPointerIcon(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }

    public static boolean startDrag(View view, ClipData clipData, View.DragShadowBuilder dragShadowBuilder, Object obj, int i) {
        // Returns false when the platform could not start the drag.
        return view.startDragAndDrop(clipData, dragShadowBuilder, obj, i);
    }

    public static void cancelDrag(View view) {
        view.cancelDragAndDrop();
    }

    public static void updateDragShadow(View view, View.DragShadowBuilder dragShadowBuilder) {
        view.updateDragShadow(dragShadowBuilder);
    }
}
