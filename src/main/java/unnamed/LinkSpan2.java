/*
 * Clickable text span, drawn blue and underlined, whose click calls finish() on the held Alifind.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nordetor.mjczyytbx.aliapi.Alifind;

public final class LinkSpan2 extends ClickableSpan {
    public final Alifind finder;
    public LinkSpan2(Alifind finder) {
        super();
        this.finder = finder;
    }

    @Override
    public void onClick(View widget) {
        this.finder.finish();
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // super runs first because ClickableSpan sets the link colour and underline there, and
        // setting blue afterwards overrides that colour.
        super.updateDrawState(paint);
        paint.setColor(Color.BLUE);
        paint.setUnderlineText(true);
    }
}
