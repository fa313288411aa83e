/*
 * Binds a background row layout whose views carry no data expressions. The constructor maps the
 * views by id, caches them and tags the root with this binding, then schedules a first pass. After
 * that, executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import app.settings.item.TaggedValue;

public class BgItemLayoutBinding extends BgItemBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root,
   * which the constructor reads as rootLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.id_bg_image, 1);
    sViewsWithIds.put(R.id.id_bg_text, 2);
    sViewsWithIds.put(R.id.id_bg_radio, 3);
  }

  /**
   * Nonzero means a rebind is pending. invalidateAll sets it to 0x2 and executeBindings resets it
   * to 0.
   */
  public long mDirtyFlags = -1L;

  public final RelativeLayout rootLayout;

  public BgItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three ids listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private BgItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (ImageView) bindings[3],
        (TextView) bindings[2]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the library's dataBinding key, so it can be found
    // again from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets the dirty bit and requests the first pass, so hasPendingBindings is true until that
    // pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, whichever it is.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 10 is the id of the bg variable; the layout binds nothing from it
    if (10 == variableId) {
      TaggedValue bg = (TaggedValue) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    // Nothing is bound from variables here, so a pass only marks the binding clean.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
