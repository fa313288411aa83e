/*
 * Binds the calendar layout by finding its views through view ids and passing them up to
 * CalendarBaseBinding. The binding declares no variables, so all it tracks is one pending flag.
 * The public constructor maps the root into a nine-slot array. The private constructor casts those
 * slots to views, tags the root with this binding and invalidates it, which requests a rebind
 * whose executeBindings() only clears the flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarBinding extends CalendarBaseBinding {
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings fills; slot 0 is
     * kept for the root layout.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.leftNavIv, 1);
        viewIds.put(R.id.monthTitleTv, 2);
        viewIds.put(R.id.cupTitleIv, 3);
        viewIds.put(R.id.rightNavIv, 4);
        viewIds.put(R.id.calendarView, 5);
        viewIds.put(R.id.allDayDesTv, 6);
        viewIds.put(R.id.allDayNumTv, 7);
        viewIds.put(R.id.monthNumTv, 8);
    }

    public CalendarBinding(DataBindingComponent component, View root) {
        // The count of 9 covers the root at slot 0 plus the eight ids in viewIds at slots 1 to 8.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, viewIds));
    }

    private CalendarBinding(DataBindingComponent component, View root, Object[] views) {
        // Slots are passed by position, so this order must match the base constructor: slot 7
        // (allDayNumTv) becomes recordCountText, slot 8 (monthNumTv) becomes monthStarsText and
        // slot 2 (monthTitleTv) becomes monthNameText.
        super(component, root, 0, (TextView) views[6], (TextView) views[7], (MaterialCalendarView) views[5],
                (ImageView) views[3], (ImageView) views[1], (TextView) views[8], (TextView) views[2],
                (ImageView) views[4]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables are declared, so every id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a pass only clears the flag that hasPendingBindings()
            // reads.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        requestRebind();
    }
}
