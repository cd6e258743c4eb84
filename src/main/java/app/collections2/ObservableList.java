/*
 * Wraps a delegate list and reports added and removed elements to an optional listener, while
 * storage, lookups and indexing are left to the delegate. Each notification is sent only after the
 * delegate's change has gone through. iterator returns an ObservingIterator, so removals made
 * through it are reported. listIterator and subList return the delegate's own views, and changes
 * made through those views reach no listener.
 */
package app.collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ObservableList implements List, ListenerHolder {
    private final List delegate;
    private final CollectionListener listener;

    public ObservableList(List delegate, CollectionListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public CollectionListener getListener() {
        return listener;
    }

    @Override
    public boolean add(Object object) {
        // The local named contains holds the delegate's add result, meaning whether the list
        // changed; the listener is told only when it is true.
        boolean contains = delegate.add(object);
        if(contains && listener != null) {
            listener.onAdded(object);
        }
        return contains;
    }

    @Override
    public void add(int index, Object element) {
        // Unlike add(Object), the indexed add rejects null with NullPointerException before the
        // delegate is touched.
        ObjectUtils.requireNonNull(element);
        delegate.add(index, element);
        if(listener != null) {
            listener.onAdded(element);
        }
    }

    @Override
    public boolean addAll(Collection c) {
        boolean modified = false;
        for(Object e : c) {
            // Going through add sends one notification per element; the result is true if any
            // element changed the list.
            boolean cm = add(e);
            if(!modified && cm) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean addAll(int index, Collection c) {
        // Inserts in a single delegate call, then reports every element of c in order, but only if
        // the delegate reported a change.
        boolean modified = delegate.addAll(index, c);
        if(modified && listener != null) {
            for(Object e : c) {
                listener.onAdded(e);
            }
        }
        return modified;
    }

    @Override
    public void clear() {
        if(listener != null) {
            // Removals are reported before the delegate is cleared, so the listener sees each
            // element while the list still holds it.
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
        // Removes and reports only the first occurrence of the element.
        boolean contains = delegate.remove(object);
        if(contains && listener != null) {
            listener.onRemoved(object);
        }
        return contains;
    }

    @Override
    public Object remove(int index) {
        Object object = delegate.remove(index);
        // A removed null element is not reported.
        if(object != null && listener != null) {
            listener.onRemoved(object);
        }
        return object;
    }

    @Override
    public boolean removeAll(Collection list) {
        boolean modified = false;
        for(Object e : list) {
            // Repeats until nothing is left to remove, so every duplicate goes. For example, [a,
            // b, a] with removeAll([a]) removes both a's and sends two onRemoved calls.
            while(remove(e)) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection list) {
        // toKeep actually gathers the elements that are absent from the argument, which are the
        // ones to drop. For example, [a, b, c] with retainAll([b]) gives toKeep = [a, c], and
        // removeAll then removes both with notifications.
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
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int indexOf(Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return delegate.listIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        return delegate.listIterator(index);
    }

    @Override
    public Object set(int index, Object element) {
        ObjectUtils.requireNonNull(element);
        // The replaced element is reported as removed, if it is not null, before the new element
        // is reported as added.
        Object removed = delegate.set(index, element);
        if(listener != null) {
            if(removed != null) {
                listener.onRemoved(removed);
            }
            listener.onAdded(element);
        }
        return removed;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return delegate.subList(fromIndex, toIndex);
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
