package app.daily;

import android.view.View;

import app.databinding.DailyBaseBinding;

/**
 * Opens the reminder time picker for this binding, with no cancel listener.
 */
public final class ReviewClickListener implements View.OnClickListener {
    public final DailyBaseBinding activity;

    public ReviewClickListener(DailyBaseBinding dailyBaseBinding) {
        this.activity = dailyBaseBinding;
    }

    public void onClick(View view) {
        ReminderHelper.showTimePicker(this.activity, null);
    }
}
