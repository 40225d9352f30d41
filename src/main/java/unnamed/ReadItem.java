/*
 * Plain data holder with four string fields and one boolean flag.
 */
package unnamed;

public final class ReadItem
{
    public String code;
    public String name;
    public boolean enabled;
    public String label;
    public String value;
}
