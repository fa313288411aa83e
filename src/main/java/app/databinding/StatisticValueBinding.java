/*
 * Base binding for a statistic value row; it holds a StatisticValueItem variable and passes the
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.statistic.StatisticValueItem;

public abstract class StatisticValueBinding extends ViewDataBinding {
    public StatisticValueItem valueItem;

    public StatisticValueBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
