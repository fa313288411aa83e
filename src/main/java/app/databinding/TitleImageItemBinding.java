/*
 * Binds an image-and-title row to typed views with no bound expressions: mapBindings fills three
 * slots from the root and two ids, the image and title go to ImageTitleBaseBinding, and the root
 * layout is kept here.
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

/**
 * Binding for an image-and-title row. With no variables or observed fields, dirtyFlags is only 1
 * after invalidateAll() and 0 after executeBindings().
 */
public class TitleImageItemBinding extends ImageTitleBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids are put in out of slot order; only the mapping matters, giving the title slot 1 and
        // the image slot 2.
        sViewsWithIds.put(R.id.imgIv, 2);
        sViewsWithIds.put(R.id.titleTv, 1);
    }

    public TitleImageItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout; index 0 is the root view
    private TitleImageItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        // -1 marks everything dirty only until invalidateAll() below sets 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the library find this binding from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules a first pass whose only effect is to clear the flag.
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
        // No observable is registered, as the local field count is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored; every id is still reported as set.
        return true;
    }
}
