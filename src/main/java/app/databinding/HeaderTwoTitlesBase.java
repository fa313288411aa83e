/*
 * Holds the title and subtitle text views of a two-title header layout as final fields set once by
 * a concrete binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderTwoTitlesBase extends ViewDataBinding {
    // views
    public final TextView titleText;
    public final TextView subtitleText;

    public HeaderTwoTitlesBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText
            , TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
