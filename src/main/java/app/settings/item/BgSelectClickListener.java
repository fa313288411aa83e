/*
 * Confirms a choice made in BgSelectActivity. The activity's category picks a setting key and an
 * analytics event, and selectedName is saved only when it differs from the stored value. A change
 * to the table background also reloads the cached background bitmap, and any saved change is
 * logged with the chosen name. The activity is closed on every path.
 */
package app.settings.item;

import app.config.Configuration2;
import app.game.BitmapCache;
import app.util.AppUtils;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.norrara.solitaire.setting.BgSelectActivity;

public class BgSelectClickListener implements View.OnClickListener {

    private final BgSelectActivity activity;

    public BgSelectClickListener(BgSelectActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // With nothing selected there is nothing to save, so the picker just closes.
        if (activity.selectedName == null) {
            activity.finish();
            return;
        }

        String settingVariableId = "";
        String eventKey = "";

        // Categories other than 1, 2 and 3 leave both strings empty, so the isEmpty check below
        // skips saving and logging.
        switch (activity.category) {

            case 1:
                settingVariableId = "bg_select_background";
                eventKey = "event_bg_select";
                break;
            case 2:
                settingVariableId = "bg_select_face";
                eventKey = "event_card_face_select";
                break;
            case 3:
                settingVariableId = "bg_select_back";
                eventKey = "event_card_back_select";
                break;
        }

        boolean isChanged = false;
        if (!TextUtils.isEmpty(settingVariableId)) {
            // Calling equals on selectedName, which is known to be non-null here, means a missing
            // stored value counts as a change.
            isChanged = !activity.selectedName.equals(Configuration2.getInstance().getStringSetting(settingVariableId));
            if (isChanged) {
                Configuration2.getInstance().setString(settingVariableId, activity.selectedName);

                if (settingVariableId == "bg_select_background") {
                    BitmapCache.instance.loadBackground();
                }
            }
        }

        if (isChanged) {
            ArrayMap<String, Object> params = new ArrayMap<>(3);
            params.put("select_id", String.valueOf(0));
            params.put("select_name", activity.selectedName);
            AppUtils.logEvent(eventKey, params);
        }

        activity.finish();
    }

}
