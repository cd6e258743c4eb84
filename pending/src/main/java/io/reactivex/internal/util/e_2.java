package io.reactivex.internal.util;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class e_2 {
    // Terminates the observer if no emission is in progress.
    public static void a(Observer observer, AtomicInteger wip, AtomicThrowable error) {
        // A non-zero count means an emission is in flight. The increment makes that emitter
        // terminate when it finishes.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    // Terminates the subscriber if no emission is in progress.
    public static void b(kr.b_2 subscriber, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }

    // Records the error and signals it to the observer if no emission is in progress.
    public static void c(Observer observer, Throwable e, AtomicInteger wip, AtomicThrowable errors) {
        // Once the error holder no longer accepts errors, further ones go to tp.a_2.u instead.
        if (errors.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            tp.a_2.u(e);
        }
    }

    // Records the error and signals it to the subscriber if no emission is in progress.
    public static void d(kr.b_2 subscriber, Throwable e, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                subscriber.onError(errors.terminate());
            }
        } else {
            tp.a_2.u(e);
        }
    }

    // Emits a value, then terminates if a terminal event arrived meanwhile.
    public static void e(Observer observer, Object data, AtomicInteger wip, AtomicThrowable error) {
        // This fails when another emission or a termination holds wip, and the value is then
        // dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(data);
            // A non-zero count means a terminal call arrived during onNext and left its signal to
            // be sent here.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    // Emits a value, then terminates if a terminal event arrived meanwhile.
    public static void f(kr.b_2 subscriber, Object data, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(data);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    subscriber.onError(ex);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }
}
