/*
 * On click, builds an AlertDialog in the fragment's activity from the dialog_input layout and
 * shows it. The confirm button gets an InputConfirmListener holding the inflated view and a
 * TaskDispatcher built from 22 and this listener. The cancel button has no listener, so it only
 * dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.settings.sysInfo;

public final class ShowInputDialogListener implements View.OnClickListener {

    public final sysInfo fragment;

    public ShowInputDialogListener(sysInfo fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        FragmentActivity activity = fragment.getActivity();
        TaskDispatcher callback = new TaskDispatcher(22, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The null parent means the root's layout params are not applied, and the dialog attaches
        // the view itself through setView.
        View dialogView = inflater.inflate(R.layout.dialog_input, null);

        builder.setView(dialogView)
               .setPositiveButton("确定", new InputConfirmListener(dialogView, callback))
               .setNegativeButton("取消", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
