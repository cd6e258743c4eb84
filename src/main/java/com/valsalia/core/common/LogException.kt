/*
 * Open IllegalStateException subclass built from a message, a cause, or both; the cause-only
 * constructor passes a null message.
 */
package com.valsalia.core.common

open class LogException : IllegalStateException {
    constructor(message: String?, cause: Throwable? = null) : super(message, cause)
    constructor(cause: Throwable?) : this(null, cause)
}
