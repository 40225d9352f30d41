package unnamed;

/**
 * Plain public data holder. Strings stay null and count stays zero until assigned.
 */
public final class BookItem
{

    public String label;
    public String hint;
    public String title;
    public String note;
    public int count;
    public String tip;
    public String text;
    public String extra;

}
