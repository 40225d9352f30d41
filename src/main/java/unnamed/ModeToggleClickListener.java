/*
 * Each click swaps a MonthCalendarView between modes 1 and 2; if the view is in any other mode,
 * the click leaves it unchanged.
 */
package unnamed;

import android.view.View;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final MonthCalendarView owner;

    public ModeToggleClickListener(MonthCalendarView monthCalendarView) {
        this.owner = monthCalendarView;
    }

    // switches between mode 2 and mode 1
    @Override
    public void onClick(View view) {
        int i = owner.mode;
        if (i == 2) {
            owner.setMode(1);
        } else if (i == 1) {
            owner.setMode(2);
        }
    }
}
