package unnamed;

/**
 * Plain data holder with no logic.
 */
public final class AdvertHolder {
    public String label;
    public int level;
    public String name;
    public String note;
    public String text;
    public String url;
    public int count;
}
