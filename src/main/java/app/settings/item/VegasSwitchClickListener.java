/*
 * Handles the Vegas mode switch. Turning it on saves true at once; turning it off asks for
 * confirmation before anything is saved.
 */
package app.settings.item;

import app.config.Configuration2;
import app.util.AppUtils;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.CommonItem;
import com.norrara.solitaire.setting.SettingActivity;

public class VegasSwitchClickListener implements View.OnClickListener {

    private final CommonItem item;
    private final SettingActivity activity;

    public VegasSwitchClickListener(SettingActivity activity, CommonItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public void onClick(View v) {
        // The switch has already toggled when onClick runs, so checked holds the state the user
        // just chose.
        SwitchCompat switchCompat = (SwitchCompat) v;
        final boolean checked = switchCompat.isChecked();

        if (checked) {
            Configuration2.getInstance().setBoolean(item.getConfigKey(), checked);
        } else {
            // The first callback accepts turning the mode off: it saves false and resets the
            // accumulated Vegas score to 0. The second callback keeps the mode on by saving true
            // and checking the switch again.
            Dialog dialog = AppUtils.showQueryDialog(activity,
                    activity.getResources().getString(R.string.setting_vegas_dialog_delete),
                    activity.getResources().getString(R.string.setting_vegas_dialog_save), view -> {
                        Configuration2.getInstance().setBoolean(item.getConfigKey(), checked);
                        Configuration2.getInstance().setInt("accumulated_vegas_score", 0);
                    }, view -> {
                        Configuration2.getInstance().setBoolean(item.getConfigKey(), true);
                        switchCompat.setChecked(true);
                    }, null,
                    activity.getResources().getString(R.string.setting_vegas_dialog_title),
                    activity.getResources().getString(R.string.setting_vegas_dialog_content));

            if (dialog != null) {
                // Cancelling the dialog keeps the mode on, the same as the second callback. If no
                // dialog is returned, the switch stays off and no value is saved.
                dialog.setOnCancelListener(dialog1 -> {
                    Configuration2.getInstance().setBoolean(item.getConfigKey(), true);
                    switchCompat.setChecked(true);
                });
            }
        }
    }

}
