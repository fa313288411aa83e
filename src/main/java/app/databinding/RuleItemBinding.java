/*
 * Binds one RuleItem to a row: its observable name and value fill two text views and its isLast
 * flag hides or shows the divider. setRuleItem registers the item as local field 0, and
 * executeBindings() registers the item's name, value and isLast fields as 1, 2 and 3, so a change
 * in any of them routes through onFieldChange to a dirty bit. Each pass copies and clears
 * dirtyFlags under the lock, then only touches the views whose mask has a set bit.
 */
package app.databinding;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.rule.RuleItem;

public class RuleItemBinding extends RuleItemBaseBinding {
    public final View divider;
    public final LinearLayout rootLayout;
    public final TextView valueView;
    public long dirtyFlags;

    public RuleItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private RuleItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The local field count of 4 gives ids 0 to 3 to the item and its three fields; with no id
        // table, mapBindings locates the four views by their binding tags.
        super(dataBindingComponent, view, 4, (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.nameView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public final boolean onChangeIsLast(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeName(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeRuleItem(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeValue(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    // Dirty bits: 1 rule item, 2 name, 4 value, 8 isLast, 16 everything
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RuleItem ruleItem = this.ruleItem;
        String value;
        int dividerVisibility;
        String name;
        // 31 covers all five bits; with none set, no field is read and no view is touched.
        if ((31 & dirtyFlags) != 0) {
            // 19 is 16 + 2 + 1, so name is re-read on a full refresh, a new item or a name change.
            // For example, flags of 2 after a name edit give 2 & 19 = 2 but 2 & 21 = 0 and 2 & 25
            // = 0, so only nameView changes.
            if ((dirtyFlags & 19) != 0) {
                ObservableField nameField = ruleItem != null ? ruleItem.name : null;
                // Re-registering slot 1 moves the listener to the current item's name field, or
                // drops it when the item or field is null.
                updateRegistration(1, nameField);
                if (nameField != null) {
                    name = (String) nameField.get();
                } else {
                    // A null item or field leaves name null, which clears the text.
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 21) != 0) {
                ObservableField valueField = ruleItem != null ? ruleItem.value : null;
                updateRegistration(2, valueField);
                if (valueField != null) {
                    value = (String) valueField.get();
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
            long isLastDirty = dirtyFlags & 25;
            if (isLastDirty != 0) {
                ObservableField isLastField = ruleItem != null ? ruleItem.isLast : null;
                updateRegistration(3, isLastField);
                // safeUnbox turns a missing value into false, so the divider stays visible.
                boolean isLast = ViewDataBinding.safeUnbox(isLastField != null ? (Boolean) isLastField.get() : null);
                if (isLastDirty != 0) {
                    dirtyFlags |= isLast ? 64L : 32L;
                }
                // the last item hides its divider
                if (isLast) {
                    dividerVisibility = View.GONE;
                } else {
                    dividerVisibility = View.VISIBLE;
                }
            } else {
                dividerVisibility = View.VISIBLE;
            }
        } else {
            value = null;
            dividerVisibility = View.VISIBLE;
            name = null;
        }
        // Views are written only under the same masks used for reading, so a value left null by a
        // skipped branch never reaches its view.
        if ((dirtyFlags & 19) != 0) {
            this.nameView.setText(name);
        }
        if ((dirtyFlags & 21) != 0) {
            this.valueView.setText(value);
        }
        if ((dirtyFlags & 25) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 passes masks 19, 21 and 25, so the next pass re-reads all three fields and
            // refreshes every view.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 are the item, name, value and isLast. Only change id 0 sets a dirtyFlags bit.
        if (localFieldId == 0) {
            return onChangeRuleItem(fieldId);
        }
        if (localFieldId == 1) {
            return onChangeName(fieldId);
        }
        if (localFieldId == 2) {
            return onChangeValue(fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeIsLast(fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 is the id setRuleItem notifies; other ids are declined, and a value that is not a
        // RuleItem fails the cast.
        if (8 != variableId) {
            return false;
        }
        setRuleItem((RuleItem) variable);
        return true;
    }

    public void setRuleItem(RuleItem ruleItem) {
        // Registering first moves the item listener to the new item, or drops it for null.
        updateRegistration(0, ruleItem);
        // Bit 1 is marked after the item is stored, so the next executeBindings() reads all three
        // fields of the new item through masks 19, 21 and 25.
        this.ruleItem = ruleItem;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
