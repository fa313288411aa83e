/*
 * Binds a header whose root FrameLayout holds a title and a subtitle text, both found by id and
 * passed to HeaderTwoTitlesBase. No variables are bound, so the dirty flag is the only state.
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.livemu.solitaire.R;

/**
 * Concrete binding of header_layout_with_two_title.
 */
public class HeaderLayoutWithTwoTitleBinding extends HeaderTwoTitlesBase {

    /**
     * Slot 1 is the title and slot 2 the subtitle in the array from mapBindings; slot 0 holds the
     * root FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.subTitleTv, 2);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public HeaderLayoutWithTwoTitleBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root, the title and the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HeaderLayoutWithTwoTitleBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
                , (TextView) _bindings[1]
                , (TextView) _bindings[2]);
        this.rootLayout = (FrameLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so the first rebind finds the views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use when they write the
        // flag.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so a pass only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
