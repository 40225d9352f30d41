/*
 * Wraps an animation in an AnimationSet and then calls endViewTransition for the view on the
 * container. This lets a view kept on screen during its removal transition finally go. Each
 * getTransformation call marks a frame as drawn. When the wrapped animation ends, the set is
 * marked ended and run is scheduled for the next pre-draw. run re-posts itself while frames keep
 * arriving, so the transition ends either after the animation ends or once drawing stops.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class RemoveAfterAnimation extends AnimationSet implements Runnable {
    public final ViewGroup container;
    public boolean ended;
    public boolean finished;
    public final View view;
    public boolean waiting;

    @Override // android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale)
    {
        waiting = true;
        if (ended)
        {
            return !finished;
        }
        if (!super.getTransformation(currentTime, outTransformation, scale))
        {
            ended = true;
            OneShotPreDrawListener.add(container, this);
        }
        // Returning true on the final frame requests one more draw, which lets the pre-draw
        // listener fire.
        return true;
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation outTransformation)
    {
        waiting = true;
        if (ended)
        {
            return !finished;
        }
        if (!super.getTransformation(currentTime, outTransformation))
        {
            ended = true;
            OneShotPreDrawListener.add(container, this);
        }
        return true;
    }

    public RemoveAfterAnimation(Animation animation, ViewGroup container, View view)
    {
        super(false);
        waiting = true;
        this.container = container;
        this.view = view;
        addAnimation(animation);
        container.post(this);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each frame sets waiting again, so two posts with no frame between them end the
        // transition even if the animation never ended.
        if (!ended && waiting)
        {
            waiting = false;
            container.post(this);
            return;
        }
        container.endViewTransition(view);
        finished = true;
    }
}
