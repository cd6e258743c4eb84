/*
 * Helpers for a queue-drain loop that feeds an Observer. The g_2 argument supplies the done,
 * cancelled and error state and the missed-work counter. b polls the queue and hands values to
 * g_2.a. After each poll, and before each pass, it calls a to decide whether to stop and which
 * terminal signal to send.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class j_2 {
    // Returns true when draining must stop, signalling the terminal event where due.
    public static boolean a(boolean done, boolean empty, Observer observer, boolean delayError, pp.i_2 queue, Disposable disposable, g_2 qd) {
        // Cancellation wins over everything else: the queue is emptied and the disposable released
        // without notifying the observer.
        if (qd.e()) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            // With delayed errors, a terminal signal waits until the queue is empty, so queued
            // values are still delivered before the error.
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable err = qd.b();
                    if (err != null) {
                        observer.onError(err);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                // Without delayed errors, an error is sent at once and any queued values are
                // dropped.
                Throwable err = qd.b();
                if (err != null) {
                    queue.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(err);
                    return true;
                } else if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    // Drains the queue into the observer until it is empty and no work was missed.
    public static void b(pp.h_2 queue, Observer observer, boolean delayError, Disposable disposable, g_2 qd) {
        // Starts at 1 for the pass that triggered this drain. Each time the queue runs empty,
        // g_2.c subtracts the passes handled so far. For example, if two more signals came in
        // meanwhile, c returns 2 and the loop runs again. It exits only when c returns 0.
        int missed = 1;
        while (!a(qd.d(), queue.isEmpty(), observer, delayError, queue, disposable, qd)) {
            while (true) {
                boolean done = qd.d();
                Object value = queue.poll();
                boolean empty = value == null;
                if (a(done, empty, observer, delayError, queue, disposable, qd)) {
                    return;
                }
                if (!empty) {
                    qd.a(observer, value);
                } else {
                    // The missed count is passed as a negative number, so c is expected to add it
                    // to its counter and return the remainder.
                    missed = qd.c(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
            }
        }
    }
}
