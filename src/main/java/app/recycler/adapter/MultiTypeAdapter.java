package app.recycler.adapter;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapter.BindingItemBinder;
import app.binding.adapter.BindingViewHolder;

import java.util.List;

/**
 *  Adapter for a specified type of item list, it can warp many types of items.
 */

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Linker, BinderLookup {

	public List<?> items; // data list of item.
	public BinderLookup registry; // store the type_of_item-binder mapping.
	public Linker linker; // linker between type_of_item-type_of_binder-view.
	public LayoutInflater inflater; // one layout inflater used for all, for recycler so they only need one local LayoutInflater.

	// Constructor: initialized with a capacity for ItemBinder.
	public MultiTypeAdapter(List<?> items, int initialCapacity) {
		// Each adapter gets its own registry. The capacity only presizes its lists.
		this.items = items;
		this.registry = new BinderRegistry(initialCapacity);
		this.linker = null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Created lazily from the first parent's context and reused for every view type after
		// that.
		if (inflater == null){
			inflater = LayoutInflater.from(parent.getContext());
		}
		// use viewType to get its binder.
		ItemBinder itemBinder = registry.getItemBinderAt(viewType);
		itemBinder.adapter = this;
		// binding view.
		View view = inflater.inflate(((BindingItemBinder) itemBinder).getItemLayoutId(), parent, false);
		ViewDataBinding binding = DataBindingUtil.bind(view);
		return new BindingViewHolder<>(view, binding);
	}

	@Override
	public void register(Class<?> itemClass, ItemBinder itemBinder) {
		registry.register(itemClass, itemBinder);
	}

	// linker between item in class:T to Binder in class:B
	// A class(T): for example game data class A; much item in same class use same itemBinder for their display.
	// A itemBinder(B): for example ItemBinderGroupA class; many view display item in same class only need one itemBinder.
	@Override
	public <T extends ItemBinder> T getItemBinder(Class<?> itemClass) {
		return registry.getItemBinder(itemClass);
	}

	@Override
	public int findItemBinderPosition(Class<?> itemClass) throws ItemBinderNotFoundException {
		int pos = registry.findItemBinderPosition(itemClass);
		// Not found (-1) becomes 0, so an unregistered class falls back to the first registered
		// binder.
		return Math.max(pos, 0);
	}

	// use position to get its viewType id.
	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		// A null item gets view type 0, and the bind method below leaves its holder untouched.
		int viewType = 0;
		if (item != null) {
			Class<?> itemClass = getClassOf(item);
			viewType = findItemBinderPosition(itemClass);
		}
		return viewType;
	}

	/**
	 * Both branches return item.getClass(), so linker does not affect the result.
	 */
	public Class getClassOf(Object item) {
		if (linker != null) {
			MultiTypeAdapter linkedAdapter = (MultiTypeAdapter) linker;
			return item.getClass();
		} else {
			return item.getClass();
		}
	}

	// use position to get relative data to bind.
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object item = items.get(position);
		if (item != null) {
			Class<?> itemClass = getClassOf(item);
			// The same binder as the view type: an unregistered class falls back to binder 0.
			ItemBinder itemBinder = getItemBinderAt(findItemBinderPosition(itemClass));
			if (linker != null) {
				MultiTypeAdapter linkedAdapter = (MultiTypeAdapter) linker;
			}
			itemBinder.bind(holder, item);
		}
	}

	// get the length, number of items in the data list.
	@Override
	public int getItemCount() {
		// items must not be null. Its size is read on every count request.
		return items.size();
	}

	// get the ItemBinder in registry at index.
	@Override
	public ItemBinder getItemBinderAt(int index) {
		return registry.getItemBinderAt(index);
	}
}
