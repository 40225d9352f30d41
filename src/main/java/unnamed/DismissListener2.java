/*
 * Popup dismiss callback whose action is chosen by kind. Kind 0 treats data as a
 * BigImagePopupListener and resets its drawable's bounds to a square of the App_size_dp72
 * dimension. Any other kind treats data as an ActionCallback2 and invokes it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.AppMarket;

public final class DismissListener2 implements PopupWindow.OnDismissListener {
    public final int kind;

    public final Object data;

    public DismissListener2(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                BigImagePopupListener listener = (BigImagePopupListener) data;
                Drawable drawable = listener.drawable;
                AppListAdapter adapter = listener.adapter;
                // The host is cast to AppMarket to reach its resources, so an adapter with any
                // other host throws ClassCastException here.
                drawable.setBounds(0, 0,
                        ((AppMarket) adapter.host).getResources().getDimensionPixelSize(R.dimen.App_size_dp72),
                        ((AppMarket) adapter.host).getResources().getDimensionPixelSize(R.dimen.App_size_dp72));
                break;
            // Every kind other than 0 lands here, so data must then be an ActionCallback2.
            default:
                ActionCallback2 data2 = (ActionCallback2) this.data;
                data2.invoke();
                break;
        }
    }
}
