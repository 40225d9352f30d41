/*
 * Holds a one-element styleable array with android.R.attr.orientation, for reading attributes.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] ORIENTATION_ATTRS = new int[]{android.R.attr.orientation};
}
