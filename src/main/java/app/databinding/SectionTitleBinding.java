/*
 * Binds a section title row so that its text view follows the title ObservableField of a
 * SectionTitleItem. setItem registers the item as observed field 0, stores it, sets dirty bit 0
 * and requests a rebind. executeBindings() then reads item.title, registers that field as observed
 * field 1 and sets the text. Later changes arrive in onFieldChange, which marks bit 0 for the item
 * or bit 1 for the title, so the next pass re-reads the current title.
 */
package app.databinding;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.SectionTitleItem;

public class SectionTitleBinding extends SectionTitleBaseBinding {
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public SectionTitleBinding(DataBindingComponent component, View root) {
        // Two slots and no id table: slot 0 is the root layout and slot 1 the title text view,
        // both found by mapBindings without view ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private SectionTitleBinding(DataBindingComponent component, View root, Object[] views) {
        // A field count of 2 gives room for the two observed fields: 0 is the item and 1 is its
        // title.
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
        boolean handled = true;
        switch (variableId) {
            // Only id 9 is handled; any other id returns false.
            case 9:
                this.setItem((SectionTitleItem) value);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public final boolean onTitleChanged(ObservableField title, int fieldId) {
        // Property 0 means the whole field changed. Bit 1 lies inside mask 7, so the next pass
        // re-reads the title and updates the text.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onItemChanged(SectionTitleItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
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
            this.dirtyFlags = 0;
        }

        SectionTitleItem item = this.item;
        String title = null;
        ObservableField observableTitle = null;
        // Mask 7 covers the item, the title and a full invalidation. For example, a title change
        // sets the flags to 2, and 2 & 7 = 2 re-reads item.title.
        if((dirtyFlags & 7) != 0L) {
            // A null item leaves observableTitle null, so the registration below drops any earlier
            // title listener and the text is set to null.
            if(item != null) {
                observableTitle = item.title;
            }

            // Registering again on each pass moves the listener to the current item's title, so a
            // replaced item no longer drives this row.
            this.updateRegistration(1, observableTitle);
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

    public void setItem(SectionTitleItem item) {
        // Field 0 now listens to the new item and replaces any listener on the previous item; this
        // id matches case 0 in onFieldChange.
        this.updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(9);
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        // Field 0 routes to the item and field 1 to its title. This order must match the field ids
        // used in setItem and executeBindings().
        switch(fieldId) {
            case 0: {
                return this.onItemChanged(((SectionTitleItem)object), property);
            }
            case 1: {
                return this.onTitleChanged(((ObservableField)object), property);
            }
        }

        return false;
    }
}
