/*
 * Builds a dialog from R.layout.dialog_infor whose visible parts depend on mode and reports the
 * pressed button through DialogResultCallback. Mode 3 shows the text field instead of the detail
 * text; mode 12 shows link-clickable detail with only the cancel button, labelled 返回, usable;
 * other modes show detail with confirm and cancel. The constructor wires all three buttons to this
 * object, show sizes and displays the window, and onClick reports, then dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

public final class InputDialog implements View.OnClickListener {
    public final EditText inputEdit;
    public final Dialog dialog;
    /**
     * Passed back to the callback with each command and read by the constructor and show; 3 and 12
     * are the modes with special layouts.
     */
    public final int mode;
    public final View contentView;
    public final DialogResultCallback listener;
    public final Button okButton;
    public final TextView detailView;

    @Override
    public void onClick(View view) {
        // Command codes for the callback: 1 for btOK, 0 for btCancel, and 2 for any other view,
        // which among the wired buttons is btClose.
        int cmd = 2;
        int id = view.getId();
        if (id == R.id.btOK) {
            cmd = 1;
        } else if (id == R.id.btCancel) {
            cmd = 0;
        }
        if (this.listener != null) {
            // The typed text is read but the callback receives only the command and the mode.
            this.inputEdit.getText().toString();
            this.listener.onActionResult(cmd, this.mode);
        }
        // Dismissal follows the callback and also happens when no listener is set.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void show() {
        Dialog dialog = this.dialog;
        // Without a window nothing is laid out or shown.
        if (!(dialog == null || dialog.getWindow() == null)) {
            dialog.getWindow().setContentView(this.contentView);
            if (this.mode == 12) {
                // Mode 12 is sized from screenWidth alone. Other modes use the smaller of 0.5
                // times screenHeight and 0.88 times screenWidth, as chosen by the comparison. The
                // height of -2 is wrap_content.
                dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.95), -2);
            } else {
                // Landscape 2400 by 1080 gives 1080 * 0.5 = 540 wide; portrait 1080 by 2400 gives
                // 1080 * 0.88 = 950.
                if (MainApp.screenWidth > MainApp.screenHeight) {
                    dialog.getWindow().setLayout((int) (((double) MainApp.screenHeight) * 0.5d), -2);
                } else {
                    dialog.getWindow().setLayout((int) (((double) MainApp.screenWidth) * 0.88d), -2);
                }
            }
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * str is rendered as HTML in the detail view and str2 becomes the title.
     */
    public InputDialog(Context context, String str, String str2, int i, DialogResultCallback dialogResultCallback) {
        this.listener = dialogResultCallback;
        this.mode = i;
        Dialog dialog = new Dialog(context, R.style.DialogTools);
        this.dialog = dialog;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_infor, null);
        this.contentView = inflate;
        this.detailView = (TextView) inflate.findViewById(R.id.tvDetail);
        TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        EditText editText = (EditText) inflate.findViewById(R.id.edText);
        this.inputEdit = editText;
        this.okButton = (Button) inflate.findViewById(R.id.btOK);
        Button button = (Button) inflate.findViewById(R.id.btCancel);
        Button button2 = (Button) inflate.findViewById(R.id.btClose);
        this.okButton.setOnClickListener(this);
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button2.setText("关闭");
        this.detailView.setText(Html.fromHtml(str));
        textView.setText(str2);
        if (i == 3) {
            this.detailView.setVisibility(View.GONE);
            editText.setHint("请填写文本");
        } else {
            editText.setVisibility(View.GONE);
        }
        // Mode 12 returns before the 确认 and 取消 labels are set; okButton is INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (i == 12) {
            button2.setVisibility(View.GONE);
            this.okButton.setVisibility(View.INVISIBLE);
            button.setText("返回");
            this.detailView.setMovementMethod(LinkMovementMethod.getInstance());
            this.detailView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(4, this));
            return;
        }
        this.okButton.setText("确认");
        button.setText("取消");
    }
}
