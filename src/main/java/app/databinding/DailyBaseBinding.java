package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Shared parent for the daily layouts. It holds three included child bindings and the checked
 * value that subclasses push down to the action child.
 */
public abstract class DailyBaseBinding extends ViewDataBinding {
    public final DailyActionBaseBinding actionBinding;
    public final CalendarBaseBinding calendarBinding;
    public final ActionItemBase headerBinding;
    public final ImageView topCup;
    public final ImageView topStar;
    public Boolean checked;

    public DailyBaseBinding(Object obj, View view, int i, DailyActionBaseBinding dailyActionBaseBinding, CalendarBaseBinding calendarBaseBinding, ActionItemBase actionItemBase, View view2, ImageView imageView, ImageView imageView2) {
        super(obj, view, i);
        this.actionBinding = dailyActionBaseBinding;
        DailyActionBaseBinding dailyActionBaseBinding2 = this.actionBinding;
        // A null child is skipped; each of the others becomes contained in this binding.
        if (dailyActionBaseBinding2 != null) {
            setContainedBinding(dailyActionBaseBinding2);
        }
        this.calendarBinding = calendarBaseBinding;
        CalendarBaseBinding calendarBaseBinding2 = this.calendarBinding;
        if (calendarBaseBinding2 != null) {
            setContainedBinding(calendarBaseBinding2);
        }
        this.headerBinding = actionItemBase;
        ActionItemBase actionItemBase2 = this.headerBinding;
        if (actionItemBase2 != null) {
            setContainedBinding(actionItemBase2);
        }
        this.topCup = imageView;
        this.topStar = imageView2;
    }
}
