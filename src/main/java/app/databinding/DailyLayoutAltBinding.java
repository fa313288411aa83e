/*
 * Builds the daily screen's binding from a nine-slot array: mapBindings fills slots 0 to 2 with
 * the root and two inner layouts, 3 to 5 with the bindings of three included layouts, and 6 to 8
 * with the views listed in sViewsWithIds. Its one variable, checked, is stored by
 * setChecked(Boolean), marked dirty, and on the next executeBindings() passed to the action child
 * before each child runs its own pending bindings.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

public class DailyLayoutAltBinding extends DailyBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout bottomLayout;
    public final LinearLayout middleLayout;
    public final FrameLayout rootLayout;
    public long dirtyFlags;

    static {
        // Slot 1 includes the header layout as slot 3; slot 2 includes the calendar and action
        // layouts as slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"header_layout_with_single_action"}, new int[]{3}, new int[]{R.layout.header_layout_with_single_action});
        sIncludes.setIncludes(2, new String[]{"activity_daily_layout_calendar", "activity_daily_layout_action"}, new int[]{4, 5}, new int[]{R.layout.activity_daily_layout_calendar, R.layout.activity_daily_layout_action});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 6);
        sViewsWithIds.put(R.id.topCup, 7);
        sViewsWithIds.put(R.id.topStar, 8);
    }

    public DailyLayoutAltBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    // bindings holds the views and included bindings mapped from the layout; index 0 is the root view
    private DailyLayoutAltBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The local field count of 3 gives one id each to the header, calendar and action
        // children, as used by onFieldChange.
        super(dataBindingComponent, view, 3, (DailyActionBaseBinding) bindings[5], (CalendarBaseBinding) bindings[4], (ActionItemBase) bindings[3], (View) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8]);
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.middleLayout = (LinearLayout) bindings[1];
        this.middleLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean checked = this.checked;
        // checked changed (8) or everything invalidated (16)
        if ((dirtyFlags & 24) != 0) {
            // For example, after invalidateAll() the flags are 16 and 16 & 24 is 16, so even a
            // null checked is pushed; a header change alone leaves 1 & 24 at 0 and the action
            // child keeps its value.
            this.actionBinding.setChecked(checked);
        }
        // Children run after the push, so the action child applies the new checked value in this
        // same pass.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.calendarBinding);
        executeBindingsOn(this.actionBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Children are tested outside the lock; any child with pending work makes this binding
        // pending too.
        if (this.headerBinding.hasPendingBindings() || this.calendarBinding.hasPendingBindings() || this.actionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 forces checked to be pushed on the next executeBindings(). Each child is
            // invalidated as well.
            this.dirtyFlags = 16L;
        }
        this.headerBinding.invalidateAll();
        this.calendarBinding.invalidateAll();
        this.actionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the library schedule a rebind for the change.
        if (localFieldId == 0) {
            return onChangeHeaderBinding(fieldId);
        }
        if (localFieldId == 1) {
            return onChangeCalendarBinding(fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeActionBinding(fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 is the id setChecked(Boolean) notifies; a value that is not a Boolean fails the
        // cast with ClassCastException.
        if (7 != variableId) {
            return false;
        }
        setChecked((Boolean) variable);
        return true;
    }

    public final boolean onChangeHeaderBinding(int fieldId) {
        // Only fieldId 0 marks bit 1; any other property id is ignored and reported as no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeCalendarBinding(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeActionBinding(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            this.dirtyFlags |= 8;
        }
        // Observers of property 7 are notified before the rebind that pushes the value down is
        // scheduled.
        notifyPropertyChanged(7);
        requestRebind();
    }
}
