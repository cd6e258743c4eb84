/*
 * Wraps a non-null delegate set and reports added and removed elements to an optional listener,
 * while membership queries and sizing go straight to the delegate. Notifications follow successful
 * delegate changes only. Iteration uses ObservingIterator, so removals made through the iterator
 * are reported too.
 */
package app.collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class ObservableSet implements Set, ListenerHolder {
    private final Set delegate;
    private final CollectionListener listener;

    public ObservableSet(Set delegate, CollectionListener listener) {
        this.delegate = (Set) ObjectUtils.requireNonNull(delegate);
        this.listener = listener;
    }

    @Override
    public CollectionListener getListener() {
        return listener;
    }

    @Override
    public boolean add(Object object) {
        // A duplicate leaves the set unchanged, so it produces no notification.
        boolean contains = delegate.add(object);
        if(contains && listener != null) {
            listener.onAdded(object);
        }
        return contains;
    }

    @Override
    public boolean addAll(Collection c) {
        boolean modified = false;
        for(Object e : c) {
            boolean added = add(e);
            if(!modified && added) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public void clear() {
        if(listener != null) {
            // Each element is reported as removed while the set still holds it, and only then is
            // the delegate cleared.
            for(Object object : this) {
                listener.onRemoved(object);
            }
        }
        delegate.clear();
    }

    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean containsAll(Collection c) {
        return delegate.containsAll(c);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ObservingIterator(delegate, listener);
    }

    @Override
    public boolean remove(Object object) {
        boolean contains = delegate.remove(object);
        if(contains && listener != null) {
            listener.onRemoved(object);
        }
        return contains;
    }

    @Override
    public boolean removeAll(Collection list) {
        boolean modified = false;
        for(Object e : list) {
            // A single remove per element is enough, because a set holds each element at most
            // once.
            boolean removed = remove(e);
            if(!modified && removed) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection list) {
        // toKeep holds the elements missing from the argument, which removeAll then drops. For
        // example, {a, b} with retainAll([b]) removes a and reports it.
        ArrayList toKeep = new ArrayList();
        for(Object obj : this) {
            if(!list.contains(obj)) {
                toKeep.add(obj);
            }
        }
        return removeAll(toKeep);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        return delegate.toArray(array);
    }
}
