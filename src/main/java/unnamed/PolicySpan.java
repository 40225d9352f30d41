package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "点此返回" link of the WeChat sign-in page: the user does not agree to go on to WeChat, so
 * the page closes without a sign-in (RESULT_CANCELED) and the caller shows its sign-in choice again.
 */
public final class PolicySpan extends ClickableSpan {
    public final Activity activity;

    public PolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The result is set before finish so the caller receives RESULT_CANCELED and knows no
        // sign-in took place.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super applies the default link look first; the colour and underline are then forced to
        // blue and underlined.
        super.updateDrawState(paint);
        paint.setColor(Color.BLUE);
        paint.setUnderlineText(true);
    }
}
