package unnamed;

/**
 * Fixed attribute-id tables; entries and their order must stay unchanged.
 */
public abstract class StyleableAttrs {
    public static final int[] layoutAttrs = new int[]{16842931, 2130903417, 2130903418, 2130903419, 2130903463, 2130903472, 2130903473};
    public static final int[] themeAttrs = new int[]{2130903410, 2130903623};
}
