/*
 * Click handler that moves the ViewPager holding a PagerTabStrip forward by one page.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

public final class NextPageClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public NextPageClickListener(PagerTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onClick(View view) {
        // The strip's parent must be a ViewPager, or the cast throws ClassCastException.
        ViewPager vp = (ViewPager) strip.getParent();
        vp.setCurrentItem(vp.getCurrentItem() + 1);
    }
}
