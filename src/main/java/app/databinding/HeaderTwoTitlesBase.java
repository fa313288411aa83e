package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a header with a title text view and a subtitle text view, and no bound
 * variables.
 */
public abstract class HeaderTwoTitlesBase extends ViewDataBinding {
    // views
    public final TextView titleView;
    public final TextView subtitleView;

    public HeaderTwoTitlesBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView
            , TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
