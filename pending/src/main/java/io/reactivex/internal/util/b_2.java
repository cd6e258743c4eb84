package io.reactivex.internal.util;

import java.util.concurrent.atomic.AtomicLong;

public abstract class b_2 {
    // Adds n to the requested amount, capped at Long.MAX_VALUE; returns the previous value.
    public static long a(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, c(current, n)));
        return current;
    }

    // Like a, but leaves a Long.MIN_VALUE amount untouched.
    public static long b(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, c(current, n)));
        return current;
    }

    // Adds two amounts, saturating at Long.MAX_VALUE on overflow.
    public static long c(long a, long x) {
        // Assumes both amounts are non-negative. For example, (Long.MAX_VALUE - 1) + 5 wraps
        // negative, so the result is Long.MAX_VALUE.
        long sum = a + x;
        if (sum < 0) {
            return Long.MAX_VALUE;
        }
        return sum;
    }

    // Subtracts n from the requested amount, reporting over-production; returns the new value.
    public static long d(AtomicLong requested, long n) {
        long current;
        long remaining;
        do {
            current = requested.get();
            // An amount of Long.MAX_VALUE is never decreased.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - n;
            // For example, current 3 and n 5 give -2. The excess is reported and 0 is stored.
            if (remaining < 0) {
                tp.a_2.u(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!requested.compareAndSet(current, remaining));
        return remaining;
    }

    // Like d, but leaves a Long.MIN_VALUE amount untouched.
    public static long e(AtomicLong requested, long n) {
        long current;
        long remaining;
        do {
            current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - n;
            if (remaining < 0) {
                tp.a_2.u(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!requested.compareAndSet(current, remaining));
        return remaining;
    }
}
