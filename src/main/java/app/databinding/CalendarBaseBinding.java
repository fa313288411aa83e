/*
 * Holds the views of the calendar layout as public final fields: the month name and star texts,
 * the previous and next arrows, the cup image, the calendar widget and a record count text. A
 * subclass finds these views in the inflated layout and passes them to the constructor, which
 * hands bindingComponent, root and localFieldCount on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final TextView recordCountText;
    public final MaterialCalendarView calendarView;
    public final ImageView cupView;
    public final ImageView previousButton;
    public final TextView monthStarsText;
    public final TextView monthNameText;
    public final ImageView nextButton;

    public CalendarBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView allDayDesTv, TextView recordCountText, MaterialCalendarView calendarView, ImageView cupView, ImageView previousButton, TextView monthStarsText, TextView monthNameText, ImageView nextButton) {
        super(bindingComponent, root, localFieldCount);
        this.recordCountText = recordCountText;
        this.calendarView = calendarView;
        this.cupView = cupView;
        this.previousButton = previousButton;
        this.monthStarsText = monthStarsText;
        this.monthNameText = monthNameText;
        this.nextButton = nextButton;
    }
}
