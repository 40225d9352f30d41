/*
 * Binds SimpleAdapter cells: text cells receive their String, and a RelativeLayout cell shows a
 * lock or a free badge decided by a numeric paid value. The mode, fixed at construction, picks the
 * rules. Modes 0, 1 and any unlisted value behave the same, mode 2 binds only the badge cell but
 * accepts more value types, and mode 3 just hides both badges. Returning false hands the cell back
 * to SimpleAdapter's own binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

public final class ModeViewBinder implements SimpleAdapter.ViewBinder {

    public final int mode;

    public ModeViewBinder(int mode) {
        this.mode = mode;
    }

    /**
     * Returns true only when this binder set the view itself; an unrecognised pair, such as an
     * ImageView, or a RelativeLayout given a String outside mode 2, returns false.
     */
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        switch (mode){
            case 0:
            {
                //判定当前view是否是TextView
                if ((view instanceof TextView) && (data instanceof String)) {
                    TextView textView = (TextView) view;
                    String str = (String) data;
                    textView.setText(str);
                } else {
                    // Only Integer data counts here; a String or Double paid value on this cell
                    // returns false in this mode.
                    if ((view instanceof RelativeLayout) && (data instanceof Integer)) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        int payed = (Integer) data;

                        // The RelativeLayout must contain ivLock and tvFree, because both lookups
                        // are used without null checks.
                        ImageView ivLock = relativeLayout.findViewById(R.id.ivLock);
                        TextView tvFree = relativeLayout.findViewById(R.id.tvFree);

                        // A value of 0 gives the dark background with the lock shown; any other
                        // value gives the primary background and hides the lock.
                        if (payed == 0) {
                            // Colours are read from the MainApp.instance resources, not from the
                            // view's context.
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimaryDark));
                            ivLock.setVisibility(View.VISIBLE);
                            tvFree.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimary));
                            ivLock.setVisibility(View.GONE);
                            // The free badge shows for non-zero values below 100: 50 shows it, 150
                            // hides it, and a negative value also shows it.
                            if (payed < 100) {
                                tvFree.setVisibility(View.VISIBLE);
                            } else {
                                tvFree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            break;
            // Identical to mode 0, branch for branch.
            case 1:
            {
                //判定当前view是否是TextView
                if ((view instanceof TextView) && (data instanceof String)) {
                    TextView textView = (TextView) view;
                    String str = (String) data;
                    textView.setText(str);
                } else {
                    if ((view instanceof RelativeLayout) && (data instanceof Integer)) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        int payed = (Integer) data;

                        ImageView ivLock = relativeLayout.findViewById(R.id.ivLock);
                        TextView tvFree = relativeLayout.findViewById(R.id.tvFree);

                        if (payed == 0) {   //未付款
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimaryDark));
                            ivLock.setVisibility(View.VISIBLE);
                            tvFree.setVisibility(View.GONE);
                        } else {    //已付款
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimary));
                            ivLock.setVisibility(View.GONE);
                            if (payed < 100) {  //免费课程
                                tvFree.setVisibility(View.VISIBLE);
                            } else {    //不是免费课程
                                tvFree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            break;
            // Mode 2 binds only the badge cell, leaving text cells to SimpleAdapter, and takes the
            // paid value as an Integer, a numeric String or a Double.
            case 2:
            {
                if (view instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    // Null or any other data type counts as unpaid, 0.
                    int payed = 0;
                    if (data instanceof Integer) {
                        payed = (Integer) data;
                    } else if (data instanceof String) {
                        String palyid = (String) data;
                        try {
                            // "150" parses to 150; text such as "abc" throws and falls back to 0,
                            // which shows the lock.
                            payed = Integer.parseInt(palyid);
                        } catch (NumberFormatException nfe) {
                            payed = 0;
                        }
                    } else if (data instanceof Double) {
                        // intValue truncates toward zero, so 99.9 becomes 99 and shows the free
                        // badge, while 0.5 becomes 0 and shows the lock.
                        payed = ((Double) data).intValue();
                    }
                    ImageView ivLock = relativeLayout.findViewById(R.id.ivLock);
                    TextView tvFree = relativeLayout.findViewById(R.id.tvFree);

                    // From here mode 2 applies the same paid-value rules as mode 0.
                    if (payed == 0) {   //未付款
                        relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimaryDark));
                        ivLock.setVisibility(View.VISIBLE);
                        tvFree.setVisibility(View.GONE);
                    } else {    //已付款
                        relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimary));
                        ivLock.setVisibility(View.GONE);
                        if (payed < 100) {  //免费课程
                            tvFree.setVisibility(View.VISIBLE);
                        } else {    //不是免费课程
                            tvFree.setVisibility(View.GONE);
                        }
                    }
                } else {
                    return false;
                }
            }
            break;
            //只隐藏锁图标和免费标记
            case 3:
            {
                //判定当前view是否是TextView
                if ((view instanceof TextView) && (data instanceof String)) {
                    TextView textView = (TextView) view;
                    String str = (String) data;
                    textView.setText(str);
                } else {
                    if ((view instanceof RelativeLayout) && (data instanceof Integer)) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;

                        ImageView ivLock = relativeLayout.findViewById(R.id.ivLock);
                        TextView tvFree = relativeLayout.findViewById(R.id.tvFree);

                        // Mode 3 ignores the Integer's value and keeps the current background,
                        // only hiding both badges.
                        ivLock.setVisibility(View.GONE);
                        tvFree.setVisibility(View.GONE);
                    } else {
                        return false;
                    }
                }
            }
            break;
            // Unlisted modes repeat the mode 0 rules.
            default:
            {
                //判定当前view是否是TextView
                if ((view instanceof TextView) && (data instanceof String)) {
                    TextView textView = (TextView) view;
                    String str = (String) data;
                    textView.setText(str);
                } else {
                    if ((view instanceof RelativeLayout) && (data instanceof Integer)) {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        int payed = (Integer) data;

                        ImageView ivLock = relativeLayout.findViewById(R.id.ivLock);
                        TextView tvFree = relativeLayout.findViewById(R.id.tvFree);

                        if (payed == 0) {
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimaryDark));
                            ivLock.setVisibility(View.VISIBLE);
                            tvFree.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setBackgroundColor(MainApp.instance.getResources().getColor(R.color.colorPrimary));
                            ivLock.setVisibility(View.GONE);
                            if (payed < 100) {
                                tvFree.setVisibility(View.VISIBLE);
                            } else {
                                tvFree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
            break;
        }
        // Every branch that bound a view ends here.
        return true;
    }
}
