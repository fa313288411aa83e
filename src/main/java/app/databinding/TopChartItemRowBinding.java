/*
 * Keeps a top chart row in step with a TopChartItem whose value, chartNO and nikeName are
 * ObservableFields. setTopChartItem registers the item and marks it dirty, and field changes come
 * through onFieldChange, setting one bit each. executeBindings re-reads only the dirty fields,
 * re-registers for their changes and writes the three text views. The bits are 0x1 value, 0x2
 * item, 0x4 chartNO, 0x8 nikeName and 0x10 full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.topchart.TopChartItem;

public class TopChartItemRowBinding extends TopChartItemBinding {

  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public final TextView nikeNameText;

  public final TextView valueText;

  public TopChartItemRowBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots, filled without an id table. Slot 1 is the chart number view passed to the
    // superclass.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, null, null));
  }

  private TopChartItemRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four local observable slots: 0 value, 1 the item, 2 chartNO and 3 nikeName, matching the
    // onFieldChange cases.
    super(bindingComponent, root, 4,
        (TextView) bindings[1]);
    this.chartNoText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nikeNameText = (TextView) bindings[2];
    this.nikeNameText.setTag(null);
    this.valueText = (TextView) bindings[3];
    this.valueText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only this method sets 0x10, and it is part of every mask, so a full invalidation rewrites
      // all three texts.
      mDirtyFlags = 0x10L;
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
    boolean variableSet = true;
    // 13 is the id of the topChartItem variable
    if (13 == variableId) {
      // A value of another type throws ClassCastException here; null passes the cast.
      setTopChartItem((TopChartItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTopChartItem(TopChartItem TopChartItem) {
    // Puts the item in local slot 1. Registering a new item replaces the listener on the previous
    // one.
    updateRegistration(1, TopChartItem);
    this.mTopChartItem = TopChartItem;
    synchronized (this) {
      // 0x2 appears in all three read masks, so a new item refreshes every text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return onValueChanged(fieldId);
      }
      case 1 : {
        return onTopChartItemChanged(fieldId);
      }
      case 2 : {
        return onChartNoChanged(fieldId);
      }
      case 3 : {
        return onNikeNameChanged(fieldId);
      }
    }
    return false;
  }
  public final boolean onValueChanged(int fieldId) {
    // Only field id 0, which ObservableField reports when set, sets the bit. Other ids return
    // false.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onTopChartItemChanged(int fieldId) {
    // For the item, a change to one named property returns false and triggers no rebind; only id 0
    // does.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChartNoChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onNikeNameChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies and clears the flags under the lock, so changes during the pass set bits for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // These start as null, so a view whose field is missing, or whose value is null, gets null
    // text.
    String topChartItemChartNo = null;
    String topChartItemValue = null;
    String topChartItemNikeName = null;
    TopChartItem topChartItem = mTopChartItem;

    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x13 is value 0x1, item and full. For example, after value.set the flags are 0x1, so only
      // valueText is rewritten.
      if ((dirtyFlags & 0x13L) != 0) {
        // read topChartItem.value
        ObservableField<String> value = topChartItem != null ? topChartItem.value : null;
        updateRegistration(0, value);
        if (value != null) {
          topChartItemValue = value.get();
        }
      }
      // 0x16 is chartNO 0x4, item and full.
      if ((dirtyFlags & 0x16L) != 0) {
        // read topChartItem.chartNO
        ObservableField<String> chartNo = topChartItem != null ? topChartItem.chartNO : null;
        updateRegistration(2, chartNo);
        if (chartNo != null) {
          topChartItemChartNo = chartNo.get();
        }
      }
      // 0x1a is nikeName 0x8, item and full.
      if ((dirtyFlags & 0x1aL) != 0) {
        // read topChartItem.nikeName
        ObservableField<String> nikeName = topChartItem != null ? topChartItem.nikeName : null;
        updateRegistration(3, nikeName);
        if (nikeName != null) {
          topChartItemNikeName = nikeName.get();
        }
      }
    }
    // Writes use the same masks as the reads, so each view is touched only when one of its inputs
    // is dirty.
    if ((dirtyFlags & 0x16L) != 0) {
      this.chartNoText.setText(topChartItemChartNo);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.nikeNameText.setText(topChartItemNikeName);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      this.valueText.setText(topChartItemValue);
    }
  }
}
