package app.databinding;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.rule.RuleItem;

/**
 * Binding for one rule row. It is bound to a RuleItem whose name, value and isLast fields are each
 * observed for changes.
 */
public class RuleItemBinding extends RuleItemBaseBinding {
    public final View divider;
    public final LinearLayout rootLayout;
    public final TextView valueView;
    public long dirtyFlags;

    public RuleItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // The four slots are 0 root, 1 name, 2 value and 3 divider. Each of these views has its
        // tag cleared below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private RuleItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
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

    public final boolean onChangeIsLast(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeName(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeRuleItem(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeValue(int i) {
        if (i != 0) {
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
        long j;
        synchronized(this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RuleItem ruleItem = this.ruleItem;
        String str2;
        int i;
        String str;
        if ((31 & j) != 0) {
            // 19 = 16 + 2 + 1: the item itself, its name, or everything.
            if ((j & 19) != 0) {
                ObservableField observableField2 = ruleItem != null ? ruleItem.name : null;
                updateRegistration(1, observableField2);
                if (observableField2 != null) {
                    str = (String) observableField2.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // 21 = 16 + 4 + 1: the item itself, its value, or everything.
            if ((j & 21) != 0) {
                ObservableField observableField3 = ruleItem != null ? ruleItem.value : null;
                updateRegistration(2, observableField3);
                if (observableField3 != null) {
                    str2 = (String) observableField3.get();
                } else {
                    str2 = null;
                }
            } else {
                str2 = null;
            }
            // 25 = 16 + 8 + 1: the item itself, its isLast flag, or everything.
            long isLastDirty = j & 25;
            if (isLastDirty != 0) {
                ObservableField observableField = ruleItem != null ? ruleItem.isLast : null;
                updateRegistration(3, observableField);
                boolean a2 = ViewDataBinding.safeUnbox(observableField != null ? (Boolean) observableField.get() : null);
                if (isLastDirty != 0) {
                    j |= a2 ? 64L : 32L;
                }
                // the last item hides its divider
                if (a2) {
                    // 8 is View.GONE, and the 0 below is View.VISIBLE.
                    i = 8;
                } else {
                    i = 0;
                }
            } else {
                i = 0;
            }
        } else {
            str2 = null;
            i = 0;
            str = null;
        }
        // Each view is written only when a bit that affects it was set, so an unchanged field
        // leaves its view alone.
        if ((j & 19) != 0) {
            this.nameView.setText(str);
        }
        if ((j & 21) != 0) {
            this.valueView.setText(str2);
        }
        if ((j & 25) != 0) {
            this.divider.setVisibility(i);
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
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Ids 0 to 3 are the item, name, value and isLast. Only change id 0 sets a dirty bit.
        if (i == 0) {
            RuleItem changedItem = (RuleItem) obj;
            return onChangeRuleItem(i2);
        }
        if (i == 1) {
            ObservableField changedName = (ObservableField) obj;
            return onChangeName(i2);
        }
        if (i == 2) {
            ObservableField changedValue = (ObservableField) obj;
            return onChangeValue(i2);
        }
        if (i != 3) {
            return false;
        }
        ObservableField changedIsLast = (ObservableField) obj;
        return onChangeIsLast(i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (8 != i) {
            return false;
        }
        setRuleItem((RuleItem) obj);
        return true;
    }

    public void setRuleItem(RuleItem ruleItem) {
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
