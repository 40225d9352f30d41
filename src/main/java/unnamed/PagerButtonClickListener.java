/*
 * Moves a ViewPager2 one page forward or back as a view callback. Direction 0 advances, and any
 * other value goes back.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerButtonClickListener implements ViewBooleanCallback {

    public final CountdownButtonHolder holder;

    public final int direction;

    public PagerButtonClickListener(CountdownButtonHolder countdownButtonHolder, int i) {
        this.direction = i;
        this.holder = countdownButtonHolder;
    }

    @Override
    public final boolean invoke(final View view) {
        switch (direction) {
            case 0: {
                // The index is read from the view passed in, which must be a ViewPager2 or the
                // cast throws. The change is then applied to the holder's quaternary pager. For
                // example, current item 2 gives 3 here and 1 in the default branch.
                final int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
                ViewPager2 pager = (ViewPager2) holder.quaternary;
                // With user input disabled the move is skipped, yet true is still returned, so the
                // event counts as handled either way.
                if (pager.isUserInputEnabled()) {
                    pager.setCurrentItem(currentItem);
                }
                return true;
            }

            default: {
                final int currentItem = ((ViewPager2) view).getCurrentItem() - 1;
                ViewPager2 pager = (ViewPager2) holder.quaternary;
                if (pager.isUserInputEnabled()) {
                    pager.setCurrentItem(currentItem);
                }
                return true;
            }
        }
    }
}
