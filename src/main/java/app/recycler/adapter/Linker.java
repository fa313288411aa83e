package app.recycler.adapter;

/**
 * Marks an adapter that links an item's class to the binder that shows it.
 */
public interface Linker {
}
