/*
 * Error handler that swallows IOException and rethrows every other Throwable to the caller.
 */
package com.valsalia.domain.interactor.belrorio

import java.io.IOException

internal class SaReceiptErrorHandler : suspend (Throwable) -> Unit {

    override suspend operator fun invoke(e: Throwable) {
        when (e) {
            is IOException -> {
                //NOP
            }

            else -> throw e
        }
    }
}
