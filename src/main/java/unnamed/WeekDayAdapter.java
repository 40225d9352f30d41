/*
 * Supplies one header cell per weekday for a calendar grid, starting from the locale's first day
 * of the week and wrapping past the last day. getItem and getView use the same position-to-weekday
 * mapping. getView writes that weekday into the one shared Calendar, then reads its narrow or
 * short display name for the text and its long name for accessibility.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class WeekDayAdapter extends BaseAdapter {
  public static final int dayNameStyle = Build.VERSION.SDK_INT >= 26 ? Calendar.NARROW_FORMAT : Calendar.SHORT;
  public final Calendar calendar;
  public final int daysInWeek;
  public final int firstDayOfWeek;

  public WeekDayAdapter() {
    calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // DAY_OF_WEEK runs from 1 to 7 in a Gregorian calendar, which gives seven columns.
    daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    firstDayOfWeek = calendar.getFirstDayOfWeek();
  }

  @Override
  public int getCount() {
    return daysInWeek;
  }

  @Override
  public Object getItem(int position) {
    if (position >= daysInWeek) {
      return null;
    }
    int weekday = position + firstDayOfWeek;
    // Example: with firstDayOfWeek 2, position 0 gives 2, and position 6 gives 8, which wraps to
    // 1.
    return weekday > daysInWeek ? weekday - daysInWeek : weekday;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view is reused as it is and must be a TextView.
    TextView dayOfWeek = (TextView) convertView;
    if (convertView == null) {
      final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      dayOfWeek = (TextView) layoutInflater.inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
    }
    int weekday = position + firstDayOfWeek;
    weekday = weekday > daysInWeek ? weekday - daysInWeek : weekday;
    calendar.set(Calendar.DAY_OF_WEEK, weekday);
    dayOfWeek.setText(
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, Locale.getDefault()));
    dayOfWeek.setContentDescription(
        String.format(
            parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
            calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
    return dayOfWeek;
  }
}
