/*
 * Serves as an animation listener with two behaviours, chosen by constructor. For an AnimatedView
 * (kind 0) it shows the content view on start and, on reset, applies the stored visibility unless
 * a click has set done. For an AnimationSet2 (kind 1) it passes only the first start of a run to
 * the set's callback and counts resets up to the item count. It then passes one reset on, clears
 * count and done, and marks the set not running.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewAnimationListener extends BitmapUtils {
    public final Object host;
    public final int kind;
    public int count;
    public boolean done;

    public ViewAnimationListener(AnimatedView animatedView, int visibility) {
        this.kind = 0;
        this.host = animatedView;
        // In kind 0 count holds a View visibility constant, not a counter.
        this.count = visibility;
        this.done = false;
    }

    public ViewAnimationListener(AnimationSet2 animationSet2) {
        this.kind = 1;
        this.host = animationSet2;
        // In kind 1, done allows one start callback per run and count counts the items that have
        // reset.
        this.done = false;
        this.count = 0;
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                ((AnimatedView) this.host).contentView.setVisibility(View.VISIBLE);
                return;
            default:
                if (!this.done) {
                    this.done = true;
                    ClickCallback clickCallback = (BitmapUtils) ((AnimationSet2) this.host).callback;
                    if (clickCallback != null) {
                        clickCallback.onStart();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onReset() {
        switch (this.kind) {
            case 0:
                if (!this.done) {
                    ((AnimatedView) this.host).contentView.setVisibility(this.count);
                    return;
                }
                return;
            default:
                this.count++;
                // With three items the third reset fires the callback; the counter then returns to
                // 0, so the next run counts afresh.
                if (this.count == ((ArrayList) ((AnimationSet2) this.host).items).size()) {
                    ClickCallback clickCallback = (BitmapUtils) ((AnimationSet2) this.host).callback;
                    if (clickCallback != null) {
                        clickCallback.onReset();
                    }
                    this.count = 0;
                    this.done = false;
                    ((AnimationSet2) this.host).running = false;
                    return;
                }
                return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // A click before reset stops the stored visibility from being applied.
                this.done = true;
                return;
            default:
                return;
        }
    }
}
