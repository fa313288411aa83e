package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Shared parent for rows that show an image and a title. The subclass supplies both views.
 */
public abstract class ImageTitleBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;

    public ImageTitleBaseBinding(Object obj, View view, int i, ImageView imageView2, TextView textView) {
        super(obj, view, i);
        this.imageView = imageView2;
        this.titleView = textView;
    }
}
