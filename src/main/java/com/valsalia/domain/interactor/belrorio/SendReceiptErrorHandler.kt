/*
 * Error handler that discards every Throwable and never rethrows.
 */
package com.valsalia.domain.interactor.belrorio

internal class SendReceiptErrorHandler : suspend (Throwable) -> Unit {

    override suspend operator fun invoke(e: Throwable) {
        // Errors are ignored
    }
}
