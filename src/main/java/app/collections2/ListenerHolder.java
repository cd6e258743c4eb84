/*
 * Exposes the listener that an observable collection reports changes to; the observable
 * collections accept a null listener.
 */
package app.collections2;

public interface ListenerHolder {
    CollectionListener getListener();
}
