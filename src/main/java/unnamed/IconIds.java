/*
 * Static holder for a one-element int array; being abstract, the class is never instantiated.
 */
package unnamed;

public abstract class IconIds {
    // Resource ids.
    public static final int[] icons = {2130903291};
}
