/*
 * Binds a statistics section title row so that its text view follows the title ObservableField of
 * a StatisticSectionItem. setVariable sends id 11 to setItem, which registers the item as observed
 * field 1, stores it, sets dirty bit 1 and requests a rebind. executeBindings() reads item.title,
 * registers it as observed field 0 and sets the text. The field ids and dirty bits are the reverse
 * of SectionTitleBinding's: field 0 is the title and field 1 the item.
 */
package app.databinding;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.statistic.StatisticSectionItem;

public class StatisticSectionBinding extends StatisticSectionBaseBinding {
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public StatisticSectionBinding(DataBindingComponent component, View root) {
        // Two slots and no id table: slot 0 is the root layout and slot 1 the title text view,
        // both found by mapBindings without view ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private StatisticSectionBinding(DataBindingComponent component, View root, Object[] views) {
        // A field count of 2 gives room for the two observed fields: 0 is the title and 1 is the
        // item.
        super(component, root, 2, (TextView) views[1]);
        this.dirtyFlags = -1L;
        this.titleTv.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 11 is handled, and the cast expects a StatisticSectionItem or null; any other id
        // returns false.
        boolean handled = true;
        switch(variableId) {
            case 11: {
                this.setItem(((StatisticSectionItem)value));
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    public final boolean onTitleChanged(ObservableField title, int fieldId) {
        // Property 0 means the title field changed as a whole. Bit 0 lies inside mask 7, so the
        // next pass re-reads it.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    public final boolean onItemChanged(StatisticSectionItem item, int fieldId) {
        // Bit 1 is the same bit that setItem sets, so a change to the item and a new item both
        // trigger the same re-read.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StatisticSectionItem item = this.item;
        String title = null;
        ObservableField observableTitle = null;
        // Mask 7 covers the title, the item and a full invalidation. For example, after setItem
        // the flags are 2, and 2 & 7 = 2 reruns the lookup.
        if((dirtyFlags & 7) != 0L) {
            // A null item leaves observableTitle null, so the registration below drops any earlier
            // title listener and the text is set to null.
            if(item != null) {
                observableTitle = item.title;
            }

            // Registering again on each pass moves the field 0 listener to the current item's
            // title, so a replaced item no longer drives this row.
            this.updateRegistration(0, observableTitle);
            if(observableTitle != null) {
                title = (String) observableTitle.get();
            }
        }
        if((dirtyFlags & 7) != 0L) {
            this.titleTv.setText(title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 4 is bit 2, the full-invalidation bit inside mask 7.
            this.dirtyFlags = 4L;
        }

        requestRebind();
    }

    public void setItem(StatisticSectionItem item) {
        // Field 1 now listens to the new item and replaces any listener on the previous item; this
        // id matches case 1 in onFieldChange.
        this.updateRegistration(1, item);
        this.item = item;

        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        // Field 0 routes to the title and field 1 to the item. This order must match the field ids
        // used in setItem and executeBindings().
        switch(fieldId) {
            case 0: {
                return this.onTitleChanged(((ObservableField)object), property);
            }
            case 1: {
                return this.onItemChanged(((StatisticSectionItem)object), property);
            }
        }

        return false;
    }
}
