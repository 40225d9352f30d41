/*
 * Menu popup over a presenter with two modes fixed by the constructor used: state 1 for a
 * MenuBuilder and state 0 for a BaseDialog. Both constructors set the overflow menu style and hand
 * the presenter's callback to the base and to any popup already created. dismiss first clears
 * presenter fields that belong to its mode, then runs the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.nordetor.mjczyytbx.R;

public final class OverflowMenuPopup extends ActionCallback2 {
    public final int state;
    public final androidx.appcompat.widget.aupg7e presenter;

    public OverflowMenuPopup(androidx.appcompat.widget.aupg7e presenter, Context context, MenuBuilder menuBuilder, View view) {
        super(R.attr.actionOverflowMenuStyle, menuBuilder, context, view, true);
        this.state = 1;
        this.presenter = presenter;
        // 8388613 is Gravity.END, aligning the popup with the end edge of its anchor.
        this.gravity = 8388613;
        this.callback = presenter.opnf4n5rtc;
        // hand the callback on to a popup that already exists
        PresenterCallback presenterCallback = (PresenterCallback) this.callback;
        MenuPopup menuPopup = this.popup;
        if (menuPopup != null) {
            menuPopup.setPresenterCallback(presenterCallback);
        }
    }

    @Override // unnamed.ActionCallback2
    public final void dismiss() {
        // state is 0 only from the BaseDialog constructor and 1 only from the MenuBuilder one, so
        // each mode clears its own presenter fields.
        switch (this.state) {
            case 0:
                androidx.appcompat.widget.aupg7e subMenuPresenter = this.presenter;
                subMenuPresenter.crgyv2sg = null;
                subMenuPresenter.〇o〇8〇00 = 0;
                super.dismiss();
                return;
            default:
                androidx.appcompat.widget.aupg7e overflowPresenter = this.presenter;
                MenuBuilder menuBuilder = overflowPresenter.l5456umcw;
                if (menuBuilder != null) {
                    // The presenter's menu is closed only when it has one, and before the base
                    // dismissal.
                    menuBuilder.close(true);
                }
                overflowPresenter.o〇O0O08 = null;
                super.dismiss();
                return;
        }
    }

    public OverflowMenuPopup(androidx.appcompat.widget.aupg7e presenter, Context context, BaseDialog baseDialog, View view) {
        super(R.attr.actionOverflowMenuStyle, baseDialog, context, view, false);
        this.state = 0;
        this.presenter = presenter;
        // Flag 32 in the dialog's window params decides the anchor: when it is clear, the anchor
        // becomes presenter.I11I丨LiL, or presenter.〇00o〇0 when that is null; when set, the base's
        // anchor stays.
        if ((baseDialog.windowParams.flags & 32) != 32) {
            View view2 = presenter.I11I丨LiL;
            this.anchorView = view2 == null ? (View) presenter.〇00o〇0 : view2;
        }
        this.callback = presenter.opnf4n5rtc;
        // hand the callback on to a popup that already exists
        PresenterCallback presenterCallback = (PresenterCallback) this.callback;
        MenuPopup menuPopup = this.popup;
        if (menuPopup != null) {
            menuPopup.setPresenterCallback(presenterCallback);
        }
    }
}
