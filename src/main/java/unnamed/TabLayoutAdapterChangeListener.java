/*
 * Forwards a ViewPager adapter change to a TabLayout, passing skipUpdate as the second argument of
 * setPagerAdapter.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutAdapterChangeListener implements PagerChangeListener {
    public final TabLayout layout;
    public boolean skipUpdate;

    public TabLayoutAdapterChangeListener(TabLayout tabLayout) {
        this.layout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapterBase oldAdapter, PagerAdapterBase newAdapter) {
        TabLayout tabLayout = this.layout;
        // Changes on any pager other than the one the layout holds are ignored.
        if (tabLayout.viewPager == viewPager) {
            tabLayout.setPagerAdapter(newAdapter, this.skipUpdate);
        }

    }
}
