/*
 * Base binding for a statistics section title row: holds the title text view and the
 * StatisticSectionItem variable that a subclass sets and reads when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrara.solitaire.statistic.StatisticSectionItem;

public abstract class StatisticSectionBaseBinding extends ViewDataBinding {
    public StatisticSectionItem item;
    public final TextView titleTv;

    public StatisticSectionBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTv) {
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
    }
}
