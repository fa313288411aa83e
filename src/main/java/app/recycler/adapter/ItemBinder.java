package app.recycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  Adapter use it to bind a group specific data item to a view holder, V view holder, T item data.
 */

public abstract class ItemBinder<T, V extends RecyclerView.ViewHolder> {
	// The adapter this binder attached to.
	public MultiTypeAdapter adapter;

	// Bind DataItem item to holder:V
	public abstract void bind(V holder, T item);
}
