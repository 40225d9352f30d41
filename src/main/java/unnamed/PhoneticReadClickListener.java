/*
 * Shows a focusable waiting popup centred over the activity window, then asks the wordexercises
 * endpoint in the background for exercises on the first phonetic item's word. The popup stays on
 * screen, stored in popupWindow, after the request is sent.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.userdata.WordData;

import java.util.HashMap;

public final class PhoneticReadClickListener implements View.OnClickListener {
    public final PhoneticRead phoneticRead;

    public PhoneticReadClickListener(PhoneticRead phoneticRead) {
        this.phoneticRead = phoneticRead;
    }

    @Override
    public void onClick(View view) {
        this.phoneticRead.popupWindow = new PopupWindow();
        // -2 is WRAP_CONTENT for both height and width, so the popup sizes itself to the waiting
        // layout.
        this.phoneticRead.popupWindow.setHeight(-2);
        this.phoneticRead.popupWindow.setWidth(-2);
        this.phoneticRead.popupWindow.setFocusable(true);
        this.phoneticRead.popupWindow.setContentView(View.inflate(this.phoneticRead.getActivity(), R.layout.popwindow_waiting, null));
        // Gravity 17 is CENTER, and the zero offsets keep the popup exactly centred on the decor
        // view.
        this.phoneticRead.popupWindow.showAtLocation(this.phoneticRead.requireActivity().getWindow().getDecorView(), 17, 0, 0);
        ApiRequestTask apiRequestTask = new ApiRequestTask(this.phoneticRead.activity);
        // phoneticItems must hold at least one entry, because get(0) throws on an empty list.
        HashMap buildMap = StringUtils.mapOf(
                "funcid", String.valueOf(139),
                "wordid", String.valueOf(((WordData) this.phoneticRead.phoneticItems.get(0)).wordid));
        // type, count and random are sent as literal strings alongside funcid 139 and the word id.
        buildMap.put("type", "(4,8,17)");
        buildMap.put("count", "0");
        buildMap.put("random", "0");
        apiRequestTask.signAndSerialize(buildMap);
        apiRequestTask.requestType = 1;
        apiRequestTask.url = "https://api.service.example/v3/exerdata/wordexercises";
        apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
    }
}
