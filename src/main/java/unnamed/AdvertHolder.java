package unnamed;

/**
 * Plain data holder with no logic: one book of the book picker (id, cover url and file, name,
 * shown title, price in cents).
 */
public final class AdvertHolder {
    public int id;
    public String label;
    public int level;
    public String name;
    public String note;
    public String text;
    public String url;
    public int count;
}
