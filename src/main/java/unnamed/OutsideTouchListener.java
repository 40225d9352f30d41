/*
 * Forwards touches that miss a dialog's content view to the dialog itself. Each touch is tested
 * against the content bounds, shifted by insets captured at construction. A touch that misses is
 * copied, marked as an outside event and passed to the dialog's own touch handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        insetLeft = dialogBounds.left;
        insetTop = dialogBounds.top;
        Context context = dialog.getContext();
        touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View dialogContent = view.findViewById(android.R.id.content);
        // Content bounds, offset by the dialog insets
        int x = dialogContent.getLeft() + insetLeft;
        int y = dialogContent.getTop() + insetTop;
        // For example, content left 0, inset 16 and width 300 give x from 16 to 316, so a touch at
        // x 10 counts as outside.
        int right = x + dialogContent.getWidth();
        int bottom = y + dialogContent.getHeight();
        RectF bounds = new RectF(x, y, right, bottom);
        boolean touchOutsideDialogContentView = !bounds.contains(event.getX(), event.getY());
        if (touchOutsideDialogContentView) {
            // Forward touches outside the content to the dialog window.
            MotionEvent forwardedEvent = MotionEvent.obtain(event);
            forwardedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            // Before API 28 the copy becomes a down event placed just beyond the slop on both
            // axes, to the left of and above the origin.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                forwardedEvent.setAction(MotionEvent.ACTION_DOWN);
                forwardedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            return dialog.onTouchEvent(forwardedEvent);
        }
        return false;
    }
}
