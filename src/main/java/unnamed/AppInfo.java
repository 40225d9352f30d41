package unnamed;

/**
 * One app of the app market (Ufiles/marketapp row): its package id, name, the browser download
 * page (link), the direct download address (subtitle), a description, and the names of its
 * pictures in the app folder.
 */
public final class AppInfo {
    public String appId;
    public String name;
    public String link;
    /**
     * Holds the direct download address, not a subtitle text.
     */
    public String subtitle;
    public String description;
    public String[] fileNames;
}
