package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * One row (item_paydata) of the paid-records list ItemAdapter shows in PayRecordDialog.
 */
public final class PayItemHolder {
    /**
     * selectBox marks the chosen record; the other fields only show text.
     */
    public RadioButton selectBox;
    public TextView bookName;
    public TextView day;
    public TextView grade;
    public TextView userId;
}
