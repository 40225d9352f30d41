/*
 * Animator listener whose behavior is picked by phase, so one class can serve several animations
 * of a BottomAppBar. Phase 0 acts only at start, calling the bar's method with two of its own
 * fields. Phase 1 acts only at end, clearing the bar's Iilil11 field. Every other phase forwards
 * the start to the bar's OoOO0〇O listener and shifts its floating action button. All remaining
 * events fall through to the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final int phase;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int phase) {
        this.phase = phase;
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (phase) {
            case 1: {
                bottomAppBar.Iilil11 = null;
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (phase) {
            case 0: {
                bottomAppBar.敉熡賫凒瞰鏿阄磃姵右釦(bottomAppBar.iL11l丨, bottomAppBar.廭圞蚌);
                break;
            }
            case 1: {
                break;
            }
            default: {
                bottomAppBar.OoOO0〇O.onAnimationStart(animation);
                final View view = bottomAppBar.誟睐莬鞢昃業沗璺影翖();
                // The view the bar returns may not be a FloatingActionButton; in that case no
                // translation is applied.
                final FloatingActionButton fab =
                        view instanceof FloatingActionButton ? (FloatingActionButton) view : null;
                if (fab != null) {
                    fab.setTranslationX(BottomAppBar.o〇O0O08(bottomAppBar));
                }
                return;
            }
        }
    }
}
