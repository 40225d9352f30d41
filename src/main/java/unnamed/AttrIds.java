/*
 * Holds a single constant array of attribute resource ids, kept in the order given.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] UzMultipleStatusView = new int[]{16842948, 16842987, 16842993, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903416, 2130903574, 2130903604, 2130903610};
}
