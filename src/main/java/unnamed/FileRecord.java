/*
 * Holds a file path fixed at construction, plus a mutable title and timestamp.
 */
package unnamed;

public final class FileRecord
{
    public String title;
    public final String path;
    public long timestamp;

    public FileRecord(String path)
    {
        this.path = path;
    }
}
