/*
 * Turns a calendar day into the text shown as a title.
 */
package app.calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence formatTitle(CalendarDay day);
}
