/*
 * Passes a pager's page selection to one of three targets chosen by kind, while scroll position
 * and scroll state changes are ignored. Kind is fixed at construction, and any value other than 0
 * or 1 takes the picture-book branch.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.userdata.HBContent;
import com.nordetor.mjczyytbx.utilitis.PagerIndicator;

/**
 * A picture pager's page change. Kind 0: target is the pager's PagerIndicator (app market
 * pictures). Kind 1: target is HomeFragment (the home banner and its indicator). Kind 2: target
 * is hbMain (picture book pages): the page left stops its sounds, the title shows the new page.
 */
public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    /**
     * Its type must match kind, or the cast in onPageSelected throws ClassCastException.
     */
    public final Object target;

    public BannerPageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                PagerIndicator indicator = (PagerIndicator) target;
                indicator.currentPage = position;
                indicator.invalidate();
                break;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) target;
                // With no banner indicator the selection changes nothing.
                if (fragment.bannerIndicator != null) {
                    fragment.bannerIndicator.currentPage = position;
                    fragment.bannerIndicator.invalidate();
                }
                break;
            }
            default: {
                hbMain main = (hbMain) target;
                // Only a real move from a valid previous index stops the page left, so a negative
                // starting index skips it; from page 2 to 3, page 2 gets scrollout set and its
                // players released, then page 3 is cleared.
                if (main.pageIndex != position && main.pageIndex >= 0 && main.pageIndex < main.pages.size()) {
                    HBContent left = (HBContent) main.pages.get(main.pageIndex);
                    left.scrollout = true;
                    if (left.textadapter != null) {
                        left.textadapter.releasePlayers();
                    }
                }
                main.pageIndex = position;
                HBContent page = (HBContent) main.pages.get(position);
                page.scrollout = false;
                // A page named 3 in a book of 12 pages shows 3/12.
                main.titleView.setText(page.name + "/" + main.pages.size());
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
