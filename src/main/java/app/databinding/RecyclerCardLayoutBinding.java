/*
 * Binds a card that wraps a RecyclerView and has no data expressions. The constructor maps two
 * views, keeps the root card here and passes the list up, then tags the root with this binding and
 * requests a pass that only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.livemu.solitaire.R;

public class RecyclerCardLayoutBinding extends RecyclerCardBinding {

  /**
   * Slot 1 is the RecyclerView. Slot 0, the root, becomes cardView.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recyclerView, 1);
  }

  public long mDirtyFlags = -1L;

  public final CardView cardView;

  public RecyclerCardLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root and the list.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RecyclerCardLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (RecyclerView) bindings[1]);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets the dirty bit and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit marks the pending pass. hasPendingBindings reports true until executeBindings
      // clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports success for any id and value and stores nothing.
    return true;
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
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
