/*
 * Shows an explanatory dialog about Vegas scoring when the Vegas score switch is turned on.
 * Turning it off shows nothing, and no setting is written here.
 */
package app.settings.item;

import app.util.AppUtils;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.SettingActivity;

public class VegasScoreClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public VegasScoreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // The clicked view must be a SwitchCompat, which has already toggled, so isChecked gives
        // the new state.
        SwitchCompat switchCompat = (SwitchCompat) v;
        if (switchCompat.isChecked()) {
            AppUtils.showInfoDialog(activity, activity.getString(R.string.btn_done),
                    activity.getResources().getString(R.string.setting_vegas_score),
                    activity.getString(R.string.setting_vegas_score_dialog_content));
        }
    }

}
