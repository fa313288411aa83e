/*
 * Binds a StatisticSectionItem, the header placed before each group of statistics, into the
 * item_statistic_section layout through data binding.
 */
package app.ui.statistic;

import app.databinding.StatisticSectionBaseBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.statistic.StatisticSectionItem;

import app.binding.adapter.BindingItemBinder;

public class StatisticSectionAdapter extends BindingItemBinder<StatisticSectionItem, StatisticSectionBaseBinding> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_statistic_section;
    }

    /** Data-binding variable id of the item. */
    @Override
    public int getVariableId() {
        return 11;
    }
}
