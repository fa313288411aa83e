/*
 * Binds a layout that has no variables or expressions: it tags the root, marks itself dirty and
 * asks for a rebind, and then clears the flag when the framework runs its bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of inset_layout, which binds nothing but its root.
 */
public class InsetLayoutBinding extends ViewDataBinding {
    /**
     * Starts with every bit set. invalidateAll narrows it to the single bit 0x1, and
     * executeBindings sets it to zero.
     */
    public long mDirtyFlags = -1L;

    public InsetLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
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
        // Reports every variable id as accepted, though none of them is stored.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
