/*
 * Builds the binding for a list screen with a header, an ad container and a complete button by
 * locating its views in an inflated tree; it declares no variables, so binding work only keeps the
 * included header current. The constructor maps views, tags the root and calls invalidateAll,
 * which sets the full-invalidation bit, invalidates the header and schedules a rebind;
 * executeBindings then clears the flags and runs the header. mDirtyFlags is shared under the
 * object lock by the change handler, invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;

public class AdRecyclerHeaderBinding extends AdRecyclerHeaderBase {

    /**
     * Five slots: slot 0, the root, includes the common header layout, whose binding is stored in
     * slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[] {"header_layout_common"}
                , new int[] {1}
                , new int[] {R.layout.header_layout_common});
        // Id-mapped views: ad container in slot 2, list in slot 3, complete button in slot 4.
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.completeBtn, 4);
    }
    /**
     * Bit 0x1 flags a header change and 0x2 a full invalidation; -1 until the constructor's
     * invalidateAll assigns 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public AdRecyclerHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an Object[5] from the root view, which the private constructor casts
        // into the base fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdRecyclerHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // One local field, index 0, reserved for the header; the slot order here must match the
        // base constructor's parameter order.
        super(bindingComponent, root, 1
                , (FrameLayout) _bindings[2]
                , (Button) _bindings[4]
                , (HeaderLayoutCommonBase) _bindings[1]
                , (RecyclerView) _bindings[3]);
        this.rootLayout = (LinearLayout) _bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0, meaning all properties changed, sets the header bit and reports a change;
     * other ids return false.
     */
    public final boolean onChangeHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is reported as set and nothing is kept.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's own bits are set or the header still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.header.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone stands for a full rebind, so the flags are replaced, not ORed.
            mDirtyFlags = 0x2L;
        }
        // Needed because executeBindings runs the header without checking which bit caused the
        // pass.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No own expressions to evaluate, so the flags are just cleared before running the
            // header.
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.header);
    }
}
