/*
 * Binds a radio-row layout to typed views without any bound expressions: mapBindings fills a
 * five-slot array from the root and four ids, and the private constructor passes the item layout,
 * line view, title and radio button up to RadioRowBinding while keeping the root itself as
 * rootLayout2.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

/**
 * Binding for a radio row. With no variables or observed fields, dirtyFlags is only 1 after
 * invalidateAll() and 0 after executeBindings().
 */
public class RadioItemBinding extends RadioRowBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout2;

    static {
        // Slot 0 is reserved for the root, so ids are numbered from 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.mainTitleTv, 2);
        sViewsWithIds.put(R.id.rBn, 3);
        sViewsWithIds.put(R.id.lineView, 4);
    }

    public RadioItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private RadioItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order differs from argument order: slot 1 is the item layout, 4 the line view, 2
        // the title and 3 the radio button.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[1], (View) bindings[4], (TextView) bindings[2], (RadioButton) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
        // Every id is reported as set, though nothing is stored.
        return true;
    }
}
