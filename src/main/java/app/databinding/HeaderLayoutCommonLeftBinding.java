/*
 * Binds a left-aligned header layout with one title view: the constructor maps the root and the
 * titleTv view into the base, tags the root and invalidates, and executeBindings only clears the
 * dirty flag because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.livemu.solitaire.R;

public class HeaderLayoutCommonLeftBinding extends HeaderLayoutCommonLeftBase {

    /**
     * Slot 1 takes the view with id titleTv; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleTv, 1);
    }
    /**
     * Only bit 0x1 is used; starts at -1 and is set to 0x1 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public HeaderLayoutCommonLeftBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HeaderLayoutCommonLeftBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // No observed fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0
                , (TextView) _bindings[1]);
        this.rootLayout = (FrameLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Every id is reported as set, though no variable exists to store it in.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A containing binding calls this to decide whether executeBindingsOn has work to do
            // here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
