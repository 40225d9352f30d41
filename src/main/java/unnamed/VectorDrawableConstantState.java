/*
 * Constant state that delegates to a wrapped state. Each newDrawable call wraps the VectorDrawable
 * it gets back in a new WrappedVectorDrawable. Theme and configuration queries pass straight
 * through.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public VectorDrawableConstantState(Drawable.ConstantState constantState) {
        this.wrapped = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.wrapped.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        VectorDrawableBase drawable = new WrappedVectorDrawable();
        // The cast requires the wrapped state to produce a VectorDrawable; any other Drawable
        // throws ClassCastException.
        drawable.vectorDrawable = (VectorDrawable) wrapped.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        VectorDrawableBase ret = new WrappedVectorDrawable();
        // The resources are passed on so the inner drawable is built against them.
        ret.vectorDrawable = (VectorDrawable) wrapped.newDrawable(res);
        return ret;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        VectorDrawableBase ret = new WrappedVectorDrawable();
        // Both resources and theme are passed on, so the theme applies to the inner drawable.
        ret.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(res, theme);
        return ret;
    }
}
