/*
 * Drives a view's ViewPropertyAnimator through a WeakReference, so holding the helper does not
 * keep the view from being garbage-collected. Each method first fetches the view and returns
 * without effect once it has been collected. The animate() calls then set alpha, translation,
 * duration or the listener on that animator.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {

    public final WeakReference viewRef;

    public ViewAnimatorHelper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void cancelAnimation() {
        View v = (View) this.viewRef.get();
        if (v == null) {
            return;
        }
        v.animate().cancel();
    }

    public final void setDuration(long duration) {
        View v = (View) this.viewRef.get();
        if (v == null) {
            return;
        }
        v.animate().setDuration(duration);
    }

    public final void setAnimationListener(ClickCallback listener) {
        View v = (View) this.viewRef.get();
        if (v == null) {
            return;
        }
        // A null listener clears the animator's listener. Otherwise the ClickCallback is wrapped
        // in an AnimatorCallback together with the view and mode 2.
        if (listener == null) {
            v.animate().setListener(null); return;
        }
        v.animate().setListener(new AnimatorCallback(listener, v, 2));
    }

    public final void setTranslationY(float value) {
        View v = (View) this.viewRef.get();
        if (v == null) {
            return;
        }
        v.animate().translationY(value);
    }

    public final void setAlpha(float alpha) {
        View v = (View) this.viewRef.get();
        if (v == null) {
            return;
        }
        v.animate().alpha(alpha);
    }
}
