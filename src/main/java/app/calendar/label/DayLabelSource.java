/*
 * Declares no methods; it holds one shared instance of the day-number formatter.
 */
package app.calendar.label;

public interface DayLabelSource {
    DayLabelSource dayFormatter = new DayNumberFormat();
}
