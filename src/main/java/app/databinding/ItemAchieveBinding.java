/*
 * Binds the achievement item layout. mapBindings gathers the root and five tagged views into a
 * six-slot array, and the private constructor passes slots 1 to 5 to the base class and keeps slot
 * 0 as the root layout. Setting the item raises a dirty bit and requests a rebind, and
 * executeBindings only clears the bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.achieve.AchieveItem;

import com.livemu.solitaire.R;
import com.norrara.solitaire.achieve.SquareLinearLayout;

public class ItemAchieveBinding extends AchieveItemBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * count passed to mapBindings is 6, one more than the five entries here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ongoingMark, 1);
        sViewsWithIds.put(R.id.backgroundView, 2);
        sViewsWithIds.put(R.id.gridView, 3);
        sViewsWithIds.put(R.id.labelLayout, 4);
        sViewsWithIds.put(R.id.monthTv, 5);
    }
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. The value -1 sets every bit, so a
     * binding is pending from the start.
     */
    public long mDirtyFlags = -1L;
    // views
    public final SquareLinearLayout rootLayout;

    public ItemAchieveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemAchieveBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
                , (View) _bindings[1]
                , (View) _bindings[2]
                , (View) _bindings[3]
                , (View) _bindings[4]
                , (TextView) _bindings[5]);
        this.rootLayout = (SquareLinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Variable 1 is the month's item. The adapter sets the views from it, so a pass only clears
     * the flags.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted. Any other id returns false and leaves the flags
        // unchanged.
        if (1 == variableId) {
            this.item = (AchieveItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        return false;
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
