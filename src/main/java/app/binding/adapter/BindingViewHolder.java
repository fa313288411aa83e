/*
 * Keeps a RecyclerView row view together with the data binding made for it, so binders can set
 * variables without looking views up.
 */
package app.binding.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于管理使用ViewDataBinding方式绑定的视图试图holder
 */

public class BindingViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {
	public VDB binding;

	public BindingViewHolder(View itemView, VDB binding) {
		super(itemView);
		this.binding = binding;
	}
}
