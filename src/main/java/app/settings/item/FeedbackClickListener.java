/*
 * Settings click handler that opens a feedback email through SettingActivity's helper, passing an
 * empty string and the support address, then reports the feedback-click event.
 */
package app.settings.item;

import app.util.AppUtils;

import android.view.View;

import com.norrara.solitaire.setting.SettingActivity;

public class FeedbackClickListener implements View.OnClickListener  {

    private final SettingActivity activity;

    public FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        SettingActivity.sendFeedbackEmail(activity, "", "support@examplestudio.example");

        AppUtils.reportEvent("event_setting_feedback_click");
    }

}
