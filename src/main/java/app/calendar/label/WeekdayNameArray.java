/*
 * Serves weekday labels from a fixed array of exactly seven entries, indexed by day-of-week
 * number.
 */
package app.calendar.label;

public class WeekdayNameArray implements WeekdayLabelSource {

    public final CharSequence[] labels;

    public WeekdayNameArray(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence getLabel(int dayOfWeek) {
        // Day numbers start at 1, so 1 reads labels[0] and 7 reads labels[6]; 0 or 8 throw an
        // index exception.
        return labels[dayOfWeek-1];
    }
}
