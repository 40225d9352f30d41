/*
 * Forwards DataSetObserver callbacks to one of four targets chosen by kind: a
 * SearchSuggestionListener, an appcompat popup, a TabLayout or a ViewPager. Kind 0 records whether
 * data is present and passes on the matching notify call. Kind 2 and the default branch call the
 * same target method for both callbacks. Kind 1 dismisses on invalidation and, on change, acts
 * only while its isShowing() check is true.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class DataSetObserverAdapter extends DataSetObserver {
    /**
     * Values 0, 1 and 2 have their own branches; any other value treats target as a ViewPager.
     */
    public final int kind;
    /**
     * Must be of the type that the kind's branch casts to, or the callback throws
     * ClassCastException.
     */
    public final Object target;

    public DataSetObserverAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                SearchSuggestionListener listener = (SearchSuggestionListener) this.target;
                // Set before the notify call, so the flag already holds the new value when that
                // call runs.
                listener.hasData = false;
                listener.notifyDataSetInvalidated();
                return;
            case 1:
                ((androidx.appcompat.widget.O0oo0O0) this.target).dismiss();
                return;
            case 2:
                ((TabLayout) this.target).q74();
                return;
            default:
                ((ViewPager) this.target).餣榶錅綴騦驻湮灯钡莁();
                return;
        }
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                SearchSuggestionListener listener = (SearchSuggestionListener) this.target;
                listener.hasData = true;
                listener.notifyDataSetChanged();
                return;
            case 1:
                androidx.appcompat.widget.O0oo0O0 popup = (androidx.appcompat.widget.O0oo0O0) this.target;
                if (popup.〇o〇8〇00.isShowing()) {
                    popup.O0oo0O0();
                    return;
                }
                // When the popup is not showing, the change is ignored.
                return;
            case 2:
                ((TabLayout) this.target).q74();
                return;
            default:
                ((ViewPager) this.target).餣榶錅綴騦驻湮灯钡莁();
                return;
        }
    }
}
