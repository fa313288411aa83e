/*
 * Connects the card-style dialog layout to typed view fields: the public constructor has
 * mapBindings fill a four-slot array from the root and the ids in sViewsWithIds, and the private
 * constructor passes the content, left-button and title views up to DialogBaseBinding while
 * keeping the root card itself. No expressions are bound, so the invalidate, execute and pending
 * methods only set, clear and test dirtyFlags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

/**
 * Binding for the card dialog. With no variables or observed fields, dirtyFlags is only 1 after
 * invalidateAll() and 0 after executeBindings().
 */
public class CardDialogBinding extends DialogBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public final CardView rootCard;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_left, 3);
    }

    public CardDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private CardDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are reordered for the base constructor: slot 2 is the content layout, slot 3 the
        // left button and slot 1 the title.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        // Tagging the root with this binding lets the library hand back this same object for the
        // view.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, and every variable id is reported as set.
        return true;
    }
}
