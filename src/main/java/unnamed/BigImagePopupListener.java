/*
 * Shows a stored bitmap enlarged in a centered square popup when a view is clicked. A click plays
 * the host activity's click sound, then builds the popup, fills it with the inflated big-image
 * layout holding the drawable, shows it over the activity's decor view, and attaches a dismiss
 * listener that is given this listener.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.AppMarket;

public final class BigImagePopupListener implements View.OnClickListener {
    public final BitmapDrawable drawable;
    public final AppListAdapter adapter;

    public BigImagePopupListener(AppListAdapter adapter, BitmapDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the adapter's host to be an AppMarket; any other host throws
        // ClassCastException.
        AppMarket host = (AppMarket) adapter.host;
        host.activity.playClickSound();
        PopupWindow popup = new PopupWindow();
        // The side is 70% of the shorter screen side, truncated to an int: a 1080x1920 screen
        // gives 1080 * 0.7 = 756 pixels for both width and height.
        int size = (int) (Math.min(MainApp.screenWidth, MainApp.screenHeight) * 0.7);
        popup.setHeight(size);
        popup.setWidth(size);
        ColorDrawable background = new ColorDrawable(host.getResources().getColor(R.color.colorWhite));
        popup.setBackgroundDrawable(background);
        // A focusable popup takes key input, so the back key dismisses it.
        popup.setFocusable(true);
        View view = View.inflate(host.activity, R.layout.popwindow_bigimg, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivBigimg);
        imageView.setImageDrawable(drawable);
        popup.setContentView(view);
        popup.showAtLocation(host.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popup.setOnDismissListener(new DismissListener2(0, this));
    }
}
