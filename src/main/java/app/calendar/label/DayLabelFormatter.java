package app.calendar.label;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class DayLabelFormatter implements TitleFormatter {

    public final CharSequence[] labels;

    public DayLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Twelve is the minimum. Longer arrays are accepted, and only the entries indexed by day.getMonth()
        // are ever read.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence formatTitle(CalendarDay day) {
        // day.getMonth() is used directly as an index, so it must fall inside labels. The title is the
        // label, a space, then day.getYear() as decimal text.
        return new SpannableStringBuilder()
            .append(labels[day.getMonth()])
            .append(" ")
            .append(String.valueOf(day.getYear()));
    }
}
