/*
 * Mutable holder for four edge values, with no behavior of its own.
 */
package unnamed;

public final class PaddingRect {
    public int top;
    public int bottom;
    public int left;
    public int right;
}
