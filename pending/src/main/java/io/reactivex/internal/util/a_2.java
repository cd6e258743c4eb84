package io.reactivex.internal.util;

import io.reactivex.Observer;

import mp.o_2;

// Chunked list: each chunk holds a elements, its extra last slot links to the next chunk.
public class a_2 {
    final int a;
    final Object[] b;
    /**
     * d is the fill count of the tail chunk c, not the total size.
     */
    int d;
    Object[] c;

    public a_2(int cap) {
        this.a = cap;
        // Each chunk has one extra slot that holds the link to the next chunk. c starts as the
        // head.
        this.b = new Object[cap + 1];
        this.c = this.b;
    }

    // Feeds the stored notifications to the observer; true once a terminal one was delivered.
    public boolean a(Observer observer) {
        Object[] arr = this.b;
        int capacity = this.a;
        while (arr != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = arr[i];
                // A null slot marks the end of the stored data, so storing null would hide
                // everything after it.
                if (item == null) {
                    break;
                }
                if (NotificationLite.acceptFull(item, observer)) {
                    return true;
                }
            }
            // Follows the link slot, which is null once the tail chunk is reached.
            arr = (Object[]) arr[capacity];
        }
        return false;
    }

    // Feeds the stored notifications to the subscriber; true once a terminal one was delivered.
    public boolean b(kr.b_2 subscriber) {
        Object[] array = this.b;
        int capacity = this.a;
        while (array != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = array[i];
                if (item == null) {
                    break;
                }
                if (NotificationLite.acceptFull(item, subscriber)) {
                    return true;
                }
            }
            array = (Object[]) array[capacity];
        }
        return false;
    }

    // Appends an element, starting a new chunk when the current one is full.
    public void c(Object item) {
        int capacity = this.a;
        int i = this.d;
        if (i == capacity) {
            Object[] arr = new Object[capacity + 1];
            // Links the full chunk before switching, so readers starting at b reach the new chunk.
            this.c[capacity] = arr;
            this.c = arr;
            i = 0;
        }
        this.c[i] = item;
        this.d = i + 1;
    }

    // Visits elements in order until the predicate returns true.
    public void d(a_3 pred) {
        Object[] array = this.b;
        int capacity = this.a;
        while (array != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = array[i];
                if (item == null) {
                    break;
                }
                if (pred.test(item)) {
                    return;
                }
            }
            array = (Object[]) array[capacity];
        }
    }

    // Replaces the first element.
    public void e(Object item) {
        // Touches only the head chunk; d and the tail stay unchanged.
        this.b[0] = item;
    }

    public interface a_3 extends o_2 {
        @Override
        boolean test(Object value);
    }
}
