/*
 * Callback told about each element added to or removed from an observable collection.
 */
package app.collections2;

public interface CollectionListener {
    void onAdded(Object object);
    void onRemoved(Object object);
}
