/*
 * One listener class serves two hosts, selected by mode. Mode 0 treats target as a LoginDialog and
 * toggles the visibility of its data view. Any other mode treats target as a listeningStart,
 * setting its examMode flag and tips text. A target whose type does not match the mode throws
 * ClassCastException on the first change.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;

public final class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public RadioModeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup rGroup, int checkedId) {
        switch (mode) {
            case 0: {// in LoginDialog
                LoginDialog host = (LoginDialog) target;

                // Visible only while rbWX is checked; INVISIBLE keeps the view's layout space
                // reserved.
                if (checkedId == R.id.rbWX) {
                    ((TextView) host.data).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) host.data).setVisibility(View.INVISIBLE);
                }
                break;
            }
            default: {// in listeningStart

                listeningStart host = (listeningStart) target;
                // The tips view is looked up again on each change rather than held.
                TextView tvTips = (TextView) host.rootView.findViewById(R.id.tvTips);

                // Any checked id other than rbExer, including -1 when the group is cleared,
                // selects exam mode.
                if (checkedId == R.id.rbExer) {
                    host.examMode = false;
                    tvTips.setText("练习模式：已确认的题可以反复修改。");
                } else {
                    host.examMode = true;
                    tvTips.setText("考试模式：已确认的题可返回查看，但不能再修改。");
                }
            }
        }
    }
}
