/*
 * Iterator over a collection that remembers the last element it returned, so that remove can
 * report that element to the listener after the underlying removal succeeds.
 */
package app.collections2;

import java.util.Collection;
import java.util.Iterator;

class ObservingIterator implements Iterator {
    private final Iterator delegate;
    private final CollectionListener listener;
    private Object lastReturned;

    public ObservingIterator(Collection collection, CollectionListener listener) {
        this.delegate = collection.iterator();
        this.listener = listener;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return lastReturned = delegate.next();
    }

    @Override
    public void remove() {
        // The delegate removes first; if that throws, the listener is not called. A null last
        // element is never reported.
        delegate.remove();
        if(listener != null && lastReturned != null) {
            listener.onRemoved(lastReturned);
        }
    }
}
