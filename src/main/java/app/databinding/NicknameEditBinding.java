/*
 * Binds a nickname edit layout that only exposes its views: the constructor finds the edit field
 * and the two buttons by id, hands them to the base, tags the root and invalidates, and
 * executeBindings only clears the dirty flag because the layout has no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.livemu.solitaire.R;

public class NicknameEditBinding extends NicknameEditBase {

    /**
     * Slot 1 holds the edit field, slot 2 the cancel button and slot 3 the update button; slot 0
     * is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nicknameEt, 1);
        sViewsWithIds.put(R.id.nick_cancel, 2);
        sViewsWithIds.put(R.id.nick_update, 3);
    }
    /**
     * Bit 0x1 is the only flag used; -1 until the constructor's invalidateAll sets it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public NicknameEditBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NicknameEditBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Slot order differs from the base parameter order: cancel (2), update (3), edit field
        // (1).
        super(bindingComponent, root, 0
                , (TextView) _bindings[2]
                , (TextView) _bindings[3]
                , (EditText) _bindings[1]);
        this.rootLayout = (LinearLayout) _bindings[0];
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
        // The layout declares no variables; every id is reported as set and discarded.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings pass.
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
