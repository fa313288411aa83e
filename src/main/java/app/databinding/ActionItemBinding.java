/*
 * Binds an item layout that only exposes its views: the constructor locates the root, title and
 * image, tags the root and invalidates, and executeBindings merely clears the dirty flag because
 * the layout has no expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.livemu.solitaire.R;

public class ActionItemBinding extends ActionItemBase {

    /**
     * Slot 1 holds the view with id titleTv and slot 2 the one with actionIv; slot 0 is the root
     * layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.actionIv, 2);
    }
    /**
     * 0x1 is the only flag used; -1 until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots and no included layouts, hence the null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Zero local fields: nothing is observed, which matches onFieldChange returning false for
        // any input.
        super(bindingComponent, root, 0
                , (ImageView) _bindings[2]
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
        // Reports every id as set without storing anything, since the layout has no variables.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flag.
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
