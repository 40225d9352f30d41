package unnamed;

import android.view.ViewConfiguration;

/**
 * Helper for accessing features in {@link ViewConfiguration}.
 */
public abstract class ViewConfigurationCompat {



    /**
     * This method determines whether menu shortcut hints should be displayed e.g. when a hardware
     * keyboard is attached.
     *
     * @param config Configuration data for a visual component, such as a View.
     * @return whether menu shortcut hints should be shown.
     */
    public static boolean shouldShowMenuShortcuts(ViewConfiguration config) {
        // Delegates directly; no fallback is applied for configurations that lack a keyboard.
        return config.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    /**
     * Returns the hover slop scaled for the display density, so callers get a distance in pixels
     * rather than raw dp.
     */
    public static int getHoverSlop(ViewConfiguration config) {
        return config.getScaledHoverSlop();
    }
}
