/*
 * Plain mutable record of one media item's metadata, file location, duration and sort position,
 * with no behavior.
 */
package unnamed;

public final class PatternItem {
    public String uri;
    public String title;
    public String subtitle;
    public String genre;
    public String album;
    public String artist;
    public String mimeType;
    public String filePath;//保存文件
    public int duration;
    public String coverUrl;
    public String lyrics;
    public String year;//年份
    public int sortOrder;
}
