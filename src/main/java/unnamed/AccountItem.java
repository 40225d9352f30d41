package unnamed;

/**
 * One paid record of the "find my account" list (PayRecordDialog): the account's user id, the
 * paid book (payType) and its name and grade, the record's date, its WeChat openid, how many
 * devices it is bound to (level; 2 and up only on its own device, deviceId) and whether it is
 * the selected row.
 */
public final class AccountItem {
    public boolean selected;
    public int userId;
    public int payType;
    public String bookName;
    public String grade;
    public String day;
    public String expireDate;
    public String openId;
    /**
     * A value below 2 means the record is not tied to deviceId.
     */
    public int level;
    public String deviceId;
}
