/*
 * Wraps any throwable as a CancellationException with a fixed message, keeping the original as its
 * cause.
 */
package com.valsalia.domain.interactor

import java.util.concurrent.CancellationException

class UseCaseCancellationException( e: Throwable,) : CancellationException("Use case error", ) {
    init {
        initCause(e)
    }
}
