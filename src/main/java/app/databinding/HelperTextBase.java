/*
 * Holds a helper layout and its title view, plus the text variable that a concrete binding pushes
 * into the title; setText is left to the subclass so it can mark the binding dirty.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HelperTextBase extends ViewDataBinding {
    // variables
    public String text;

    // views
    public final FrameLayout helperLayout;
    public final TextView titleView;

    public HelperTextBase(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout helperLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helperLayout = helperLayout;
        this.titleView = titleView;
    }
    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setText(String Item);
}
