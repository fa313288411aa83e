/*
 * Holds the title text view of a left-aligned header layout as a final field set by the concrete
 * binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutCommonLeftBase extends ViewDataBinding {
    // views
    public final TextView titleView;

    public HeaderLayoutCommonLeftBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
