/*
 * Plain mutable record of text, numeric and flag fields with no behavior. Every field is public
 * and starts at Java's default of null, zero or false until some caller sets it.
 */
package unnamed;

public final class ItemInfo
{
    public String author;
    public String imagePath;
    public String category;
    public String exampleSentence;
    public boolean finished;
    public int score;
    public String grade;
    public String hint;
    public String memo;
    public int index;
    public int pageNumber;
    public String name;
    public String summary;
    public String remark;
    public int pageCount;
    public String sectionTitle;
    public String sign;
    public String subject;
    public String sectionSubtitle;
    public boolean locked;
    public String bookId;
    public String coverUrl;
    public String video_url;
    public int total;
    public String unitId;
    public String audioPath;
    public int wordCount;
    public String tooltip;
    public String note;
    public double price;
    public String version;
    public String shortcut;
    public double rating;
    public int level;
    /**
     * durationSeconds and ratio are doubles and can hold fractional values, unlike the int
     * counters.
     */
    public double durationSeconds;
    public double ratio;
    public String url;
    public String token;
    public String extraText;
    public String title;
    public String language;
    public String tag;
    public String fileName;
    public String sourceUrl;
    public String wordText;
    public String createTime;
    public int sortOrder;
    /**
     * sortOrder and order are separate fields, and setting one leaves the other unchanged.
     */
    public int order;
    public String description;
}
