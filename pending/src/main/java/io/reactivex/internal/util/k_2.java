/*
 * Sorts a List in place with the held comparator, through an untyped apply entry point. It returns
 * the same list instance it received.
 */
package io.reactivex.internal.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class k_2 implements mp.m_2 {
    final Comparator a;

    public k_2(Comparator comparator) {
        this.a = comparator;
    }

    // Sorts the list in place and returns it.
    public List a(List list) {
        Collections.sort(list, this.a);
        return list;
    }

    @Override
    public Object apply(Object value) {
        return a((List) value);
    }
}
