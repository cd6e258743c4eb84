/*
 * Applies one retry policy to Observable, Flowable, Single and Completable streams. Each upstream
 * error is numbered and passed, together with the error, to the handler. The handler's Single
 * decides the outcome: a success resubscribes upstream, and an error ends the stream. The count
 * and the reset flag are instance fields, so every stream this instance is applied to shares them.
 */
package com.valsalia.domain

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class RetryWithErrorCounter(
    private val handler: (retryCountWithError: Pair<Int, Throwable>) -> Single<*>
) : ObservableTransformer<Any, Any>,
    SingleTransformer<Any, Any>,
    CompletableTransformer,
    FlowableTransformer<Any, Any> {

    /**
     * The Single and Completable paths only increment this count, while the Observable and
     * Flowable paths may zero it first.
     */
    private val attemptCounter = AtomicInteger(0)
    /**
     * Set by each item that passes on the Observable and Flowable paths, and consumed by the next
     * error.
     */
    private val resetPending = AtomicBoolean(false)

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.doOnNext {
            resetPending.lazySet(true)
        }.retryWhen { errors -> retryObservableWithReset(errors) }
    }

    override fun apply(upstream: Completable): CompletableSource =
        upstream.retryWhen { errors -> retryCompletableWithCounter(errors) }

    override fun apply(upstream: Flowable<Any>): Publisher<Any> {
        return upstream.doOnNext {
            resetPending.lazySet(true)
        }.retryWhen { errors -> retryFlowableWithReset(errors) }
    }

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.retryWhen { errors -> retrySingleWithCounter(errors) }
    }

    private fun retryCompletableWithCounter(errors: Flowable<Throwable>): Publisher<*> {
        // Nothing resets the count here, so a Completable's errors are numbered 1, 2, 3 and onward
        // across retries.
        return errors.flatMap { error ->
            handler(Pair(attemptCounter.incrementAndGet(), error)).toFlowable()
        }
    }

    // The counter starts over once an item got through since the last error.
    private fun retryFlowableWithReset(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMap { error ->
            if (resetPending.getAndSet(false)) {
                attemptCounter.set(0)
            }
            // Reaching Int.MAX_VALUE wraps the count to 0, so the handler sees 0 for that error.
            if (attemptCounter.incrementAndGet() == Int.MAX_VALUE) {
                attemptCounter.set(0)
            }
            handler(Pair(attemptCounter.get(), error)).toFlowable()
        }
    }

    // The counter starts over once an item got through since the last error.
    private fun retryObservableWithReset(errors: Observable<Throwable>): ObservableSource<*> {
        // Follows the same steps as the Flowable path, using Observable types.
        return errors.flatMap { error ->
            if (resetPending.getAndSet(false)) {
                attemptCounter.set(0)
            }
            if (attemptCounter.incrementAndGet() == Int.MAX_VALUE) {
                attemptCounter.set(0)
            }
            handler(Pair(attemptCounter.get(), error)).toObservable()
        }
    }

    private fun retrySingleWithCounter(errors: Flowable<Throwable>): Publisher<*> {
        // A Single's success is never seen by this code, so the reset flag stays unset and the
        // count keeps growing.
        return errors.flatMap { error ->
            handler(Pair(attemptCounter.incrementAndGet(), error)).toFlowable()
        }
    }
}
