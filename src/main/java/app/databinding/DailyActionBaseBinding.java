package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Shared parent for the action part of the daily layout. setChecked is how the enclosing layout
 * pushes its checked value down.
 */
public abstract class DailyActionBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final CheckBox checkBox;
    public final TextView extraImage;
    public final ImageView iconView;
    public final Button leftButton;
    public final TextView messageView;
    public final Button neutralButton;
    public final ImageView resultIv;
    public final Button rightButton;
    public final ImageView secondImageView;
    public final TextView titleView;
    public Boolean checked;

    /**
     * The parent's rebind calls this whenever its checked bit or its everything bit is set. The
     * value may be null.
     */
    public abstract void setChecked(Boolean bool);

    // textView4 is accepted but not kept in a field
    public DailyActionBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView, TextView textView2, Button button, Button button2, ImageView imageView2, TextView textView3, Button button3, Button button4, CheckBox checkBox2, TextView textView4, ImageView imageView3) {
        super(obj, view, i);
        this.iconView = imageView;
        this.titleView = textView;
        this.messageView = textView2;
        this.leftButton = button;
        this.rightButton = button2;
        this.secondImageView = imageView2;
        this.extraImage = textView3;
        this.neutralButton = button3;
        this.actionButton = button4;
        this.checkBox = checkBox2;
        this.resultIv = imageView3;
    }
}
