/*
 * Adds exponential-backoff retries to Completable, Single and Flowable. Each retry call builds a
 * handler with retryHandler and passes it, wrapped in RetryWithErrorCounter, to the stream's own
 * operator. The handler receives the retry count and the error. It answers with a Single that
 * either waits nextDelay in the given unit, or is built from the error when retryApprover
 * declines.
 */
package com.valsalia.domain

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The three retryWhen wrappers differ only in their receiver type and the operator they call.
 */
internal fun Completable.retryWhenCompletable(handler: (retriesAndError: Pair<Int, Throwable>) -> Single<Unit>): Completable {
    return l(com.valsalia.domain.RetryWithErrorCounter(handler))
}

internal fun <T> Single<T>.retryWhenSingle(handler: (retriesAndError: Pair<Int, Throwable>) -> Single<Unit>): Single<T> {
    return f(com.valsalia.domain.RetryWithErrorCounter(handler))
}

internal fun <T> Flowable<T>.retryWhenFlowable(handler: (retriesAndError: Pair<Int, Throwable>) -> Single<Unit>): Flowable<T> {
    return j(RetryWithErrorCounter(handler))
}

internal fun <T> Single<T>.retrySingle(
    initialDelay: Long,
    maxDelay: Long,
    unit: TimeUnit,
    retryApprover: (retries: Int, error: Throwable) -> Boolean
): Single<T> {
    return retryWhenSingle(retryHandler(initialDelay, maxDelay, unit, retryApprover))
}

internal fun <T> Flowable<T>.retryFlowable(
    initialDelay: Long,
    maxDelay: Long,
    unit: TimeUnit,
    retryApprover: (retries: Int, error: Throwable) -> Boolean
): Flowable<T> {
    return retryWhenFlowable(retryHandler(initialDelay, maxDelay, unit, retryApprover))
}

internal fun Completable.retryCompletable(
    initialDelay: Long,
    maxDelay: Long,
    unit: TimeUnit,
    retryApprover: (retries: Int, error: Throwable) -> Boolean
): Completable {
    return retryWhenCompletable(retryHandler(initialDelay, maxDelay, unit, retryApprover))
}

internal fun retryHandler(
    initialDelay: Long,
    maxDelay: Long,
    unit: TimeUnit,
    retryApprover: (retries: Int, error: Throwable) -> Boolean
): (retriesAndError: Pair<Int, Throwable>) -> Single<Unit> = { (retries, error) ->
    when {
        // A declined retry builds the Single from the error rather than from a delay.
        retryApprover(retries, error).not() -> Single.p(error)
        else -> Single
            .M(nextDelay(initialDelay, maxDelay, retries), unit)
            .y { Unit }
    }
}

/**
 * Adds half of 2^retries, truncated, to initialDelay and caps the sum at maxDelay. With
 * initialDelay 1 and maxDelay 30, retries 0, 1, 3 and 6 give 1, 2, 5 and 30 (1+32 capped).
 */
internal fun nextDelay(initialDelay: Long, maxDelay: Long, retries: Int): Long {
    val base = Math.pow(2.0, retries.toDouble()) / 2
    return Math.min(maxDelay, initialDelay + base.toLong())
}

internal fun exponentialDelays(
    initialDelay: Long,
    maxDelay: Long
): Observable<Long> {
    // The state starts at initialDelay, and each step emits it and then doubles it up to maxDelay,
    // so 1 and 20 give 1, 2, 4, 8, 16, 20, 20 and so on. Each value is then paired with
    // TimeUnit.SECONDS, unlike retryHandler, which uses the caller's unit.
    return Flowable
        .I({ initialDelay }, { delay, emitter ->
            emitter.onNext(delay)
            (delay * 2).coerceAtMost(maxDelay)
        })
        .k { s -> Flowable.m0(s, TimeUnit.SECONDS) }
        .o0()
}
