/*
 * Adds retry support with a growing delay to RxJava Completable and Flowable streams. retryPolicy
 * turns a caller's approval function plus delay bounds into a handler that maps each (attempt,
 * error) pair to a Single: an error that ends the retries, or a timer that waits before the next
 * try. retryCompletable and retryObservable build that handler, and withRetryHandler or
 * handleCompletable passes it to retryWhen through RetryWhenHandler.
 */
package com.valsalia.domain

import io.reactivex.Completable
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * Adds half of 2^attempt to initial and caps the result at max; with initial 1 and max 30, attempt
 * 3 gives 1 + 8/2 = 5, and attempt 0 gives 1 + 0 (0.5 truncates) = 1.
 */
fun backoffDelay(initial: Long, max: Long, retryAttempt: Int): Long =
    min(max, initial + (2.0.pow(retryAttempt) / 2).toLong())

/**
 * The generator emits its state and then doubles it, capped at max, so initial 2 and max 10 give
 * 2, 4, 8, 10, 10 and so on; each value becomes a timer counted in seconds that emits 0L.
 */
fun delayStream(initial: Long, max: Long): Observable<Long> =
    Flowable.generate<Long, Long>(Callable { initial }, BiFunction { lastDelay: Long, emitter: Emitter<Long> ->
      emitter.onNext(lastDelay)
      (2 * lastDelay).coerceAtMost(max)
    })
        .flatMap { delay -> Flowable.timer(delay, TimeUnit.SECONDS) }
        .toObservable()

fun retryPolicy(
  initial: Long, max: Long, timeUnit: TimeUnit,
  retryApprover: (retryAttempts: Int, throwable: Throwable) -> Boolean
): (Pair<Int, Throwable>)
-> Single<Unit> = { (attempt, e) ->
  if (!retryApprover(attempt, e)) {
    // Passing the original throwable on keeps the real cause when the approver refuses a retry.
    Single.error(e)
  } else {
    // The timeUnit given here applies to the backoff delay; map { } turns the timer's tick into
    // Unit.
    Single.timer(backoffDelay(initial, max, attempt), timeUnit).map { }
  }
}

fun Completable.retryCompletable(
  initial: Long,
  max: Long,
  timeUnit: TimeUnit,
  retryApprover: (retryAttempts: Int, throwable: Throwable) -> Boolean
) = handleCompletable(retryPolicy(initial, max, timeUnit, retryApprover))

fun <T> Flowable<T>.retryObservable(
  initial: Long,
  max: Long,
  timeUnit: TimeUnit,
  retryApprover: (retryAttempts: Int, throwable: Throwable) -> Boolean
) = withRetryHandler(retryPolicy(initial, max, timeUnit, retryApprover))

fun <T> Flowable<T>.withRetryHandler(
  handler: (Pair<Int, Throwable>) -> Single<Unit>
) = retryWhen(RetryWhenHandler(handler))

fun Completable.handleCompletable(
  handler: (Pair<Int, Throwable>) -> Single<Unit>
) = retryWhen(RetryWhenHandler(handler))
