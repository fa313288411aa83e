/*
 * Binds the top charts screen layout by mapping its root, body and three included layouts, then
 * keeps those included bindings current. The constructor maps views, tags the root and calls
 * invalidateAll, which marks this binding and each include dirty and requests a rebind;
 * executeBindings clears the flags and runs the header, pager and action bindings in that order.
 * Change handlers set one dirty bit per include under the object lock, and the chart type and
 * last-position variables are only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

import solitaire.topchart.ui.ChartType;

public class TopChartsBinding extends TopChartsBase {

    /**
     * Five slots: slot 0, the root, includes the two-title header (slot 2); slot 1, the body,
     * includes the pager (slot 3) and the action layout (slot 4).
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * No id-mapped views: every slot is found by tag or filled by an include.
     */
    public static final SparseIntArray sViewsWithIds = null;
    static {
        sIncludes.setIncludes(0, new String[] {"header_layout_with_two_title"}
                , new int[] {2}
                , new int[] {R.layout.header_layout_with_two_title});
        sIncludes.setIncludes(1, new String[] {"activity_top_charts_layout_pager", "activity_top_charts_layout_action"}
                , new int[] {3, 4}
                , new int[] {R.layout.activity_top_charts_layout_pager, R.layout.activity_top_charts_layout_action});
    }
    /**
     * 0x1 header, 0x2 charts, 0x4 action, 0x8 pager, 0x40 full invalidation; -1 until the
     * constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final LinearLayout bodyLayout;

    public TopChartsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an Object[5] from the root view, cast below into the base fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TopChartsBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Four local fields, matching the four cases in onFieldChange; the charts slot is passed
        // null since no entry in sIncludes fills it.
        super(bindingComponent, root, 4
                , (TopChartsActionBase) _bindings[4]
                , (HeaderTwoTitlesBase) _bindings[2]
                , (TopChartsListBase) null
                , (TopChartsPagerBase) _bindings[3]);
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (LinearLayout) _bindings[1];
        // The body layout holds two includes, so its locating tag is cleared too.
        this.bodyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 means all properties changed; only then is bit 0x1 set and a change reported.
     */
    public final boolean onChangeHeaderLayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2 for the charts slot on a change to all properties.
     */
    public final boolean onChangeChartsLayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4 for the action layout on a change to all properties.
     */
    public final boolean onChangeActionLayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8 for the pager on a change to all properties.
     */
    public final boolean onChangePagerLayout(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field indexes: 0 header, 1 charts, 2 action, 3 pager; anything else reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout(fieldId);
            case 1 :
                return onChangeChartsLayout(fieldId);
            case 2 :
                return onChangeActionLayout(fieldId);
            case 3 :
                return onChangePagerLayout(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the last-position flag and id 2 the chart type; neither is read by
        // executeBindings, so storing them changes no view.
        if (7 == variableId) {
            this.mIsLast = (Boolean) variable;
        }
        else if (2 == variableId) {
            this.mStatistic = (ChartType) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatistic(ChartType Item) {
        this.mStatistic = Item;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's bits are set or any of header, pager or action has work;
        // chartsLayout is not consulted, as it is null here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.headerLayout.hasPendingBindings()) {
            return true;
        }
        if(this.pagerLayout.hasPendingBindings()) {
            return true;
        }
        if(this.actionLayout.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 alone stands for a full rebind; the includes are invalidated one by one because
            // executeBindings runs them without checking bits.
            mDirtyFlags = 0x40L;
        }
        this.headerLayout.invalidateAll();
        this.pagerLayout.invalidateAll();
        this.actionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Cleared without being read: there are no own expressions, and each executeBindingsOn
        // below runs that include only if it has pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.pagerLayout);
        executeBindingsOn(this.actionLayout);
    }
}
