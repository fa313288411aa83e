/*
 * Binds a helper layout whose title view shows the text variable. setText, or setVariable with id
 * 6, stores the string, sets dirty bit 0x2, notifies property 6 and requests a rebind;
 * executeBindings then copies the flags, clears them and sets the title text when bit 0x2 or the
 * full-invalidation bit 0x4 is set. The flags are shared under the object lock by setText,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.livemu.solitaire.R;

public class HelperTextBinding extends HelperTextBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the helper layout is found by id (slot 2); the title in slot 1 is located by its
        // binding tag.
        sViewsWithIds.put(R.id.helperLayout, 2);
    }
    /**
     * 0x2 marks a new text value and 0x4 a full invalidation; -1 until the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public HelperTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HelperTextBinding(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Zero local fields: the text is a plain String, so nothing is observed.
        super(bindingComponent, root, 0
                , (FrameLayout) _bindings[2]
                , (TextView) _bindings[1]);
        this.rootLayout = (FrameLayout) _bindings[0];
        this.rootLayout.setTag(null);
        // The title view carries a binding expression, so its locating tag is cleared here.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit executeBindings treats as a full rebind, which makes the first
                // pass set the title even if setText was never called.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for unknown ids so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (4 == variableId) {
            // the drawable variable is accepted but not bound to any view
            Drawable drawable = (Drawable) variable;
        }
        else if (6 == variableId) {
            // Routed through setText so the dirty bit and rebind request are applied the same way
            // as a direct call.
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(String Item) {
        this.text = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 6 matches the id setVariable accepts for the text.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared together under the lock, so a setText arriving during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final String Item = text;

            // 0x6 covers bits 0x2 and 0x4: after setText the flags are 0x2, 0x2 & 0x6 = 0x2, so
            // the title is updated; a null text is passed on to setText unchanged.
            if ((dirtyFlags & 0x6L) != 0) {
                        this.titleView.setText(Item);
            }
    }
}
