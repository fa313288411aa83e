/*
 * Binds a web page layout that includes a header layout. It maps six slots, with the included
 * header as a nested binding in slot 1, and passes invalidation, pending checks and rebind passes
 * on to that header. Its own views carry no data expressions, so its pass only clears its flags
 * and then runs the header's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.livemu.solitaire.R;

public class WebPageLayoutBinding extends WebPageBinding {

  /**
   * Six entries to match the six slots requested from mapBindings.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes =
      new ViewDataBinding.IncludedLayouts(6);

  public static final SparseIntArray sViewsWithIds;

  static {
    // The root at index 0 includes header_layout_common_left, whose binding lands in slot 1.
    sIncludes.setIncludes(0, new String[]{"header_layout_common_left"},
        new int[]{1}, new int[]{R.layout.header_layout_common_left});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 5 hold the container, WebView, progress bar and complete button. The superclass
    // constructor takes them in a different order.
    sViewsWithIds.put(R.id.web__container, 2);
    sViewsWithIds.put(R.id.webView, 3);
    sViewsWithIds.put(R.id.processBar, 4);
    sViewsWithIds.put(R.id.completeBtn, 5);
  }

  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public WebPageLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private WebPageLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local observable slot, 0, is used for the header, matching onFieldChange case 0.
    super(bindingComponent, root, 1,
        (Button) bindings[5], (HeaderLayoutCommonLeftBase) bindings[1],
        (ProgressBar) bindings[4],
        (FrameLayout) bindings[2], (WebView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidates the header as well, so both bindings rebind in full.
    headerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding or the header has pending bindings.
    if (headerLayout.hasPendingBindings()) {
      return true;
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
      case 0 : {
        return onHeaderChanged(fieldId);
      }
    }
    return false;
  }
  public final boolean onHeaderChanged(int fieldId) {
    // field id 0 stands for "all properties changed"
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

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // Runs the header's pending bindings after this binding's flags are cleared, so one pass
    // updates both.
    executeBindingsOn(headerLayout);
  }
}
