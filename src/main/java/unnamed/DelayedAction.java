/*
 * Runnable that holds one deferred UI action, chosen by kind: play an item on a dictation text
 * paper, play a word on a word paper, advance the home banner, or smooth-scroll a RecyclerView.
 * Kinds 0 and 4 do nothing. The value field means the item index, the banner page count or the
 * scroll position, depending on kind.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public DelayedAction(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                break;

            case 1:
                // For kinds 1 and 2 the target is an ActionTimer whose kind field holds the paper.
                ActionTimer timer = (ActionTimer) target;
                DtTextPaper.playItem((DtTextPaper) timer.kind, value);
                break;

            case 2:
                ActionTimer timer2 = (ActionTimer) target;
                DtWordPaper.playWord((DtWordPaper) timer2.kind, value);
                break;
            case 3:
                HomeFragment bannerPager = (HomeFragment) target;
                int nextItem = bannerPager.bannerPager.getCurrentItem() + 1;

                // Wraps to the first page: with value 3 and current page 2, next is 3, which is
                // not below 3, so it becomes 0.
                if (nextItem >= value) {
                    nextItem = 0;
                }

                bannerPager.bannerPager.setCurrentItem(nextItem);
                // Reposts this same runnable, so the banner keeps advancing every 5000 ms.
                bannerPager.bannerHandler.postDelayed(this, 5000L);
                break;
            case 4:
                break;

            default:
                ((RecyclerView) target).smoothScrollToPosition(value);
                break;
        }
    }

    /**
     * Scroll constructor: kind 5 sends run to the default branch.
     */
    public DelayedAction(RecyclerView arg, int index) {
        this.kind = 5;
        this.value = index;
        this.target = arg;
    }
}
