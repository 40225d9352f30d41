/*
 * Plain mutable holder pairing an index and length with a ratio.
 */
package unnamed;

public final class PlaybackProgress {
    public int index;
    public int length;
    public float ratio;
}
