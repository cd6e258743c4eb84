package com.valsalia.domain.interactor.processor

import java.io.IOException

/**
 * Пробрасывает [Throwable], если это не [IOException].
 */
internal fun Throwable.rethrowUnlessIoException() {
    // IOException and its subclasses return normally; any other Throwable is rethrown unchanged.
    if (this !is IOException) throw this
}
