/*
 * Binds a score list fragment whose included score row is shown or hidden by a Boolean visible
 * variable and is given the list's ChartType. setVariable sends id 2 to setType and id 7 to
 * setVisible. Each stores its value, sets its own dirty bit, notifies the property and requests a
 * rebind. invalidateAll sets bit 3 and also invalidates the row. executeBindings() takes and
 * clears the flags under the lock and applies visibility and type to the row only when their bit
 * or bit 3 is set. It then runs the row's own bindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;

import solitaire.topchart.ui.ChartType;

public class ScoreListFragmentBinding extends ScoreListBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        // There are four slots: 0 is the root, 1 the included score row, 2 recyclerView and 3
        // emptyTv. setIncludes(0, ...) places the include inside the root.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"fragment_base_chart_layout_myscore"}, new int[]{1},
                new int[]{R.layout.fragment_base_chart_layout_myscore});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recyclerView, 2);
        viewIds.put(R.id.emptyTv, 3);
    }

    public ScoreListFragmentBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includedLayouts, viewIds));
    }

    private ScoreListFragmentBinding(DataBindingComponent component, View root, Object[] views) {
        // The field count of 1 matches field id 0, the only one handled in
        // onFieldChange(int, Object, int), which routes to myScoreLayout.
        super(component, root, 1, (TextView) views[3], (MyScoreBinding) views[1], (RecyclerView) views[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public final boolean onChangeMyScoreLayout(MyScoreBinding myScoreBinding, int fieldId) {
        boolean result = true;
        // Property 0 marks the whole row as changed. Bit 0 is in neither mask 12 nor mask 10, so
        // on its own it does not reapply visibility or type. It only keeps hasPendingBindings()
        // true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
        } else {
            result = false;
        }
        return result;
    }
    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        switch (fieldId) {
            case 0:
                return onChangeMyScoreLayout((MyScoreBinding) object, property);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids other than 2 and 7 return false; the casts expect a ChartType and a Boolean, or
        // null.
        boolean handled = true;
        switch (variableId) {
            case 2:
                this.setType((ChartType) value);
                break;
            case 7:
                this.setVisible((Boolean) value);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }
    @Override
    public void executeBindings() {
        int visibility;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ChartType type = this.type;
        Boolean visible = this.visible;
        // Bit 2 is the visible variable, bit 3 a full invalidation.
        if ((dirtyFlags & 12) != 0) {
            // safeUnbox maps a null visible to false, so an unset value hides the row with 8
            // (View.GONE); true gives 0 (View.VISIBLE).
            boolean isVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 12) != 0) {
                dirtyFlags = isVisible ? dirtyFlags | 32 : dirtyFlags | 16;
            }

            visibility = isVisible ? 0 : 8;
        } else {
            // This default is never applied, because the write below has the same guard.
            visibility = 0;
        }
        if ((dirtyFlags & 12) != 0) {
            this.myScoreLayout.getRoot().setVisibility(visibility);
        }

        // Mask 10 is bits 1 and 3, meaning a new type or a full invalidation. For example, after
        // setType alone the flags are 2: 2 & 12 is 0, so visibility is left alone, while 2 & 10
        // passes the type on to the row.
        if ((dirtyFlags & 10) != 0) {
            this.myScoreLayout.setType(type);
        }

        executeBindingsOn(this.myScoreLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the row counts as well, even when this binding's own flags are clear.
        if (this.myScoreLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 8 is bit 3, which is in both mask 12 and mask 10, so the next pass reapplies
            // both visibility and type.
            this.dirtyFlags = 8;
        }

        // The child is invalidated before this binding's own requestRebind() call.
        this.myScoreLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setType(ChartType type) {
        this.type = type;
        synchronized (this) {
            // Bit 1 is only in mask 10, so this refreshes the row's type but not its visibility.
            this.dirtyFlags |= 2;
        }

        notifyPropertyChanged(2);

        requestRebind();
    }
    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // Bit 2 is only in mask 12, so this reapplies visibility but does not touch the row's
            // type.
            this.dirtyFlags |= 4;
        }

        notifyPropertyChanged(7);

        requestRebind();
    }

}
