/*
 * Abstract base that holds a dialog's content layout, left button and title view, which a subclass
 * constructor hands in once after mapping the layout; localFieldCount is passed straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView leftButton;
    public final TextView titleView;

    public DialogBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, TextView leftButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.leftButton = leftButton;
        this.titleView = titleView;
    }
}
