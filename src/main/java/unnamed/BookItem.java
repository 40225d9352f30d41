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

    // A paid order of goBuy's "历史订单" list (userdata/getpays row).
    public String name;
    public String subtitle;
    public String date;
    public String amount;
    public String payWay;
    public int bookNo;
    public String orderNo;

}
