/*
 * Highlights the tapped book name among the rows of the selectBook layout and requests that book's
 * list from the book data API.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.selectBook;

import java.util.HashMap;

public final class SelectBookClickListener implements View.OnClickListener {
    public final selectBook book;

    public SelectBookClickListener(selectBook selectbook) {
        this.book = selectbook;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Each child of baseLayout is cast to LinearLayout, and each TextView in it is reset to a
        // white background (-1) and the default text color before the tapped view is highlighted.
        for (int i = 0; i < this.book.baseLayout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) this.book.baseLayout.getChildAt(i);
            for (int i2 = 0; i2 < linearLayout.getChildCount(); i2++) {
                if (linearLayout.getChildAt(i2) instanceof TextView) {
                    TextView textView = (TextView) linearLayout.getChildAt(i2);
                    textView.setBackgroundColor(-1);
                    textView.setTextColor(this.book.getResources().getColor(R.color.colorAndroidText));
                }
            }
        }
        ((TextView) view).setTextColor(-1);
        view.setBackgroundColor(this.book.getResources().getColor(R.color.colorPrimary));
        // The clicked view must be a TextView whose tag holds the book name, which is sent as
        // bookname.
        String str = (String) view.getTag();
        ApiRequestTask apiRequestTask = new ApiRequestTask(this.book.activity);
        HashMap mapOf = StringUtils.mapOf("funcid", String.valueOf(62), "marketid", "E");
        mapOf.put("bookname", str);
        // Signing runs after bookname is added, so the map it receives holds all three parameters.
        apiRequestTask.signAndSerialize(mapOf);
        apiRequestTask.requestType = 1;
        apiRequestTask.url = "https://api.example/v3/bookdata/getbooklist";
        apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        // The task's nonce is kept in requestTag once the request is queued on the cached
        // executor.
        this.book.requestTag = apiRequestTask.nonce;
    }
}
