package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.share.WrapContentHeightViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for the view-pager dialog. It has no variables or observed fields, so after construction
 * dirtyFlags only holds 1, set by invalidateAll(), or 0, set by
 * executeBindings().
 */
public class ViewPagerDialogBinding extends PagerBinding {
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout, so these six views fill slots 1 to 6.
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.closeIv, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.leftNavIv, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.rightNavIv, 6);
    }

    public ViewPagerDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // The count 7 must exceed 6, the highest slot cast in the constructor below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private ViewPagerDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1], (CircleIndicator) bindings[5], (ImageView) bindings[4], (ImageView) bindings[6], (WrapContentHeightViewPager) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // No expressions are bound here, so a nonzero flag only means executeBindings() has not run
        // since the last invalidateAll().
        synchronized(this) {
            long j = this.dirtyFlags;
            if (j != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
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
}
