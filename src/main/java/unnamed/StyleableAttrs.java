/*
 * Static tables of attribute resource ids. Each array is sorted in ascending order, as Android
 * requires of attribute arrays given to obtainStyledAttributes. A value's position in an array is
 * its index in the resulting TypedArray, so inserting an id shifts the index of every later one.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] layoutAttrs = new int[]{16842931, 2130903417, 2130903418, 2130903419, 2130903463, 2130903472, 2130903473};
    public static final int[] themeAttrs = new int[]{2130903410, 2130903623};

    public static final int[] ATTRS_GROUP_1 = new int[]{
        16843173, 16843551, 16844359, 2130903081, 2130903411
    };

    public static final int[] ATTRS_GROUP_2 = new int[]{
        2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344,
        2130903345
    };

    public static final int[] ATTRS_GROUP_3 = new int[]{
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903337, 2130903346,
        2130903347, 2130903348, 2130903726
    };

    public static final int[] ATTRS_GROUP_4 = new int[]{
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
        16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] ATTRS_GROUP_5 = new int[]{
        16843173, 16844052
    };
}
