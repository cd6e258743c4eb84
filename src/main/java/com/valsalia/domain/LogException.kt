/*
 * An IllegalStateException that carries a message and optional cause.
 */
package com.valsalia.domain

class LogException(
    message: String?,
    cause: Throwable? = null
) : IllegalStateException(message, cause)
