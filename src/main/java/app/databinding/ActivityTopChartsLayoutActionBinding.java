/*
 * Binds the three buttons under the charts, found by id under a root LinearLayout and handed to
 * TopChartsActionBase. No variables are bound, so the dirty flag is the only state. invalidateAll
 * sets it and requests a rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.livemu.solitaire.R;

/**
 * Concrete binding of activity_top_charts_layout_action: the three buttons under the charts.
 */
public class ActivityTopChartsLayoutActionBinding extends TopChartsActionBase {

    /**
     * Slot numbers in the array from mapBindings: 1 is confirm, 2 is the nickname button and 3 is
     * close, with slot 0 holding the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.confirmBtn, 1);
        sViewsWithIds.put(R.id.nickNameBtn, 2);
        sViewsWithIds.put(R.id.closeBtn, 3);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public ActivityTopChartsLayoutActionBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityTopChartsLayoutActionBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
                , (Button) _bindings[1]
                , (Button) _bindings[2]
                , (Button) _bindings[3]);
        this.rootLayout = (LinearLayout) _bindings[0];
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
