package app.recycler.adapter;

/**
 *  Binder not found exception
 */

public class ItemBinderNotFoundException extends RuntimeException {
}
