/*
 * Binds a card layout with cup images, a month label and two star status labels, none of which
 * carry data expressions. Five views are found by id and handed to CardItemBinding, and the root
 * card view is kept here. Rebind passes only reset the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

public class CardStatBinding extends CardItemBinding {

  /**
   * Slots 1 to 5 are for the listed ids. Slot 0 is the root card, read as cardView.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.singleCupIv, 1);
    sViewsWithIds.put(R.id.singleCupLightIv, 2);
    sViewsWithIds.put(R.id.singleMonthTv, 3);
    sViewsWithIds.put(R.id.gainedStarStatusTv, 4);
    sViewsWithIds.put(R.id.expectStarStatusTv, 5);
  }

  public long mDirtyFlags = -1L;

  public final CardView cardView;

  public CardStatBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CardStatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed as slots 5, 4, 1, 2, 3 rather than in id order, to match the superclass
    // constructor's parameter order.
    super(bindingComponent, root, 0,
        (TextView) bindings[5], (TextView) bindings[4],
        (ImageView) bindings[1], (ImageView) bindings[2],
        (TextView) bindings[3]);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit marks a full pass as pending. hasPendingBindings reports true until
      // executeBindings clears it.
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
      // There are no expressions to evaluate, so the pass only clears the flags.
      mDirtyFlags = 0L;
    }
  }
}
