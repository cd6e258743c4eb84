package com.valsalia.data.communicator.ktor

import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.statement.HttpResponse
import io.ktor.client.request.HttpRequest

/**
 * Configures retry behavior for the HTTP client.
 * @param retryNumber Number of retries
 */
fun HttpRequestRetryConfig.configure(retryNumber: Int) {
    maxRetries = retryNumber

    // Retry responses whose status lies in KtorClientCreator.SERVER_ERROR_RANGE,
    // except the statuses listed in KtorClientCreator.RETRYABLE_STATUSES.
    retryIf { request, response ->
        shouldRetry(this, request, response)
    }

    // Also retry on exceptions, including timeouts
    retryOnException(retryOnTimeout = true)

    // Exponential delay between retries, capped at 10 seconds
    exponentialDelay(maxDelayMs = 10000L)
}

/**
 * Only statuses inside SERVER_ERROR_RANGE can be retried. Statuses in RETRYABLE_STATUSES are
 * excluded even inside that range.
 */
private fun shouldRetry(
    context: HttpRetryShouldRetryContext,
    request: HttpRequest,
    response: HttpResponse
): Boolean {
    val statusCode = response.status.value
    val isServerError = statusCode in KtorClientCreator.serverErrorRange
    return isServerError && response.status !in KtorClientCreator.retryableStatuses
}
