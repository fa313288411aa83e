/*
 * Base class for a header layout binding that exposes only its title text view and passes the
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutCommonBase extends ViewDataBinding {
    public final TextView titleText;

    public HeaderLayoutCommonBase(Object bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}
