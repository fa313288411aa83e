/*
 * Holds a settings row's switch, title, subtitle and container views plus the CommonItem the row
 * shows. Subclasses pass the views in once and fill mCommonItem through their setter, which also
 * schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.setting.CommonItem;

public abstract class CommonItemBinding extends ViewDataBinding {

  public final SwitchCompat switchView;

  public final TextView titleText;

  public final LinearLayout container;

  public final TextView subtitleText;

  /**
   * Null until the subclass setter runs. The binding pass reads it to fill the views.
   */
  public CommonItem mCommonItem;

  public CommonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchView, TextView titleText, LinearLayout container,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
  }
}
