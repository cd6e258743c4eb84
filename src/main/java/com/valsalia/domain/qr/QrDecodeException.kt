/*
 * Exception for QR decoding failures, built from a message, a cause, or both.
 */
package com.valsalia.domain.qr

class QrDecodeException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, throwable: Throwable) : super(message, throwable)
    constructor(throwable: Throwable) : super(throwable)
}
