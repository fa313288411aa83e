/*
 * Abstract base holding an image view and a title view, both supplied once by a subclass
 * constructor and fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;

    public ImageTitleBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
