/*
 * Mutable holder of public fields for paths, labels, scores, counts, speed, volume and a finished
 * flag.
 */
package unnamed;

public final class PlaybackState {
    public String path, name, note, title, popupText, label;
    public int score;
    public int level;
    public int progress;
    public int count;
    public double speed, volume;
    public boolean finished;
}
