package io.reactivex.internal.util;

import io.reactivex.Observer;

/**
 * Callbacks that j_2 uses to query the drain state and emit each polled value.
 */
public interface g_2 {
    // Delivers a value to the observer.
    void a(Observer observer, Object value);

    // The terminal error, if any.
    Throwable b();

    // Whether the drain was cancelled.
    boolean e();

    // Whether the source is done.
    boolean d();

    // Releases the missed amount; returns what is still missed.
    int c(int i);
}
