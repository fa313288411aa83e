/*
 * Binds the completion screen, whose root layout includes a header layout shown through a child
 * binding. The static tables tell mapBindings that slot 1 is the included header and that slots 2
 * and 3 are the recycler view and the button; the private constructor passes these to
 * CompleteBaseBinding. There are no variables of its own. Invalidation, pending checks and every
 * binding pass are forwarded to the header binding, and changes reported on field 0 go to
 * onChildChanged.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;

public class CompleteBinding extends CompleteBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        // There are four slots: 0 is the root, 1 the include, and 2 and 3 the ids below.
        // setIncludes(0, ...) says the include sits inside slot 0 and its binding fills slot 1.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"header_layout_common_left"}, new int[]{1},
                new int[]{R.layout.header_layout_common_left});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recyclerView, 2);
        viewIds.put(R.id.completeBtn, 3);

    }

    public CompleteBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includedLayouts, viewIds));
    }

    private CompleteBinding(DataBindingComponent component, View root, Object[] views) {
        // The field count of 1 reserves field id 0, which onFieldChange sends to the header
        // binding.
        super(component, root, 1, (Button) views[3], (HeaderLayoutCommonLeftBase) views[1], (RecyclerView) views[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    public final boolean onChildChanged(HeaderLayoutCommonLeftBase headerLayout, int fieldId) {
        // Property 0 means the header reported a change as a whole. Bit 0 then keeps
        // hasPendingBindings() true until the next executeBindings() clears it.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        switch(fieldId) {
            case 0: {
                return this.onChildChanged(((HeaderLayoutCommonLeftBase)object), property);
            }
        }

        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // The header's executeBindings() runs on every pass, even when no flag was set.
        executeBindingsOn(this.headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the header counts as well, so this binding reports pending while its own
        // flags are clear but the header still has unbound changes.
        if(this.headerLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // The header is invalidated before this binding's own requestRebind() call.
        this.headerLayout.invalidateAll();
        requestRebind();
    }
}
