/*
 * Opens the reminder time picker for the daily screen's binding without a cancel callback, so
 * cancelling only closes the dialog.
 */
package app.daily;

import android.view.View;

import app.databinding.DailyBaseBinding;

public final class ReviewClickListener implements View.OnClickListener {
    public final DailyBaseBinding binding;

    public ReviewClickListener(DailyBaseBinding binding) {
        this.binding = binding;
    }

    public void onClick(View view) {
        ReminderHelper.showTimePicker(this.binding, null);
    }
}
