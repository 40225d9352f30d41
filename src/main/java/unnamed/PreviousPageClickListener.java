package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public PreviousPageClickListener(PagerTabStrip pagerTabStrip) {
        this.strip = pagerTabStrip;
    }

    @Override
    public void onClick(View view) {
        // At page zero this asks for page -1; ViewPager clamps the index, so nothing moves.
        this.strip.mPager.setCurrentItem(this.strip.mPager.getCurrentItem() - 1);
    }
}
