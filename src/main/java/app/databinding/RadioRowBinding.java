/*
 * Holds a radio row's root layout, divider, label and radio button. They are set once from views a
 * subclass finds, and ViewDataBinding supplies the rebind machinery.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioRowBinding extends ViewDataBinding {

  public final LinearLayout rootLayout;

  /**
   * Typed as a plain View, so any view class can serve as the divider.
   */
  public final View divider;

  public final TextView labelText;

  public final RadioButton radioButton;

  public RadioRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, View divider, TextView labelText, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.labelText = labelText;
    this.radioButton = radioButton;
  }
}
