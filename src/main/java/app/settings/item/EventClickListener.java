/*
 * Reports the item's event key on click, when the item has one. The binder argument is accepted
 * but not kept.
 */
package app.settings.item;

import app.util.AppUtils;

import android.view.View;

import com.norrara.solitaire.setting.CommonItem;

public class EventClickListener implements View.OnClickListener {

    private final CommonItem item;

    public EventClickListener(CommonItemBinder commonItemBinder, CommonItem item) {
        this.item = item;
    }

    @Override public void onClick(View v) {
        if (item.getEventKey() != null) {
            AppUtils.reportEvent(item.getEventKey());
        }
    }

}
