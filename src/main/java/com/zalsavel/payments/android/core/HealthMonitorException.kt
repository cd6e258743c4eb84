/*
 * Exception carrying a source tag; the secondary constructor passes no cause.
 */
package com.zalsavel.payments.android.core

internal class HealthMonitorException(val tag: String, message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(healthMonitorTag: String, message: String?) : this(healthMonitorTag, message, null)
}
