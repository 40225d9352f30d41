/*
 * Mutable record of an index, a measured flag, x and y offsets and an untyped payload.
 */
package unnamed;

public final class SpanInfo {
    public int index;
    public boolean measured;
    public float offsetX;
    public float offsetY;
    public Object payload;
}
