/*
 * Single-method callback that receives a ViewPager together with its old and new PagerAdapter.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public interface PagerChangeListener {
    void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter,
                          PagerAdapter newAdapter);
}
