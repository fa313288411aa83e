/*
 * Holds the help image and the title text of an item layout as final fields set once by the
 * concrete binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionItemBase extends ViewDataBinding {
    // views
    public final ImageView helpButton;
    public final TextView titleText;

    public ActionItemBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView helpButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpButton = helpButton;
        this.titleText = titleText;
    }
}
