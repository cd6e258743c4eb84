package com.valsalia.domain.interactor.belrorio

import java.io.IOException

internal suspend fun sendSaReceiptErrorResponse(error: Throwable) {
    // Subclasses of IOException are swallowed too; any other Throwable, cancellation included,
    // propagates.
    when (error) {
        is IOException -> {
            // I/O errors are ignored; anything else is rethrown.
        }
        else -> throw error
    }
}
