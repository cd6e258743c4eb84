package com.valsalia.domain.interactor.processor

import java.io.IOException

/**
 * Returns normally only for IOException and its subclasses.
 */
internal suspend fun ReceiptProcessor.handleSubmitError(e: Throwable) {
    when (e) {
        // Network/IO failures are swallowed; any other error propagates.
        is IOException -> Unit
        else -> throw e
    }
}
