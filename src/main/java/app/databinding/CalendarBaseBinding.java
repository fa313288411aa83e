package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Base for the calendar layout. It keeps seven of the views it receives; allDayDesTv is passed in
 * but not stored.
 */
public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final TextView allDayNumTv;
    public final MaterialCalendarView calendarView;
    public final ImageView cupTitleIv;
    public final ImageView leftNavIv;
    public final TextView monthNumTv;
    public final TextView monthTitleTv;
    public final ImageView rightNavIv;

    public CalendarBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView allDayDesTv, TextView allDayNumTv, MaterialCalendarView calendarView, ImageView cupTitleIv, ImageView leftNavIv, TextView monthNumTv, TextView monthTitleTv, ImageView rightNavIv) {
        super(bindingComponent, root, localFieldCount);
        this.allDayNumTv = allDayNumTv;
        this.calendarView = calendarView;
        this.cupTitleIv = cupTitleIv;
        this.leftNavIv = leftNavIv;
        this.monthNumTv = monthNumTv;
        this.monthTitleTv = monthTitleTv;
        this.rightNavIv = rightNavIv;
    }
}
