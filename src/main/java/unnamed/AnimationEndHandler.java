/*
 * Runs when an animation ends. It removes child from layout, passes value to layout's
 * I11I丨LiL.O0oO0O〇, and sets layout's 納雙薬缆繜賡 flag back to false.
 */
package unnamed;

import android.view.animation.Animation;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;

public final class AnimationEndHandler extends LambdaBase
{
    public final d layout;
    public final e child;
    public final String value;

    public AnimationEndHandler(d layout, e child, String value)
    {
        super(1);
        this.layout = layout;
        this.child = child;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        layout.removeView(child);
        layout.I11I丨LiL.O0oO0O〇(value);
        layout.納雙薬缆繜賡 = false;
    }
}
