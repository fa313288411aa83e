/*
 * Shows a name, a value and a divider for one statistic item and keeps them in step with the
 * item's observable name, value and isLast fields. setItem stores the item, observes it as local
 * field 1 and marks it dirty; executeBindings reads each field, registers local fields 0, 2 and 3
 * on those observable fields so later changes come back through onFieldChange, and updates only
 * the views whose bits are set. The dirty bits are 0x1 name, 0x2 item, 0x4 value, 0x8 isLast and
 * 0x10 full invalidation, shared under the object lock.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.statistic.StatisticValueItem;

public class StatisticItemBinding extends StatisticValueBinding {

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final TextView nameView;
    public final TextView valueView;
    public final View divider;

    public StatisticItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots and no id map: every view, root included, is found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private StatisticItemBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Four local fields: 0 item.name, 1 the item, 2 item.value, 3 item.isLast.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) _bindings[1];
        // Each bound view's locating tag is cleared once it has been mapped.
        this.nameView.setTag(null);
        this.valueView = (TextView) _bindings[2];
        this.valueView.setTag(null);
        this.divider = (View) _bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask executeBindings tests, so the first pass updates
                // all three views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Fires when the observed name field changes; field id 0 means all properties.
     */
    public final boolean onChangeItemName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the item object itself reports a change to all properties; bit 0x2 reaches every
     * mask, so all three views refresh.
     */
    public final boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Value field change: bit 0x4 only reaches the 0x16 mask, so just the value view updates.
     */
    public final boolean onChangeItemValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * isLast field change: bit 0x8 only reaches the 0x1a mask, so just the divider updates.
     */
    public final boolean onChangeItemIsLast(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field indexes here must match the updateRegistration slots used in setItem and
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemName(fieldId);
            case 1 :
                return onChangeItem(fieldId);
            case 2 :
                return onChangeItemValue(fieldId);
            case 3 :
                return onChangeItemIsLast(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the item variable id, the same id setItem notifies with.
        if (12 == variableId) {
            setItem((StatisticValueItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(StatisticValueItem Item) {
        // Observes the new item as local field 1 and drops the previous item's registration; a
        // null item leaves nothing observed in that slot.
        updateRegistration(1, Item);
        // valueItem is the field executeBindings reads back as the current item.
        this.valueItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copy and clear happen together under the lock, so a change that arrives during the pass
        // sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final StatisticValueItem Item = valueItem;
        String Item_value_text;
        int dividerVisibility;
        String Item_name_text;

            // 0x1f is any of the five bits; with none set, nothing below changes a view.
            if ((dirtyFlags & 0x1fL) != 0) {

                // 0x13 is name, item or full invalidation: after setItem the flags are 0x2 and 0x2
                // & 0x13 = 0x2, so the name is read.
                if ((dirtyFlags & 0x13L) != 0) {
                        ObservableField<String> Item_name;
                        if (Item != null) {
                            // read item.name
                            Item_name = Item.name;
                        }
                        else {
                            Item_name = null;
                        }
                        // Re-registers local field 0 on the current item's name, so a newly set
                        // item's name is watched instead of the old one; null drops the
                        // registration.
                        updateRegistration(0, Item_name);

                        if (Item_name != null) {
                            // read item.name.get()
                            Item_name_text = Item_name.get();
                        }
                        else {
                            Item_name_text = null;
                        }
                }
                else {
                        // This null is never applied, because setText below is gated by the same
                        // 0x13 mask.
                        Item_name_text = null;
                }

                // 0x16 is item, value or full invalidation.
                if ((dirtyFlags & 0x16L) != 0) {
                        ObservableField<String> Item_value;
                        if (Item != null) {
                            // read item.value
                            Item_value = Item.value;
                        }
                        else {
                            Item_value = null;
                        }
                        // Local field 2 follows the current item's value field the same way field
                        // 0 follows the name.
                        updateRegistration(2, Item_value);

                        if (Item_value != null) {
                            // read item.value.get()
                            Item_value_text = Item_value.get();
                        }
                        else {
                            Item_value_text = null;
                        }
                }
                else {
                        Item_value_text = null;
                }

                // 0x1a is item, isLast or full invalidation.
                long isLastFlags = dirtyFlags & 0x1aL;
                if (isLastFlags != 0) {
                        ObservableField<Boolean> Item_isLast;
                        if (Item != null) {
                            // read item.isLast
                            Item_isLast = Item.isLast;
                        }
                        else {
                            Item_isLast = null;
                        }
                        // Local field 3 follows the current item's isLast field.
                        updateRegistration(3, Item_isLast);

                        // read item.isLast.get()
                        boolean isLast = ViewDataBinding.safeUnbox(Item_isLast != null ? Item_isLast.get() : null);
                    if(isLastFlags != 0) {
                        if(isLast) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // the divider is shown (VISIBLE) for the last item, hidden (GONE) otherwise
                        dividerVisibility = isLast ? 0 : 8;
                }
                else {
                        // Not used, since the divider update is gated by the same 0x1a mask.
                        dividerVisibility = 0;
                }
            }
            else {
                Item_value_text = null;
                dividerVisibility = 0;
                Item_name_text = null;
            }
        // Example: a change to only the value field leaves flags 0x4; 0x4 & 0x13 = 0 and 0x4 &
        // 0x1a = 0, so only valueView is set.
        if ((dirtyFlags & 0x13L) != 0) {
            this.nameView.setText(Item_name_text);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.valueView.setText(Item_value_text);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
    }
}
