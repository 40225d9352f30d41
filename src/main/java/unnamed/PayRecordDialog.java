/*
 * Builds a non-cancelable dialog that lists pay records parsed from a JSON array of positional
 * arrays. The constructor inflates the layout and wires the confirm and cancel buttons to
 * listeners that receive this instance. It then turns each valid entry into an AccountItem, and
 * either fills the list or replaces the title with a no-records message. show() must be called
 * afterwards to size and display the dialog. selectedRecord starts as null and is a public field
 * for other code to set.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public final class PayRecordDialog {
    public final Dialog dialog;
    public final View contentView;
    public final MainActivity activity;
    /**
     * Set exactly once in the constructor: true when at least one entry passed the id filter,
     * false otherwise.
     */
    public final boolean hasRecords;
    /**
     * Stays null when hasRecords is false, because the adapter is only created in the has-records
     * branch.
     */
    public ItemAdapter adapter;
    public final ArrayList records;
    public final LayoutInflater inflater;

    public AccountItem selectedRecord;

    /**
     * A null arrayPayData gives an empty records list, so the dialog shows the no-records title
     * and no list adapter.
     */
    public PayRecordDialog(final MainActivity activity, JSONArray arrayPayData) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.DialogTools);

        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.dialog_selectuser, null);

        selectedRecord=null;
        Button btlogin = contentView.findViewById(R.id.btLogin);
        btlogin.setOnClickListener(new LoginConfirmListener(this));
        Button btcancel = contentView.findViewById(R.id.btCancel);
        btcancel.setOnClickListener(new CancelClickListener(this));

        records = new ArrayList<>();
        if (arrayPayData != null) {
            // Each entry is a positional array of record id, book id, user id, book name, grade,
            // order time, WeChat openid, device level and device id; fields that are missing fall
            // back to 0 or "".
            for (int i = 0; i < arrayPayData.length(); i++) {
                JSONArray entry = arrayPayData.optJSONArray(i);
                int entryId = entry.optInt(0,0);
                int entryPrice = entry.optInt(1,0);
                int entryPeriod = entry.optInt(2,0);
                String entryName = entry.optString(3,"");
                String entryDesc = entry.optString(4,"");
                String entryOrdertime = entry.optString(5,"");
                String payState = entry.optString(6,"");
                int refundState = entry.optInt(7,0);
                String endTime = entry.optString(8,"");
                // Only entries with a positive id and a positive book id become records.
                if(entryId > 0 && entryPrice>0){
                    String tdate="";
                    // The order time is parsed with this pattern and, on success, reformatted as
                    // date only, so a value in the yyyy-MM-dd HH:mm:ss form keeps just its
                    // yyyy-MM-dd part; a ParseException leaves tdate empty.
                    DateFormat sdformatlong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        Date t = sdformatlong.parse(entryOrdertime);
                        if(t!=null){
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            tdate = simpleDateFormat.format(t);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    AccountItem record = new AccountItem();
                    // Every default set here except selected is overwritten further down, so
                    // selected=false is the only one that survives.
                    record.selected = false;
                    record.expireDate = "";
                    record.openId="";
                    record.level=0;
                    record.deviceId = "";
                    record.payType=entryPrice;
                    record.userId=entryPeriod;
                    record.bookName=entryName;
                    record.grade=entryDesc;
                    // When the order time could not be parsed, the raw string is kept as the
                    // displayed date instead of an empty value.
                    if(TextUtils.isEmpty(tdate)){
                        record.expireDate=entryOrdertime;
                    }else{
                        record.expireDate=tdate;
                    }
                    // day and expireDate end up holding the same text.
                    record.day = record.expireDate;
                    record.level = refundState;
                    record.openId = payState;
                    record.deviceId = endTime;
                    records.add(record);
                }
            }
        }
        // The message tells the user they have no payment records and need not log in again; the
        // list view is left without an adapter.
        if (records.size() <= 0) {
            TextView tip = contentView.findViewById(R.id.tvTitle);
            tip.setText("您没有付费记录，无需重新登录。");
            hasRecords = false;
        } else {
            hasRecords = true;
        }
        if (hasRecords) {
            ListView listView = contentView.findViewById(R.id.lvPayBook);
            LayoutInflater inflaterHead = LayoutInflater.from(activity);
            View headerView = inflaterHead.inflate(R.layout.item_paydata_head, null);
            // Add the header view to the ListView
            listView.addHeaderView(headerView, null, false);

            adapter = new ItemAdapter(this,records,0);
            listView.setAdapter(adapter);
            // Taps on rows go to an ItemClickDispatcher built with code 14 and this dialog.
            listView.setOnItemClickListener(new ItemClickDispatcher(14, this));
        }
    }

    public final void show() {
        // If the dialog has no window, nothing is shown and no error is raised.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setContentView(contentView);
            // The size is a fraction of the app's stored screen size, truncated to int; with a
            // 1080x1920 screen the dialog is 972 wide and 1152 high.
            dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.9), (int) (MainApp.screenHeight * 0.6));
            dialog.setCancelable(false);
            dialog.getWindow().setDimAmount(0.7f);
            dialog.show();
        }

    }
}
