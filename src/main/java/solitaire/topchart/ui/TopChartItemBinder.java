/*
 * Binds one chart row to the item_chart layout and colors its rank badge. The item is set as a
 * data-binding variable and its bindings run at once. Ranks 1 to 3 then get their own badge
 * backgrounds. Every other rank, placeholder rows included, gets a transparent background, so a
 * reused view keeps no old badge.
 */
package solitaire.topchart.ui;

import androidx.databinding.ViewDataBinding;

import app.binding.adapter.BindingItemBinder;
import app.binding.adapter.BindingViewHolder;
import app.databinding.TopChartItemBinding;

import com.livemu.solitaire.R;
import com.norrara.solitaire.topchart.TopChartItem;

public class TopChartItemBinder extends BindingItemBinder<TopChartItem, TopChartItemBinding> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chart;
    }

    /** data binding variable id the item is bound to */
    @Override
    public int getVariableId() {
        return 13;
    }

    @Override
    public void bind(BindingViewHolder<TopChartItemBinding> holder, TopChartItem item) {
        ViewDataBinding viewBinding = holder.binding;
        viewBinding.setVariable(getVariableId(), item);
        // Applies the new item now instead of waiting for the next frame.
        viewBinding.executePendingBindings();
        TopChartItemBinding binding = holder.binding;
        if ("1".equals(item.chartNO.get())) {
            binding.chartNoText.setBackgroundResource(R.drawable.chart_chart_no_1_bg);
        } else if ("2".equals(item.chartNO.get())) {
            binding.chartNoText.setBackgroundResource(R.drawable.chart_chart_no_2_bg);
        } else if ("3".equals(item.chartNO.get())) {
            binding.chartNoText.setBackgroundResource(R.drawable.chart_chart_no_3_bg);
        } else {
            binding.chartNoText.setBackgroundColor(0);
        }
    }

}
