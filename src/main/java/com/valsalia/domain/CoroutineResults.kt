package com.valsalia.domain

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

/** A failure that is a coroutine cancellation is thrown again, so runCatching never swallows it. */
fun <T> Result<T>.rethrowCancellation(): Result<T> {
    val error = exceptionOrNull()
    if (error is CancellationException) throw error
    return this
}

/**
 * Runs [block] up to [maxAttempts] times. After a failed attempt that is not the last, [onRetry]
 * gets the error and the next attempt waits [initialDelay], then that delay times [multiplier].
 * The last attempt's error is thrown; cancellation is never retried.
 */
suspend fun <T> retryExponential(
    maxAttempts: Int,
    initialDelay: Long,
    multiplier: Double,
    onRetry: (Throwable) -> Unit = {},
    block: suspend () -> T
): T {
    var wait = initialDelay
    repeat(maxAttempts - 1) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onRetry(e)
        }
        delay(wait)
        wait = (wait * multiplier).toLong()
    }
    return block()
}
