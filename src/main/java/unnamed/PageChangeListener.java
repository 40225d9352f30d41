/*
 * Keeps a TabLayout's indicator and selection in step with a paging callback, holding the tab
 * layout only weakly so it can be collected.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class PageChangeListener implements PageScrollCallback {

    public int previousScrollState;
    public int scrollState;
    public final WeakReference tabLayoutRef;

    public PageChangeListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
    }

    @Override
    public final void onStateChanged(int state) {
        // The previous state is kept so later calls can tell which state the current one followed.
        this.previousScrollState = this.scrollState;
        this.scrollState = state;
    }

    @Override
    public final void onOffsetChanged(int position, float positionOffset) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            int updateType = this.scrollState;
            // The third argument is false only for state 2 after anything but 1; the fourth only
            // for 2 after 0, so 0 then 2 updates neither.
            tabLayout.setScrollPosition(position, positionOffset, updateType != 2 || this.previousScrollState == 1, (updateType == 2 && this.previousScrollState == 0) ? false : true);
        }
    }

    @Override
    public final void onSelected(int position) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        // Skips positions already selected or at or beyond the tab count.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            int updateType = this.scrollState;
            tabLayout.selectTab(tabLayout.getTabAt(position), updateType == 0 || (updateType == 2 && this.previousScrollState == 0));
        }
    }
}
