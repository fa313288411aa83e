/*
 * Supplies the layout and data-binding variable id used to show a RuleItem as one rule row.
 */
package app.ui.rule;

import app.databinding.RuleItemBaseBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.rule.RuleItem;

import app.binding.adapter.BindingItemBinder;

public class RuleAdapter extends BindingItemBinder<RuleItem, RuleItemBaseBinding> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_rule;
    }

    /** Data-binding variable id of the item. */
    @Override
    public int getVariableId() {
        return 8;
    }
}
