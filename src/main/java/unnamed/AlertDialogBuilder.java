/*
 * Holds the settings for one alert dialog as public fields that callers fill in before a dialog is
 * built from them; the class only stores values. The constructor keeps the themed context and
 * fetches a LayoutInflater from it. A new builder can be closed by touching outside, but it is not
 * cancelable until that field is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

public final class AlertDialogBuilder {
    public AlertDialogBuilder(ContextThemeWrapper wrapper) {
            this.context = wrapper;
            this.cancelableOnTouchOutside = true;
            this.inflater = (LayoutInflater) wrapper.getSystemService("layout_inflater");
        }

        public final ContextThemeWrapper context;
        /**
         * Starts at -1, below any zero-based item position.
         */
        public int checkedItem = -1;
        public CharSequence message;
        public Drawable icon;
        public Object tag;
        public OptionAdapter adapter;
        public boolean cancelable;
        public final LayoutInflater inflater;
        public String positiveText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeButtonListener;

        public String neutralText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public View customView;
        public boolean cancelableOnTouchOutside;

}
