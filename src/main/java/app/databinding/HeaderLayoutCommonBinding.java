/*
 * Binds a header layout with a single title text view: the constructor maps the root and the
 * titleTv view, passes the title to the base, tags the root and invalidates, and executeBindings
 * only clears the flag since there is nothing to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.livemu.solitaire.R;

public class HeaderLayoutCommonBinding extends HeaderLayoutCommonBase {

    /**
     * The view with id titleTv goes into slot 1; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleTv, 1);
    }
    /**
     * Only bit 0x1 is used; -1 until the constructor's invalidateAll sets it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public HeaderLayoutCommonBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots with no includes; the title is found by id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HeaderLayoutCommonBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Zero local fields, so nothing is observed and onFieldChange has nothing to handle.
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
        // The layout has no variables; any id is reported as set and dropped.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // When this binding is included in another, the parent's hasPendingBindings reads this
            // to decide whether to run it.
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
