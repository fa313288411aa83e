package app.recycler.adapter;

/**
 * For a ItemBinder which in the registry with item class will call it in adapter.
 */

public interface BinderLookup {

	// for a given itemClass-itemBinder mapping add to registry.
	void register(Class<?> itemClass, ItemBinder itemBinder);

	// for a given itemClass get its itemBinder @ class B type.
	<T extends ItemBinder> T getItemBinder(Class<?> itemClass);

	// for a given itemClass get the position of its itemBinder.
	int findItemBinderPosition(Class<?> itemClass);

	// for a given index get its itemBinder.
	ItemBinder getItemBinderAt(int index);
}
