/*
 * Re-runs suspending network calls after failures, pausing longer between attempts. retry and
 * retryWithExponentialBackoff wait a fixed schedule in milliseconds that starts at initialDelay
 * and multiplies by factor up to maxDelay; retry also repeats non-Success results.
 * retryWithJitteredBackoff keeps running its block, waiting a random part of a delay that shrinks
 * after each run and doubles after each failure. All three pass caught errors to onRetry, whose
 * default rethrows any error isRetryable rejects, which ends the loop.
 */
package com.valsalia.domain

import com.valsalia.core.common.ServerException
import com.valsalia.domain.remote.ReceiptRemote
import app.valsalia.RequestResult
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

val minDelay = 1.toDuration(DurationUnit.SECONDS)

/**
 * Upper bound for the jittered delay; inside retry and retryWithExponentialBackoff, the Long
 * maxDelay parameter hides this value.
 */
val maxDelay = 64.toDuration(DurationUnit.SECONDS)

private val jitterStep = 500.toDuration(DurationUnit.MILLISECONDS)

private val clientErrorRange = 400 until 500

private val defaultOnRetryError: suspend (Throwable) -> Unit = { e -> if (!isRetryable(e)) throw e }

/** An error no retry can mend (see [isRetryable]). */
internal fun isFatal(e: Throwable): Boolean = !isRetryable(e)

// Client errors are final, except request timeout (408) and too many requests (429).
private fun isRetryable(e: Throwable): Boolean {
    // A wrapped receipt error is judged by its cause, so a wrapped client error still counts as
    // final.
    val error = (e as? ReceiptRemote.SendReceiptException)?.cause ?: e
    return when {
        error is ServerException.RestrictedCountry -> false
        error is ServerException.RequestBlocked -> false
        error is ServerException.General -> {
            val code = error.httpStatusCode
            if (code != null && code in clientErrorRange) {
                when (code) {
                    408, 429 -> true
                    else -> false
                }
            } else {
                true
            }
        }
        else -> true
    }
}

internal suspend fun retry(
    maxAttempts: Int = 10,
    initialDelay: Long = 1_000L,
    maxDelay: Long = 10_000L,
    factor: Double = 2.0,
    onRetry: suspend (Throwable) -> Unit = defaultOnRetryError,
    block: suspend () -> RequestResult
): RequestResult {
    var currentDelay = initialDelay

    // With the defaults, the pauses after failed tries are 1000, 2000, 4000, 8000 and then 10000
    // ms; a maxAttempts of 1 or less skips the loop and runs block once.
    repeat(maxAttempts - 1) { attempt ->
        try {
            val result = block()
            if (result is RequestResult.Success) return result
        } catch (e: CancellationException) {
            // Rethrown first so a cancelled coroutine stops rather than counting as a failed
            // attempt.
            throw e
        } catch (e: Throwable) {
            onRetry(e)
        }
        delay(currentDelay.toDuration(DurationUnit.MILLISECONDS))
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }

    // Last attempt: its result or error goes to the caller as is.
    return block()
}

internal suspend fun <T> retryWithExponentialBackoff(
    maxAttempts: Int = 10,
    initialDelay: Long = 1_000L,
    maxDelay: Long = 10_000L,
    factor: Double = 2.0,
    onRetry: suspend (Throwable) -> Unit = defaultOnRetryError,
    block: suspend () -> T
): T {
    var currentDelay: Long = initialDelay

    repeat(maxAttempts - 1) { attempt ->
        try {
            // Any returned value counts as success; only a thrown error leads to another try.
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onRetry(e)
        }
        delay(currentDelay.toDuration(DurationUnit.MILLISECONDS))
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }

    return block()
}

suspend fun retryWithJitteredBackoff(
    maxAttempts: Int = 7,
    initialDelay: Duration = minDelay,
    shrink: (Duration) -> Duration = ::shrinkDelay,
    grow: (Duration) -> Duration = ::doubleDelay,
    onRetry: suspend (Throwable) -> Unit = defaultOnRetryError,
    randomize: (Duration) -> Duration = ::randomDelay,
    block: suspend () -> Boolean
) {
    var currentDelay = initialDelay
    var attempt = 0
    // block returns true to be run again, false to stop; failures count towards maxAttempts.
    while (true) {
        // The wait comes before every run, the first included, and is drawn anew each time.
        val randomDelay = randomize(currentDelay)
        delay(randomDelay)
        try {
            val shouldRetry = block()
            // A run lowers the delay, e.g. 3s to 2.5s, never below minDelay; resetting attempt
            // means maxAttempts limits only consecutive failures.
            currentDelay = shrink(currentDelay)
            if (!shouldRetry) return
            else attempt = 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onRetry(e)
            attempt += 1
            // With the defaults, failures from 1s grow the delay to 2, 4, 8, 16, 32 and 64s, and
            // the seventh failure in a row is rethrown.
            if (attempt >= maxAttempts) throw e
            currentDelay = grow(currentDelay)
        }
    }
}

private fun shrinkDelay(duration: Duration): Duration = (duration - jitterStep).coerceAtLeast(minDelay)

private fun doubleDelay(duration: Duration): Duration = (duration * 2).coerceAtMost(maxDelay)

private fun randomDelay(duration: Duration): Duration =
    Random.nextLong(0, duration.inWholeMilliseconds + 1).toDuration(DurationUnit.MILLISECONDS)
