/*
 * Handles a click on one of the owner's views. When owner.q74 holds a callback, it disables the
 * clicked view and posts a UiTaskRunner for that view 256 ms later. It then calls into the
 * callback, cast to d, and picks the method by which of two owner views was clicked.
 */
package unnamed;

import android.view.View;

import com.alipay.sdk.m.c0.d;
import com.alipay.sdk.m.c0.e;

// 按钮点击回调
public final class ControlClickListener implements View.OnClickListener {
    public final e owner;

    public ControlClickListener(final e owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        DialogCallback callback = owner.q74;
        // With no callback set, the click does nothing and the view stays enabled.
        if (callback != null) {
            view.setEnabled(false); // 防止重复点击
            e.lLI丨1.postDelayed(new UiTaskRunner(1, view), 256L);
            if (view == owner.O0oO0O〇) {
                d audioRecognizer = ((d) callback);
                synchronized (audioRecognizer) {
                    audioRecognizer.q74();
                }
            } else if (view == owner.l5456umcw) {
                ((d) callback).餣榶錅綴騦驻湮灯钡莁(owner);
            }
        }
    }
}
