/*
 * Abstract base for a rule row binding that keeps the name text view and the currently bound
 * RuleItem, which RuleItemBinding assigns in setRuleItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.rule.RuleItem;

public abstract class RuleItemBaseBinding extends ViewDataBinding {
    public final TextView nameView;
    public RuleItem ruleItem;

    public RuleItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
}
