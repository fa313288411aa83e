package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.daily.PickerView;

/**
 * Shared parent for the time picker dialog. It holds the apm, hour and minute pickers, a title and
 * two buttons, all supplied by the subclass.
 */
public abstract class TimePickerBaseBinding extends ViewDataBinding {
    public final PickerView apmPicker;
    public final TextView leftButton;
    public final TextView rightButton;
    public final TextView titleView;
    public final PickerView hourPicker;
    public final PickerView minutePicker;

    public TimePickerBaseBinding(Object obj, View view, int i, PickerView pickerView, TextView textView, TextView textView2, TextView textView3, PickerView pickerView2, PickerView pickerView3) {
        super(obj, view, i);
        this.apmPicker = pickerView;
        this.leftButton = textView;
        this.rightButton = textView2;
        this.titleView = textView3;
        this.hourPicker = pickerView2;
        this.minutePicker = pickerView3;
    }
}
