package com.valsalia.domain.interactor.belrorio

/**
 * Returns normally for every Throwable, cancellation included, so the caller never sees the error.
 */
internal suspend fun sendReceiptErrorResponse(error: Throwable) {
    // Every error is ignored here.
}
