package unnamed;

/**
 * One study item of the home grid: its title, a one-line description, the stored progress text
 * and the navigation destination it opens.
 */
public final class HomeItem {
    public String title;
    public String description;
    /**
     * Shown as stored text; nothing here parses it.
     */
    public String progress;
    public int viewId;
}
