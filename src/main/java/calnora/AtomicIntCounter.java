/*
 * Abstracts compare-and-set and increment-then-return operations on an int counter.
 */
package calnora;

public interface AtomicIntCounter {
    boolean compareAndSet(int expect, int update);

    int incrementAndGet();
}
