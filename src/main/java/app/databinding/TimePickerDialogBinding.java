/*
 * Connects the time picker dialog layout to typed views: mapBindings fills a seven-slot array from
 * the root card and six ids, and the private constructor hands slots 1 to 6 to
 * TimePickerBaseBinding while keeping the card. No expression is bound, so the remaining methods
 * only manage the dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.daily.PickerView;

/**
 * Binding for the time picker dialog. With no variables or observed fields, dirtyFlags is only 1
 * after invalidateAll() and 0 after executeBindings().
 */
public class TimePickerDialogBinding extends TimePickerBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public final CardView rootCard;
    public long dirtyFlags;

    static {
        // Slot 1 is the title, 2 to 4 the three pickers, and 5 and 6 the left and right buttons;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.hour_pv, 2);
        sViewsWithIds.put(R.id.minute_pv, 3);
        sViewsWithIds.put(R.id.apm_pv, 4);
        sViewsWithIds.put(R.id.dialog_left, 5);
        sViewsWithIds.put(R.id.dialog_right, 6);
    }

    public TimePickerDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private TimePickerDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so the apm picker from
        // slot 4 comes first.
        super(dataBindingComponent, view, 0, (PickerView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (PickerView) bindings[2], (PickerView) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        // Stores this binding on the root so the library can return it for that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            long j = this.dirtyFlags;
            if (j != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered, so there is no change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
