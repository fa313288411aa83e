/*
 * Holds a default-locale formatter that writes a date's day of month without padding, such as 7.
 */
package app.calendar.label;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DayNumberFormat implements DayLabelSource {
    public final DateFormat dayFormat;

    public DayNumberFormat() {
        dayFormat = new SimpleDateFormat("d", Locale.getDefault());
    }
}
