/*
 * Plain data record holding content, a timestamp, a title, a subtitle and a URL.
 */
package unnamed;

public final class RecordItem {
    public String content;
    public long timestamp;
    public String title;
    public String subtitle;
    public String url;
}
