/*
 * Keeps a settings row in step with a CommonItem whose checked, mainTitle, subTitle and
 * isAvailable fields are observable. setCommonItem registers the item. Each executeBindings pass
 * re-reads only the fields whose dirty bits are set, re-registers for their changes, and writes
 * the switch state, title text, subtitle text and visibility. Field changes arrive through
 * onFieldChange and set one bit each. The bits are 0x1 checked, 0x2 mainTitle, 0x4 subTitle, 0x8
 * isAvailable, 0x10 the item and 0x20 full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.setting.CommonItem;
import app.settings.item.ValueMode;

public class CommonItemRowBinding extends CommonItemBinding {

  public long mDirtyFlags = -1L;

  public CommonItemRowBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots, filled without an id table.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, null, null));
  }

  private CommonItemRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Five local observable slots: 0 checked, 1 mainTitle, 2 subTitle, 3 isAvailable and 4 the
    // item itself, matching the onFieldChange cases.
    super(bindingComponent, root, 5,
        (SwitchCompat) bindings[3],
        (TextView) bindings[1], (LinearLayout) bindings[0],
        (TextView) bindings[2]);
    this.switchView.setTag(null);
    this.titleText.setTag(null);
    this.container.setTag(null);
    this.subtitleText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only invalidateAll sets bit 0x20. Every mask in executeBindings includes it, so a full
      // invalidation refreshes all views.
      mDirtyFlags = 0x20L;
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
    // 3 is the id of the commonItem variable
    if (3 == variableId) {
      // A value of another type throws ClassCastException here; null passes the cast.
      setCommonItem((CommonItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCommonItem(CommonItem CommonItem) {
    // Puts the item in local slot 4 so changes to it reach onItemChanged. Registering a new item
    // replaces the listener on the old one.
    updateRegistration(4, CommonItem);
    this.mCommonItem = CommonItem;
    synchronized (this) {
      // Bit 0x10 is in every mask, so a new item refreshes the switch, title, subtitle and switch
      // visibility.
      mDirtyFlags |= 0x10L;
    }
    // Tells listeners on this binding that variable 3 changed.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        return onCheckedChanged(fieldId);
      }
      case 1 : {
        return onMainTitleChanged(fieldId);
      }
      case 2 : {
        return onSubTitleChanged(fieldId);
      }
      case 3 : {
        return onAvailableChanged(fieldId);
      }
      case 4 : {
        return onItemChanged(fieldId);
      }
    }
    return false;
  }
  public final boolean onCheckedChanged(int fieldId) {
    // Only field id 0, which ObservableField reports when set, marks the slot dirty. Other ids
    // return false and leave the flags as they are.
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
  public final boolean onMainTitleChanged(int fieldId) {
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
  public final boolean onSubTitleChanged(int fieldId) {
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
  public final boolean onAvailableChanged(int fieldId) {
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
  public final boolean onItemChanged(int fieldId) {
    // For the item itself only id 0 counts. A change to one named property of the item returns
    // false and triggers no rebind.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x10L;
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
      // Copies and clears the flags under the lock, so changes that arrive during the pass set
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CommonItem commonItem = mCommonItem;
    boolean isChecked;
    String titleValue;
    String subTitleValue;
    int subTitleVisibility;
    int switchVisibility;

    // 0x3f covers all six input bits. With none set, nothing is read and no view is touched.
    if ((dirtyFlags & 0x3fL) != 0) {
      // 0x31 is checked (0x1), item (0x10) and full (0x20).
      if ((dirtyFlags & 0x31L) != 0) {
        // read commonItem.checked
        ObservableField<Boolean> checked = commonItem != null ? commonItem.checked : null;
        updateRegistration(0, checked);
        // safeUnbox turns a missing field or a null value into false, so the switch shows
        // unchecked.
        isChecked = safeUnbox(checked != null ? checked.get() : null);
      } else {
        isChecked = false;
      }
      // 0x3a is mainTitle 0x2, isAvailable 0x8, item and full, because the title depends on both
      // fields.
      long titleFlags = dirtyFlags & 0x3aL;
      if (titleFlags != 0) {
        // read commonItem.mainTitle and commonItem.isAvailable
        ObservableField<String> mainTitle;
        ObservableField<Boolean> isAvailable;
        if (commonItem != null) {
          mainTitle = commonItem.mainTitle;
          isAvailable = commonItem.isAvailable;
        } else {
          mainTitle = null;
          isAvailable = null;
        }
        updateRegistration(1, mainTitle);
        updateRegistration(3, isAvailable);
        String title = mainTitle != null ? mainTitle.get() : null;
        boolean available = safeUnbox(isAvailable != null ? isAvailable.get() : null);
        if (titleFlags != 0) {
          dirtyFlags |= available ? 0x80L : 0x40L;
        }
        // the title gets a suffix that marks unavailable items
        titleValue = title + (available
            ? titleText.getResources().getString(R.string.empty_str)
            : titleText.getResources().getString(R.string.unavailable));
      } else {
        titleValue = null;
      }
      // 0x34 is subTitle 0x4, item and full.
      long subTitleFlags = dirtyFlags & 0x34L;
      if (subTitleFlags != 0) {
        // read commonItem.subTitle
        ObservableField<String> subTitle = commonItem != null ? commonItem.subTitle : null;
        updateRegistration(2, subTitle);
        subTitleValue = subTitle != null ? subTitle.get() : null;
        boolean hasSubTitle = subTitleValue != null;
        if (subTitleFlags != 0) {
          dirtyFlags |= hasSubTitle ? 0x800L : 0x400L;
        }
        // A null subtitle hides the view with GONE, while an empty string still counts as present
        // and keeps it VISIBLE.
        subTitleVisibility = hasSubTitle ? View.VISIBLE : View.GONE;
      } else {
        subTitleValue = null;
        subTitleVisibility = 0;
      }
      // 0x30 is item and full. The mode comes from a plain getter, not an observable, so only a
      // new item or a full invalidation re-evaluates it.
      long modeFlags = dirtyFlags & 0x30L;
      if (modeFlags != 0) {
        // the switch is only shown in switch mode
        boolean isSwitchMode =
            (commonItem != null ? commonItem.getItemValueMode() : null) == ValueMode.SwitchMode;
        if (modeFlags != 0) {
          dirtyFlags |= isSwitchMode ? 0x200L : 0x100L;
        }
        switchVisibility = isSwitchMode ? View.VISIBLE : View.GONE;
      } else {
        switchVisibility = 0;
      }
    } else {
      switchVisibility = 0;
      subTitleValue = null;
      titleValue = null;
      isChecked = false;
      subTitleVisibility = 0;
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // Comparing first means setChecked is called only when the shown state differs from the
      // field.
      if (this.switchView.isChecked() != isChecked) {
        this.switchView.setChecked(isChecked);
      }
    }
    if ((dirtyFlags & 0x30L) != 0) {
      this.switchView.setVisibility(switchVisibility);
    }
    if ((dirtyFlags & 0x3aL) != 0) {
      this.titleText.setText(titleValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // Text and visibility come from the same read, so they are written together under its mask.
      this.subtitleText.setText(subTitleValue);
      this.subtitleText.setVisibility(subTitleVisibility);
    }
  }
}
