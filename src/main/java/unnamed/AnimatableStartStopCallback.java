/*
 * Forwards start2 and stop2 to the wrapped Animatable, calling it directly when kind is 0 and
 * through an AnimatedDrawable cast otherwise.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableStartStopCallback extends AnimationCallback
{
	public final int kind;
	public final Animatable animatable;


	public AnimatableStartStopCallback(Animatable animatable, int kind)
	{
		this.kind = kind;
		this.animatable = animatable;
	}


	@Override
	public final void stop2()
	{
		switch (kind) {
			case 0 -> {animatable.stop();}
			// Any non-zero kind casts, so the object must be an AnimatedDrawable or this throws.
			default -> {((AnimatedDrawable)animatable).stop();}
		}
	}

	@Override
	public final void start2()
	{
		switch (kind) {
			case 0 -> {animatable.start();}
			default -> {((AnimatedDrawable)animatable).start();}
		}
	}
}
