/*
 * Exception built from either an underlying throwable as its cause or a plain message text.
 */
package com.valsalia.core.common

class WebSocketException : Exception {
    constructor(throwable: Throwable) : super(throwable)
    constructor(text: String) : super(text)
}
