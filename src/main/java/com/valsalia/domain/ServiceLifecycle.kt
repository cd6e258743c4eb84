/*
 * Adds retry handling to RxJava Completable, Single, Observable and Flowable streams by passing
 * each upstream error to a handler along with an attempt number. Whatever the handler's Single
 * emits triggers a resubscription, and an error from it ends the stream. Observable and Flowable
 * restart the count once an item has arrived between failures, while Completable and Single keep
 * counting.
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

class ServiceLifecycle(private val handler: (Pair<Int, Throwable>) -> Single<Any>) :
    ObservableTransformer<Any, Any>, SingleTransformer<Any, Any>, CompletableTransformer,
    FlowableTransformer<Any, Any> {

    /**
     * Shared by every stream this instance is applied to, so failures in different streams add to
     * the same count.
     */
    private val attemptCounter = AtomicInteger(0)

    // Set once an item has arrived, so the next failure starts counting attempts anew.
    private val subscribed = AtomicBoolean(false)

    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .retryWhen { errors -> errors.resumeFlowableWithCount(attemptCounter, handler) }
    }

    override fun apply(upstream: Flowable<Any>): Publisher<Any> {
        return upstream
            .doOnNext { subscribed.lazySet(true) }
            .retryWhen { errors -> errors.resumeFlowableResetCount(subscribed, attemptCounter, handler) }
    }

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .doOnNext { subscribed.lazySet(true) }
            .retryWhen { errors -> errors.resumeObservableResetCount(subscribed, attemptCounter, handler) }
    }

    /**
     * Unlike the item-emitting variants, the count here is never reset or wrapped.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .retryWhen { errors -> errors.resumeFlowableWithCount(attemptCounter, handler) }
    }

    private fun Flowable<Throwable>.resumeFlowableWithCount(
        counter: AtomicInteger,
        handler: (Pair<Int, Throwable>) -> Single<Any>
    ): Flowable<Any> = this
        .flatMap { error -> handler(error toPair counter.incrementAndGet()).toFlowable() }

    private fun Observable<Throwable>.resumeObservableResetCount(
        subscribed: AtomicBoolean,
        counter: AtomicInteger,
        handler: (Pair<Int, Throwable>) -> Single<Any>
    ): Observable<Any> = this.flatMap { error ->
        if (subscribed.getAndSet(false))
            counter.set(0)

        // When incrementing reaches Int.MAX_VALUE the count goes back to 0, so that attempt is
        // reported as 0 and the next one as 1.
        if (counter.incrementAndGet() == Int.MAX_VALUE)
            counter.set(0)

        handler(error toPair counter.get()).toObservable()
    }

    private fun Flowable<Throwable>.resumeFlowableResetCount(
        subscribed: AtomicBoolean,
        counter: AtomicInteger,
        handler: (Pair<Int, Throwable>) -> Single<Any>
    ): Flowable<Any> = this
        .flatMap { error ->
            if (subscribed.getAndSet(false))
                // getAndSet clears the flag, so only the first failure after new items resets the
                // count: items followed by two errors report attempts 1 and 2.
                counter.set(0)

            if (counter.incrementAndGet() == Int.MAX_VALUE)
                counter.set(0)

            handler(error toPair counter.get()).toFlowable()
        }

    /**
     * Puts the attempt first to match the handler's Pair<Int, Throwable>.
     */
    private infix fun Throwable.toPair(attempt: Int): Pair<Int, Throwable> = attempt to this
}
