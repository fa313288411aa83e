/*
 * Binds the trophy room layout, whose root LinearLayout holds four included layouts in slots 1 to
 * 4. The constructor maps the views, passes the four child bindings to AchieveBinding and marks
 * everything dirty. invalidateAll, hasPendingBindings and executeBindings each act on this
 * binding's own flag first and then make the same call on the four children. A single rebind of
 * the parent therefore refreshes every child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

public class ActivityAchieveBinding extends AchieveBinding {

    /**
     * Five slots: root 0, header 1, buttons 2, grid 3, detail card 4, all included under the
     * root.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * No view is looked up by id here; every view is reached through the includes.
     */
    public static final SparseIntArray sViewsWithIds = null;
    static {
        sIncludes.setIncludes(0, new String[] {"header_layout_with_single_action", "activity_achieve_layout_action",
                        "activity_achieve_layout_trophys", "activity_achieve_layout_detail"}
                , new int[] {1, 2, 3, 4}
                , new int[] {R.layout.header_layout_with_single_action, R.layout.activity_achieve_layout_action,
                        R.layout.activity_achieve_layout_trophys, R.layout.activity_achieve_layout_detail});
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 1, so a pending
     * rebind is reported until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;

    public ActivityAchieveBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 5: index 0 holds the root layout and indexes 1 to 4 the
        // included bindings, in the order given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAchieveBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        super(bindingComponent, root, 0
                , (ActionItemBase) _bindings[1]
                , (AchieveActionBase) _bindings[2]
                , (RecyclerCardBinding) _bindings[3]
                , (CardItemBinding) _bindings[4]);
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
        this.headerBinding.invalidateAll();
        this.navBinding.invalidateAll();
        // gridBinding is the same object as listBinding, so this one call covers both fields.
        this.listBinding.invalidateAll();
        this.detailBinding.invalidateAll();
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only when this binding's own flag is clear.
        return this.headerBinding.hasPendingBindings() || this.navBinding.hasPendingBindings()
                || this.listBinding.hasPendingBindings() || this.detailBinding.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each child then runs its own pending bindings, in the order header, buttons, grid,
        // detail.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.navBinding);
        executeBindingsOn(this.listBinding);
        executeBindingsOn(this.detailBinding);
    }
}
