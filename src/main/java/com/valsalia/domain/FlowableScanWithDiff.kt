/*
 * Replaces each item of a source Flowable with the result of a two-argument function applied to
 * the previous raw item and the current one. The inner subscriber keeps the last raw item, passes
 * requests and cancellation straight upstream, and ends the stream with an error when the function
 * fails.
 */
package com.valsalia.domain

import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.subscriptions.SubscriptionHelper
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class FlowableScanWithDiff<T>(
    private val source: Flowable<T>,
    private val diffFinder: (T, T) -> T
) : Flowable<T>() {

    override fun subscribeActual(s: Subscriber<in T>) {
        // Each subscription gets its own subscriber, so the remembered item is not shared between
        // subscribers.
        source.subscribe(DiffScanSubscriber(s, diffFinder))
    }

    /**
     * Emits diff(previous, current) for every item; the previous item is null for the first one.
     */
    class DiffScanSubscriber<T>(
        private val actual: Subscriber<in T>,
        private val diff: (T, T) -> T
    ) : FlowableSubscriber<T>, Subscription {

        private var subscription: Subscription? = null
        /**
         * Holds the last raw input, not the last emitted result.
         */
        private var accumulated: T? = null
        /**
         * Once set, later signals are dropped.
         */
        private var done: Boolean = false

        override fun cancel() {
            subscription?.cancel()
        }

        override fun onComplete() {
            if (done) return

            done = true
            actual.onComplete()
        }

        override fun onError(t: Throwable) {
            if (done) {
                io.reactivex.plugins.RxJavaPlugins.onError(t)
                return
            }
            done = true
            actual.onError(t)
        }

        override fun onNext(value: T) {
            if (done) return

            val downstream = actual
            val result = try {
                // A null result raises an exception here and takes the error path below.
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(diff(accumulated as T, value), "The value returned by the accumulator is null")
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                // Upstream is cancelled first; onError then sets done, so later items are ignored.
                subscription?.cancel()
                onError(e)
                return
            }

            // Updated only after a successful call.
            accumulated = value
            downstream.onNext(result)
        }

        override fun onSubscribe(s: Subscription) {
            if (SubscriptionHelper.validate(subscription, s)) {
                subscription = s
                actual.onSubscribe(this)
            }
        }

        override fun request(n: Long) {
            // One item is emitted per item received, so demand can pass through unchanged.
            subscription?.request(n)
        }

    }

}
