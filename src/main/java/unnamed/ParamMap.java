package unnamed;

/**
 * The codes of a numbered set of types, in order.
 */
public final class ParamMap {

    /**
     * The type codes 1 to count, in order: createTypes(3) gives {1, 2, 3}.
     */
    public static int[] createTypes(int count) {
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }
}
