package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for one action entry holding an icon view and a title view.
 */
public abstract class ActionItemBase extends ViewDataBinding {
    // views
    public final ImageView actionImage;
    public final TextView titleView;

    public ActionItemBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView actionImage, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = actionImage;
        this.titleView = titleView;
    }
}
