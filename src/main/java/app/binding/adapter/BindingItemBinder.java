package app.binding.adapter;

import androidx.databinding.ViewDataBinding;

import app.recycler.adapter.ItemBinder;

/**
 *  T item data class, VDB binding view class.
 */

public abstract class BindingItemBinder<T, VDB extends ViewDataBinding> extends ItemBinder<T, BindingViewHolder<VDB>> {

	// Get the layout id for this binding ItemBinder.
	public abstract int getItemLayoutId();

	// item in UI variable id to bind.
	public abstract int getVariableId();

	/**
	 * The holder's binding comes from getItemLayoutId(), so getVariableId() has to name a variable
	 * of that layout, and item must fit that variable's type.
	 */
	@Override
	public void bind(BindingViewHolder<VDB> holder, T item) {
		VDB binding = holder.binding;
		binding.setVariable(getVariableId(), item);
		binding.executePendingBindings();
	}
}
