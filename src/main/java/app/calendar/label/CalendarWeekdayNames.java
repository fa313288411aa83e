package app.calendar.label;

import java.util.Calendar;
import java.util.Locale;

public class CalendarWeekdayNames implements WeekdayLabelSource {

    public final Calendar calendar;

    /**
     * Creates a {@link CalendarWeekdayNames}
     * @param calendar a calendar instance used to resolve the text for a day of the week, cannot be null
     */
    public CalendarWeekdayNames(Calendar calendar) {
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
    public CharSequence getLabel(int dayOfWeek) {
        // This changes the day of the stored calendar, and any other holder of the same instance
        // sees the change.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        // The short name is resolved in the default locale on every call, not once at
        // construction.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
