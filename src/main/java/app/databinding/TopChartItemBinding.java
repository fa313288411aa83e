/*
 * Holds a top chart row's chart number view and the TopChartItem it shows. The subclass adds the
 * other views and fills mTopChartItem through its setter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.topchart.TopChartItem;

public abstract class TopChartItemBinding extends ViewDataBinding {

  public final TextView chartNoText;

  public TopChartItem mTopChartItem;

  public TopChartItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chartNoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartNoText = chartNoText;
  }
}
