/*
 * On click, moves the ViewPager that holds the given PagerTabStrip back one page.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public PreviousPageClickListener(PagerTabStrip pagerTabStrip) {
        this.strip = pagerTabStrip;
    }

    @Override
    public void onClick(View view) {
        // The strip's parent must be a ViewPager or the cast fails; from page 0 the request is -1,
        // which ViewPager clamps to 0.
        ViewPager vp = (ViewPager) this.strip.getParent();
        vp.setCurrentItem(vp.getCurrentItem() - 1);
    }
}
