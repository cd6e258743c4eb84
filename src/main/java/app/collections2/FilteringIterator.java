/*
 * Wraps a source iterator and yields only the elements that the predicate accepts. hasNext looks
 * ahead: it pulls from the source until it finds a match and buffers that element in pending. next
 * hands back the buffered element, or pulls and filters for itself when nothing is buffered.
 */
package app.collections2;

import java.util.function.Predicate;

import java.util.Iterator;

public class FilteringIterator implements Iterator {
    private final Iterator source;
    private final Predicate filter;
    private Object pending;
    /**
     * Kept separate from pending so that a matching null element can still be buffered.
     */
    private boolean hasPending;

    public FilteringIterator(Iterator source, Predicate filter) {
        this.source = (Iterator) ObjectUtils.requireNonNull(source);
        this.filter = (Predicate) ObjectUtils.requireNonNull(filter);
    }

    @Override
    public boolean hasNext() {
        // Returns early so that calling hasNext repeatedly neither consumes nor skips source
        // elements.
        if(hasPending) {
            return true;
        }
        while(source.hasNext()) {
            Object obj = source.next();
            if(filter.test(obj)) {
                pending = obj;
                hasPending = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public Object next() {
        if(hasPending) {
            Object obj = pending;
            // Clears the buffer so that the next call reads from the source again.
            pending = null;
            hasPending = false;
            return obj;
        }
        // Reached when next is called without a prior hasNext. Rejected elements are skipped by
        // recursion. An exhausted source throws from its own next.
        Object obj = source.next();
        if(filter.test(obj)) {
            return obj;
        }
        return next();
    }

    @Override
    public void remove() {
        // Unsupported because hasNext may already have moved the source past the element that next
        // returned.
        throw new UnsupportedOperationException();
    }
}
