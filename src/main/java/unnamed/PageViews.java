/*
 * Groups a page's title text, pager with its indicator, replay, submit and next buttons and a hint
 * view in public fields with no behaviour.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nordetor.mjczyytbx.utilitis.PagerIndicator;

public final class PageViews {

    public TextView titleText;
    public ViewPager viewPager;
    public PagerIndicator indicator;
    public Button replayButton;
    public Button submitButton;
    public Button nextButton;
    public TextView hintView;
}
