package app.recycler.adapter;

import java.util.ArrayList;

/**
 * Register for ItemBinder which dealing with given item class
 * */

public final class BinderRegistry implements BinderLookup{
	/**
	 * The two lists run in parallel: index i of itemClasses pairs with index i of itemBinders, and
	 * that index is the adapter view type.
	 */
	public ArrayList<Class<?>> itemClasses;  // A class(T): for example game data class A; much item in same class use same itemBinder for their display.
	public ArrayList<ItemBinder> itemBinders; // A itemBinder(B): for example ItemBinderGroupA class; many view display item in same class only need one itemBinder.

	public BinderRegistry(int initialCapacity) {
		this.itemClasses = new ArrayList<>(initialCapacity);
		this.itemBinders = new ArrayList<>(initialCapacity);
	}

	// preserve <class-> ItemBinder> mapping in arraylists of same length.
	@Override
	public void register(Class<?> itemClass, ItemBinder itemBinder) {
		// firstly register +1 with itemClass.
		if (!itemClasses.contains(itemClass)) {
			itemClasses.add(itemClass);
			itemBinders.add(itemBinder);
		} else {
			// replace the unique binder in mapping.
			int index = itemClasses.indexOf(itemClass);
			itemBinders.set(index, itemBinder);
		}
	}

	// get the ItemBinder from given itemClass.
	@Override
	public <T extends ItemBinder> T getItemBinder(Class<?> itemClass) {
		// When nothing matches, the index is -1 and get throws IndexOutOfBoundsException.
		int index = findItemBinderPosition(itemClass);
		return (T) itemBinders.get(index);
	}

	@Override
	public int findItemBinderPosition(Class<?> itemClass) {
		// good for first ==.
		int index = itemClasses.indexOf(itemClass);
		if (index >=0)
			return index;
		// if not found specific class mapping: then find which are OK with its super class if have one.
		for(int i = 0; i < itemClasses.size(); i ++) {
			if (itemClasses.get(i).isAssignableFrom(itemClass))
				return i;
		}
		// -1 here means neither an exact nor a supertype match.
		return index;
	}

	// get the ItemBinder at index.
	@Override
	public ItemBinder getItemBinderAt(int index) {
		return itemBinders.get(index);
	}
}
