/*
 * Combines two lists that are each already ordered by the held comparator into one new ordered
 * list, in the style of a standard two-way merge. apply is the untyped entry point and casts both
 * arguments to List before calling a. Neither input list is changed.
 */
package io.reactivex.internal.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class f_2 implements mp.c_2 {
    final Comparator a;

    public f_2(Comparator comparator) {
        this.a = comparator;
    }

    // Merges two sorted lists into one sorted list.
    public List a(List t1, List t2) {
        int s1 = t1.size();
        int s2 = t2.size();
        int s = s1 + s2;
        // Without this early return, two empty inputs would reach the tail copy with o2 still null
        // and add a null element.
        if (s == 0) {
            return new ArrayList();
        }
        List results = new ArrayList(s);
        Iterator iterator1 = t1.iterator();
        Iterator iterator2 = t2.iterator();
        Object o1 = iterator1.hasNext() ? iterator1.next() : null;
        Object o2 = iterator2.hasNext() ? iterator2.next() : null;
        while (o1 != null && o2 != null) {
            // Only a strictly smaller left element goes first, so on a tie the element from t2 is
            // placed before the equal one from t1.
            if (this.a.compare(o1, o2) < 0) {
                results.add(o1);
                if (iterator1.hasNext()) {
                    o1 = iterator1.next();
                } else {
                    o1 = null;
                }
            } else {
                results.add(o2);
                if (iterator2.hasNext()) {
                    o2 = iterator2.next();
                } else {
                    o2 = null;
                }
            }
        }
        // The loop stops once one side runs out, so whatever is left of the other side is copied
        // in its existing order.
        if (o1 != null) {
            results.add(o1);
            while (iterator1.hasNext()) {
                results.add(iterator1.next());
            }
        } else {
            results.add(o2);
            while (iterator2.hasNext()) {
                results.add(iterator2.next());
            }
        }
        return results;
    }

    @Override
    public Object apply(Object t1, Object t2) {
        return a((List) t1, (List) t2);
    }
}
