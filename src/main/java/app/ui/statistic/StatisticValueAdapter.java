/*
 * Binds a StatisticValueItem, one labelled value row such as the Stars count, into the
 * item_statistic_value layout through data binding.
 */
package app.ui.statistic;

import app.databinding.StatisticValueBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.statistic.StatisticValueItem;

import app.binding.adapter.BindingItemBinder;

public class StatisticValueAdapter extends BindingItemBinder<StatisticValueItem, StatisticValueBinding> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_statistic_value;
    }

    /** Data-binding variable id of the item. */
    @Override
    public int getVariableId() {
        return 12;
    }
}
