/*
 * Holds three constant int arrays as public static fields; their elements stay in declared order.
 */
package unnamed;

public abstract class StyleableAttrIds {
    public static final int[] attrIdsFirst = {2130903477, 2130903478, 2130903479};
    public static final int[] attrIdsSecond = {2130903351, 2130903552};
    public static final int[] attrIdsThird = {2130903602, 2130903603};
}
