package com.valsalia.domain

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block] until it returns, at most [maxRetry] times. After each failure that [shouldRetry]
 * accepts, [onError] sees the error and the next try waits, starting at [initialDelay] and growing
 * by [factor] up to [maxDelay]. The last failure, or one that [shouldRetry] refuses, is thrown.
 */
suspend fun <T> exponentialRetry(
    maxRetry: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double = 2.0,
    shouldRetry: (Throwable) -> Boolean = { true },
    onError: suspend (Throwable) -> Unit = {},
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    var attempt = 0
    while (true) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            attempt++
            if (attempt >= maxRetry || !shouldRetry(e)) throw e
            onError(e)
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
    }
}
