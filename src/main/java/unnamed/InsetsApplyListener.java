package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Wraps a view's window insets and passes them through the factory before returning them to the
 * platform; keeps the last wrapped insets to skip repeat work.
 */
public final class InsetsApplyListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final ViewModelFactory2 factory;
    public InsetsCompat lastInsets;

    public InsetsApplyListener(View view, ViewModelFactory2 factory) {
        this.view = view;
        this.factory = factory;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets platformInsets) {
        // Wrap the insets
        final InsetsCompat insets = InsetsCompat.wrap(platformInsets, v);

        final int sdk = Build.VERSION.SDK_INT;
        if (sdk < 30) {
            // Below API 30 the insets are dispatched to the view here
            InsetsDispatcher.dispatchWindowInsets(platformInsets, view);
            // Below API 30 an unchanged inset set still goes through the factory but skips the
            // re-request at the end, which would otherwise loop.
            if (insets.equals(lastInsets)) {
                return factory.onApplyInsets(v, insets).toWindowInsets();
            }
        }
        // Only pre-30 uses this cache; on 30+ it is written but never compared.
        lastInsets = insets;

        // Invoke the listener and get the inset to apply
        final InsetsCompat insetsToApply = factory.onApplyInsets(v, insets);

        // Now return a new WindowInsets instance based on the applied compat instance
        if (sdk >= 30) {
            return insetsToApply.toWindowInsets();
        } else {
            // Ask the view to apply its insets again
            ViewCompatHelper.requestApplyInsets(v);
            return insetsToApply.toWindowInsets();
        }
    }
}
