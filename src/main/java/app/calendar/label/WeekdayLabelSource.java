/*
 * Supplies a label for each day-of-week number, with a calendar-backed default.
 */
package app.calendar.label;

import app.util.AppUtils;

public interface WeekdayLabelSource {
    WeekdayLabelSource DEFAULT_WEEKDAYS = new CalendarWeekdayNames(AppUtils.getToday());

    CharSequence getLabel(int dayOfWeek);
}
