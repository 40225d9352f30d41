/*
 * Static helpers that each pass their arguments straight to the matching View or ViewTreeObserver
 * method and return its result. The class is abstract, so it cannot be instantiated directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class ViewCompatHelper2 {
    /**
     * Schedules the invalidation for the next animation frame instead of redrawing at once.
     */
    public static void postInvalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }

    public static boolean hasOverlappingRendering(View view) {
        return view.hasOverlappingRendering();
    }

    /**
     * The runnable runs on the UI thread, on an animation frame once delayMillis milliseconds have
     * passed.
     */
    public static void postOnAnimationDelayed(View view, Runnable runnable, long delayMillis) {
        view.postOnAnimationDelayed(runnable, delayMillis);
    }

    public static int getImportantForAccessibility(View view) {
        return view.getImportantForAccessibility();
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    public static int getMinimumHeight(View view) {
        return view.getMinimumHeight();
    }

    /**
     * The mode is expected to be one of the View.IMPORTANT_FOR_ACCESSIBILITY_* constants.
     */
    public static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }

    /**
     * Only the given rectangle, in the view's own coordinates, is redrawn on the next animation
     * frame.
     */
    public static void postInvalidateOnAnimationRect(View view, int left, int top, int right, int bottom) {
        view.postInvalidateOnAnimation(left, top, right, bottom);
    }

    public static boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        return view.performAccessibilityAction(action, arguments);
    }

    /**
     * View counts these calls, so each true must later be matched by a false before the view loses
     * its transient state.
     */
    public static void setHasTransientState(View view, boolean z) {
        view.setHasTransientState(z);
    }

    /**
     * Passing null removes the background.
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static boolean hasTransientState(View view) {
        return view.hasTransientState();
    }

    /**
     * The listener must be the same instance that was added, or nothing is removed.
     */
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    public static void requestFitSystemWindows(View view) {
        view.requestFitSystemWindows();
    }

    /**
     * The flags returned are the combined system UI visibility of the whole window, not only this
     * view's.
     */
    public static int getWindowSystemUiVisibility(View view) {
        return view.getWindowSystemUiVisibility();
    }

    public static int getMinimumWidth(View view) {
        return view.getMinimumWidth();
    }

    /**
     * Returns null when the view exposes no virtual accessibility tree.
     */
    public static AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        return view.getAccessibilityNodeProvider();
    }

    /**
     * Returns the nearest ancestor that accessibility services treat as the parent, which is not
     * always the direct parent, or null.
     */
    public static ViewParent getParentForAccessibility(View view) {
        return view.getParentForAccessibility();
    }
}
