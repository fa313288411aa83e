/*
 * Builds the binding for a list screen by locating its views in an already inflated tree and
 * exposing them through the base fields; it declares no variables, so its only binding work is
 * keeping the included header in step. The constructor maps the views, tags the root and calls
 * invalidateAll, which marks everything dirty and asks for a rebind; executeBindings later clears
 * the flags and runs the header's pending bindings. mDirtyFlags is read and written under the
 * object lock by the change handler, invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;

public class AchieveRecyclerBinding extends AchieveRecyclerBase {

    /**
     * Six binding slots: slot 0, the root layout, includes the common left header, whose binding
     * lands in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[] {"header_layout_common_left"}
                , new int[] {1}
                , new int[] {R.layout.header_layout_common_left});
        // Views with these ids are found by id and stored at the given slot: 2 list, 3 view
        // button, 4 reset, 5 back, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.viewAchieveBtn, 3);
        sViewsWithIds.put(R.id.resetBtn, 4);
        sViewsWithIds.put(R.id.backBtn, 5);
    }
    /**
     * Bit 0x1 marks a header change and 0x2 a full invalidation; the initial -1 has every bit set
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public AchieveRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an Object[6] of found views and included
        // bindings, handed straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AchieveRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // The 1 is the local field count: one observed slot, index 0, used for the header.
        super(bindingComponent, root, 1
                , (Button) _bindings[5]
                , (HeaderLayoutCommonLeftBase) _bindings[1]
                , (RecyclerView) _bindings[2]
                , (Button) _bindings[4]
                , (Button) _bindings[3]);
        this.rootLayout = (LinearLayout) _bindings[0];
        // Clears the tag mapBindings used to locate the root layout.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 is the data binding library's id for a change to all properties; only then is the
     * header bit set and a change reported.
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
        // Only local field 0, the header, is routed; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then the header's, so pending work in either
        // counts.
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
            // Assigned rather than ORed, since 0x2 already stands for every binding in this
            // layout.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, because executeBindings only runs the header and never
        // looks at which bits were set.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared without being read, as this layout has no expressions of its own;
            // executeBindingsOn then runs the header only if it has pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.header);
    }
}
