package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps a platform WindowInsets in an implementation chosen by SDK level. Equality and hashing
 * delegate to that implementation.
 */
public final class WindowInsetsCompat {

    /** Backing implementation. */
    public final WindowInsetsHolder mImpl;

    static {
        // Reads the implementation's static value for the running SDK level.
        if (Build.VERSION.SDK_INT >= 30) {
            int consumed = ConsumedWindowInsets.SENTINEL_INT;
        } else {
            int consumed = WindowInsetsHolder.INITIAL_VALUE;
        }
    }

    /**
     * Gets the inset for the left side of the system windows.
     */
    public final int getSystemWindowInsetLeft() {
        return mImpl.getType().left;
    }

    /**
     * Gets the inset for the right side of the system windows.
     */
    public final int getSystemWindowInsetRight() {
        return mImpl.getType().right;
    }

    /**
     * Gets the inset for the top of the system windows.
     */
    public final int getSystemWindowInsetTop() {
        return mImpl.getType().top;
    }

    /**
     * Gets the inset for the bottom of the system windows.
     */
    public final int getSystemWindowInsetBottom() {
        return mImpl.getType().bottom;
    }

    /**
     * Return the {@link WindowInsets} held by the implementation, or null if it holds none.
     */
    public final WindowInsets toWindowInsets() {
        return mImpl instanceof WindowInsetsApiHolder
                ? ((WindowInsetsApiHolder) mImpl).windowInsets
                : null;
    }

    /**
     * 构造器
     */
    public WindowInsetsCompat() {
        this.mImpl = new WindowInsetsHolder(this);
    }

    /**
     * 构造器
     */
    public WindowInsetsCompat(final WindowInsets insets) {
        // Checks run from the newest SDK level down, so the first match wins. 30 and above use
        // ConsumedWindowInsets, 29 uses WindowInsetsBase, 28 uses WindowInsetsCompatImpl28, and
        // older levels use the base implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            mImpl = new ConsumedWindowInsets(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            mImpl = new WindowInsetsBase(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            mImpl = new WindowInsetsCompatImpl28(this, insets);
        } else {
            mImpl = new WindowInsetsCompatImplBase(this, insets);
        }
    }

    /**
     * 创建 WindowInsetsCompat
     * @return WindowInsetsCompat
     */
    public static WindowInsetsCompat toWindowInsetsCompat(final WindowInsets insets, final View view) {
        // A null insets throws NullPointerException. A null view is allowed and skips copying root
        // insets.
        final WindowInsetsCompat c = new WindowInsetsCompat(Objects.requireNonNull(insets));
        if (view != null) {
            WeakHashMap map = ViewRegistry.viewMap;
            // Root insets are read only from a view attached to a window. A detached view leaves
            // the instance without them.
            if (ViewAttachHelper.isAttachedToWindow(view)) {
                WindowInsetsCompat rootWSH;
                if (Build.VERSION.SDK_INT >= 23) {
                    rootWSH = RootInsetsApi23.getRootWindowInsets(view);
                } else {
                    rootWSH = ViewCompat.getRootWindowInsets(view);
                }
                // The root insets are stored first, then applied against the root view rather than
                // the given view.
                c.mImpl.setInsets(rootWSH);
                c.mImpl.applyToView(view.getRootView());
            }
        }
        return c;
    }

    /**
     * Returns a copy of these insets built with the given left, top, right and bottom values.
     */
    public final WindowInsetsCompat inset(
            final int left,
            final int top,
            final int right,
            final int bottom) {
        final WindowInsetsBuilder builder;
        // Uses the same SDK thresholds as the constructor, except that 28 and below share the base
        // builder.
        if (Build.VERSION.SDK_INT >= 30) {
            builder = new DefaultSheetView(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            builder = new WindowInsetsBuilder29(this);
        } else {
            builder = new WindowInsetsBuilderBase(this);
        }
        builder.setInsets(EdgeInsets.of(left, top, right, bottom));
        return builder.build();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        final WindowInsetsCompat that = (WindowInsetsCompat) o;

        // Instances are equal when their implementations are equal, compared null-safely.
        return ObjectsCompat.equals(mImpl, that.mImpl);
    }

    @Override
    public final int hashCode() {
        // Returning 0 for a null implementation matches equals, which treats two null
        // implementations as equal.
        return mImpl == null ? 0 : mImpl.hashCode();
    }
}
