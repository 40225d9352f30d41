/*
 * Moves the calendar to a month derived from the list's position when clicked.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class MonthNavClickListener implements View.OnClickListener {

    public final MonthCalendarView calendarView;
    public final com.google.android.material.datepicker.aupg7e constraints;

    public MonthNavClickListener(MonthCalendarView calendarView, com.google.android.material.datepicker.aupg7e constraints) {
        this.calendarView = calendarView;
        this.constraints = constraints;
    }

    @Override
    public void onClick(View v) {
        MonthCalendarView calendarView = this.calendarView;
        // One less than iLlI() of the list's LinearLayoutManager; any other manager type makes the
        // cast throw.
        int nextMonthIndex = ((LinearLayoutManager) calendarView.recyclerView.getLayoutManager()).iLlI() - 1;
        if (nextMonthIndex >= 0) {
            Calendar nextMonth = CalendarUtils.toCalendar(this.constraints.aupg7e.O0oO0O〇.O0oO0O〇);
            // Field 2 is Calendar.MONTH: with index 4, the month taken from constraints is
            // advanced four months; a negative index skips the change.
            nextMonth.add(2, nextMonthIndex);
            calendarView.onMonthChanged(new MonthChangeEvent(nextMonth));
        }
    }
}
