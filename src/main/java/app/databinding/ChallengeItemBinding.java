/*
 * Binds one challenge list item whose padding and footer margin change with a single Boolean
 * checked variable. setVariable sends id 7 to setChecked, which stores the value, sets dirty bit
 * 0, notifies property 7 and requests a rebind. executeBindings() then reads the flags under the
 * lock and picks dimension resources for the checked or unchecked state. It applies them to the
 * header, content and footer layouts. The view slots found by mapBindings go up to
 * DailyActionBaseBinding; the three inner LinearLayouts are kept here because executeBindings()
 * writes to them.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;

public class ChallengeItemBinding extends DailyActionBaseBinding {
    /**
     * Slots 0 to 3 are not listed here; the constructor reads them as the root, header, content
     * and footer layouts.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public long dirtyFlags;
    static {
        viewIds.put(R.id.topChartsIv, 11);
        viewIds.put(R.id.achieveIv, 12);
        viewIds.put(R.id.dateDesInfoTv, 4);
        viewIds.put(R.id.dateInfoTv, 5);
        viewIds.put(R.id.gameStatusIv, 6);
        viewIds.put(R.id.gameStatusTv, 7);
        viewIds.put(R.id.notificationCb, 9);
        viewIds.put(R.id.notificationTv, 10);
        viewIds.put(R.id.gameActionBtn, 8);
        viewIds.put(R.id.markSuccessBtn, 13);
        viewIds.put(R.id.markOnTimeSuccessBtn, 14);
        viewIds.put(R.id.doneBtn, 15);
    }
    public ChallengeItemBinding(DataBindingComponent component, View root) {
        // Sixteen slots hold indices 0 to 15; the highest is doneBtn at 15.
        this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, viewIds));
    }

    private ChallengeItemBinding(DataBindingComponent component, View root, Object[] views) {
        // The slots go to DailyActionBaseBinding in the order its constructor takes them, which is
        // not slot order: slot 12 (achieveIv) comes first and slot 11 (topChartsIv) comes last.
        super(component, root, 0, (ImageView) views[12], (TextView) views[4], (TextView) views[5], (Button) views[15],
                (Button) views[8], (ImageView) views[6], (TextView) views[7], (Button) views[14], (Button) views[13],
                (CheckBox) views[9], (TextView) views[10], (ImageView) views[11]);
        this.dirtyFlags = -1;
        this.headerLayout = (LinearLayout) views[1];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) views[2];
        this.contentLayout.setTag(null);
        this.footerLayout = (LinearLayout) views[3];
        this.footerLayout.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll() overwrites the -1 set above with 2, so a new binding starts with only
        // the full-invalidation bit.
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int fieldId, Object object, int property) {
        // Field 0 is matched but still returns false, like any other id, so no field change ever
        // marks this binding dirty.
        boolean handled = false;
        switch(fieldId) {
            case 0: {
                handled = false;
                break;
            }
            default: {
                break;
            }
        }
        return handled;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        // Only variable id 7 is accepted, and the cast expects a Boolean or null. Any other id
        // returns false.
        if(7 == variableId) {
            this.setChecked(((Boolean)value));
            handled = true;
        }
        return handled;
    }

    @Override
    public void setChecked(Boolean checked) {
        // The value is stored before the dirty bit is raised, so the pass that the bit triggers
        // reads the new value.
        this.checked = checked;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setChecked() call during the
            // pass leaves a fresh bit and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean checked = this.checked;
        float headerPaddingLeft = 0;
        float headerPaddingRight;
        float contentPaddingLeft;
        float contentPaddingRight;
        float footerDimension;
        // Bit 0 is the checked variable, bit 1 a full invalidation.
        if((dirtyFlags & 3) != 0) {
            // safeUnbox turns a null checked into false, so an unset value gives the unchecked
            // layout.
            boolean isChecked = ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 3) != 0) {
                if(isChecked) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                    dirtyFlags |= 2048;
                }
                else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                }
            }

            // When checked, header and content padding use value_18dp on both sides and the footer
            // margin uses value_6dp. When unchecked they use value_10dp on the left, value_8dp on
            // the right and value_8dp for the footer.
            Resources contentResources = this.contentLayout.getResources();
            contentPaddingLeft = isChecked ? contentResources.getDimension(R.dimen.value_18dp)
                    : contentResources.getDimension(R.dimen.value_10dp);
            Resources footerResources = this.footerLayout.getResources();
            footerDimension = isChecked ? footerResources.getDimension(R.dimen.value_6dp)
                    : footerResources.getDimension(R.dimen.value_8dp);
            contentPaddingRight = isChecked ? this.contentLayout.getResources().getDimension(R.dimen.value_18dp)
                    : this.contentLayout.getResources().getDimension(R.dimen.value_8dp);
            if(isChecked) {
                headerPaddingLeft = this.headerLayout.getResources().getDimension(R.dimen.value_18dp);
            }
            else {
                headerPaddingLeft = this.headerLayout.getResources().getDimension(R.dimen.value_10dp);
            }

            if(isChecked) {
                headerPaddingRight = this.headerLayout.getResources().getDimension(R.dimen.value_18dp);
            }
            else {
                headerPaddingRight = this.headerLayout.getResources().getDimension(R.dimen.value_8dp);
            }
        }
        else {
            // These zeros are never applied, because the block that applies padding has the same
            // guard.
            headerPaddingRight = 0;
            contentPaddingLeft = 0;
            footerDimension = 0;
            contentPaddingRight = 0;
        }

        if((dirtyFlags & 3) != 0) {
            View header = this.headerLayout;
            // Each side is set on its own and the other sides are re-read from the view, so the
            // top and bottom padding set in the layout keep their values.
            header.setPadding(pixelSize(headerPaddingLeft), header.getPaddingTop(), header.getPaddingRight(),
                    header.getPaddingBottom());
            int headerRight = pixelSize(headerPaddingRight);
            header.setPadding(header.getPaddingLeft(), header.getPaddingTop(), headerRight, header.getPaddingBottom());

            View content = this.contentLayout;
            content.setPadding(pixelSize(contentPaddingLeft), content.getPaddingTop(), content.getPaddingRight(),
                    content.getPaddingBottom());
            int contentRight = pixelSize(contentPaddingRight);
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), contentRight,
                    content.getPaddingBottom());

            // The footer margin is passed as the raw float dimension, not rounded through
            // pixelSize.
            BaseActivity.setTopMargin(this.footerLayout, footerDimension);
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
            // Value 2 is bit 1, which falls inside mask 3 in executeBindings(), so the next pass
            // reapplies all padding.
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }


    /** Pixels to whole pixels, rounded; a size that is not 0 never becomes 0. */
    private static int pixelSize(float pixels) {
        // Adding 0.5 and then truncating rounds positive values to the nearest pixel: 2.5 gives 3
        // and 0.4 gives 0, which the rule below turns into 1. Truncation goes toward zero, so -0.4
        // gives (int) 0.1 = 0 and then -1, while -2.7 gives -2.
        int size = (int) (pixels + 0.5f);
        if (size == 0 && pixels != 0) {
            return pixels > 0 ? 1 : -1;
        }
        return size;
    }
}
