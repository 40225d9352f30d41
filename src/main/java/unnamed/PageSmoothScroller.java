/*
 * Scroller owned by a ListPager, with a mode fixed at construction. Given the target view, it asks
 * the owner for the remaining x/y distance and derives a duration t from the larger absolute
 * component. If t is positive, it writes the distance, t, q74 and a true flag into the action.
 * O0oO0O〇 gives 100/densityDpi in both modes, and mode 0 caps aupg7e at 100.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageSmoothScroller extends androidx.recyclerview.widget.l5456umcw {
    public final int mode;
    public final ListPager owner;

    public PageSmoothScroller(final ListPager helper, Context context, int type) {
        super(context);
        mode = type;
        owner = helper;
    }

    @Override
    public final void 餣榶錅綴騦驻湮灯钡莁(View targetView, androidx.recyclerview.widget.q74 action) {
        switch (mode) {
            case 0: {
                // Mode 0 requires the owner to be a SnapCalculator, or this cast throws.
                SnapCalculator snap = (SnapCalculator) owner;
                int[] d = snap.calculateDistance(snap.recyclerView.getLayoutManager(), targetView);
                // E.g. if aupg7e gives 50, 50 / 0.3356 ≈ 148.98 rounds up to t = 149; t is
                // positive exactly when aupg7e is.
                int px = d[0], py = d[1], t = (int) Math.ceil(aupg7e(Math.max(Math.abs(px), Math.abs(py))) / 0.3356);
                if (t > 0) {
                    action.镃櫘梸軰淘硕輎蚖奰曠晫 = px;
                    action.O0oO0O〇 = py;
                    action.aupg7e = t;
                    action.鏅芎哄頛荸揜懻 = q74;
                    action.餣榶錅綴騦驻湮灯钡莁 = true;
                }
                break;
            }
            default: {
                RecyclerView v = owner.recyclerView;
                // Without a RecyclerView on the owner, the action is left untouched.
                if (v != null) {

                    int[] d = owner.calculateDistance(v.getLayoutManager(), targetView);
                    int px = d[0], py = d[1], t = (int) Math.ceil(aupg7e(Math.max(Math.abs(px), Math.abs(py))) / 0.3356);
                    if (t > 0) {
                        action.镃櫘梸軰淘硕輎蚖奰曠晫 = px;
                        action.O0oO0O〇 = py;
                        action.aupg7e = t;
                        action.鏅芎哄頛荸揜懻 = q74;
                        action.餣榶錅綴騦驻湮灯钡莁 = true;
                    }
                }
                break;
            }
        }
    }

    @Override
    public final float O0oO0O〇(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 0:
                // For example, a density of 480 dpi gives about 0.208.
                return 100 / (float) displayMetrics.densityDpi;
            default:
                return 100 / (float) displayMetrics.densityDpi;
        }
    }

    @Override
    public int aupg7e(int n) {
        switch (mode) {
            case 0:
                // This caps mode 0's t at ceil(100 / 0.3356) = 298.
                return Math.min(100, super.aupg7e(n));
            default:
                return super.aupg7e(n);
        }
    }
}
