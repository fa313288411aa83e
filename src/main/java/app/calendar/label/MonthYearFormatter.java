/*
 * Formats a calendar day as a title: the standalone full month name, then the four-digit year, in
 * the default locale.
 */
package app.calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MonthYearFormatter implements TitleFormatter {
    public final DateFormat monthYearFormat;

    public MonthYearFormatter() {
        // The locale is read once, here, so a later change of the default locale does not reach
        // this formatter.
        this.monthYearFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence formatTitle(CalendarDay day) {
        return monthYearFormat.format(day.getDate());
    }
}
