/*
 * Abstract base for the time picker dialog binding that keeps the apmPicker, hourPicker and
 * minutePicker wheels, the title and the left and right buttons, all supplied once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.daily.PickerView;

public abstract class TimePickerBaseBinding extends ViewDataBinding {
    public final PickerView apmPicker;
    public final TextView leftButton;
    public final TextView rightButton;
    public final TextView titleView;
    public final PickerView hourPicker;
    public final PickerView minutePicker;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged.
     */
    public TimePickerBaseBinding(Object bindingComponent, View root, int localFieldCount, PickerView apmPicker, TextView leftButton, TextView rightButton, TextView titleView, PickerView hourPicker, PickerView minutePicker) {
        super(bindingComponent, root, localFieldCount);
        this.apmPicker = apmPicker;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleView = titleView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }
}
