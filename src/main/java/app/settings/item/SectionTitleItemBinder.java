/*
 * Tells the generic binder which layout section title rows use and which binding variable id
 * receives the SectionTitleItem.
 */
package app.settings.item;

import app.binding.adapter.BindingItemBinder;
import app.databinding.SectionTitleBaseBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.SectionTitleItem;

public class SectionTitleItemBinder extends BindingItemBinder<SectionTitleItem, SectionTitleBaseBinding> {

    @Override public int getItemLayoutId() {
        return R.layout.item_section_title;
    }

    @Override public int getVariableId() {
        return 9;
    }

}
