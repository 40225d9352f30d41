/*
 * Mutable record with no logic, holding one playable entry's texts, image path, timing, repeat
 * count and ordering.
 */
package unnamed;

public final class PlayItem {
    public boolean enabled;
    public int duration;
    public int repeatCount;
    public String subtitle;
    public String title;
    public String description;
    public String word;
    public String translation;
    public String phonetic;
    public String imagePath;
    public String answer;
    public String hint;
    public int sortOrder;
    public int startIndex;
}
