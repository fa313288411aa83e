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
    public final Button markResolvedButton;
    public final CheckBox reminderSwitch;
    public final TextView statusText;
    public final ImageView trophyButton;
    public final Button backButton;
    public final TextView dateText;
    public final Button markOnTimeButton;
    public final ImageView topChartButton;
    public final Button playButton;
    public final ImageView statusStar;
    public final TextView todayLabel;
    public Boolean checked;

    /**
     * The parent's rebind calls this whenever its checked bit or its everything bit is set. The
     * value may be null.
     */
    public abstract void setChecked(Boolean bool);

    // textView4 is accepted but not kept in a field
    public DailyActionBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView, TextView textView2, Button button, Button button2, ImageView imageView2, TextView textView3, Button button3, Button button4, CheckBox checkBox2, TextView textView4, ImageView imageView3) {
        super(obj, view, i);
        this.trophyButton = imageView;
        this.todayLabel = textView;
        this.dateText = textView2;
        this.backButton = button;
        this.playButton = button2;
        this.statusStar = imageView2;
        this.statusText = textView3;
        this.markOnTimeButton = button3;
        this.markResolvedButton = button4;
        this.reminderSwitch = checkBox2;
        this.topChartButton = imageView3;
    }
}
