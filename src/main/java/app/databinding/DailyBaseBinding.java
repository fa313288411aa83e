/*
 * Abstract base for the daily screen binding that keeps the action, calendar and header child
 * bindings, the top cup and star images and a checked value; the layoutTop view is accepted but
 * not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class DailyBaseBinding extends ViewDataBinding {
    public final DailyActionBaseBinding actionBinding;
    public final CalendarBaseBinding calendarBinding;
    public final ActionItemBase headerBinding;
    public final ImageView topCup;
    public final ImageView topStar;
    /**
     * Written by the subclasses' setChecked(Boolean) and read in executeBindings() to pass down to
     * actionBinding.
     */
    public Boolean checked;

    public DailyBaseBinding(Object bindingComponent, View root, int localFieldCount, DailyActionBaseBinding actionBinding, CalendarBaseBinding calendarBinding, ActionItemBase headerBinding, View layoutTop, ImageView topCup, ImageView topStar) {
        super(bindingComponent, root, localFieldCount);
        this.actionBinding = actionBinding;
        // A null child is skipped; each of the others becomes contained in this binding.
        if (actionBinding != null) {
            setContainedBinding(actionBinding);
        }
        this.calendarBinding = calendarBinding;
        if (calendarBinding != null) {
            setContainedBinding(calendarBinding);
        }
        this.headerBinding = headerBinding;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        this.topCup = topCup;
        this.topStar = topStar;
    }
}
