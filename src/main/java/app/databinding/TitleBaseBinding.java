package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout whose only bound view is a title text.
 */
public abstract class TitleBaseBinding extends ViewDataBinding {
    public final TextView titleTv;

    public TitleBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv) {
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
    }
}
