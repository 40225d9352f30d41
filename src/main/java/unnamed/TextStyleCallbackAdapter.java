/*
 * Forwards font changes to a FontRequestCallback after updating the shared TextStyle. A size
 * change only marks the style dirty before passing the size on. A typeface change rebuilds the
 * typeface with the style's own style flags, marks it dirty, and passes it on with false.
 */
package unnamed;

import android.graphics.Typeface;

public final class TextStyleCallbackAdapter extends DrawableUtils {
    public final TextStyle textPaint;
    public final FontRequestCallback callback;

    public TextStyleCallbackAdapter(TextStyle textStyle, FontRequestCallback fontCallback) {
        this.textPaint = textStyle;
        this.callback = fontCallback;
    }

    @Override
    public final void onTextSizeChanged(int size) {
        this.textPaint.dirty = true;
        this.callback.applySize(size);
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
        TextStyle style = this.textPaint;
        style.typeface = Typeface.create(typeface, style.style);
        style.dirty = true;
        Typeface current = style.typeface;
        this.callback.applyTypeface(current, false);
    }
}
