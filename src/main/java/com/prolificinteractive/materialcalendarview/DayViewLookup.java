package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * Reaches the calendar's day cells, which the library keeps package-private: the shown cell of a
 * day, and its custom background.
 */
public final class DayViewLookup {

    private DayViewLookup() {
    }

    /** The visible cell that shows the day, or null when no shown page has it. */
    public static CheckedTextView find(View view, CalendarDay day) {
        if (view instanceof DayView) {
            DayView dayView = (DayView) view;
            return dayView.getVisibility() == View.VISIBLE && day.equals(dayView.getDate()) ? dayView : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckedTextView found = find(group.getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void setCustomBackground(CheckedTextView dayView, Drawable background) {
        ((DayView) dayView).setCustomBackground(background);
    }
}
