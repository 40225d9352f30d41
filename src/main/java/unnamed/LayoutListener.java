package unnamed;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;

/**
 * Keeps a long text block inside the screen: after the first layout it unregisters itself and,
 * when the view is taller than its share of the screen height (kind 0: 60%, a block inside a
 * dialog; kind 1: 40%, a block beside other content), caps it there. A TextView then scrolls its
 * text; a ScrollView scrolls by itself.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Both fields are fixed at construction; the listener must be added to this view's
     * ViewTreeObserver, because it removes itself from there.
     */
    public final View view;
    public final int kind;

    public LayoutListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so it runs once: later layouts, including the one the new height causes,
        // do not call it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With a screen height of 2000 px, kind 0 caps at 1200 px and kind 1 at 800 px.
        int maxHeight = (int) (MainApp.screenHeight * (kind == 0 ? 0.6 : 0.4));
        // A cap of 0 or less, as when MainApp.screenHeight is 0, leaves the view as it is.
        if (maxHeight <= 0 || view.getMeasuredHeight() <= maxHeight) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setHeight(maxHeight);
            ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = maxHeight;
            // setLayoutParams is needed for the changed height to request a new layout.
            view.setLayoutParams(params);
        }
    }
}
