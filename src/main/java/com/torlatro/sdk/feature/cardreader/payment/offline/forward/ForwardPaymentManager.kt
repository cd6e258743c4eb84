/*
 * Exposes a ForwardManager log on Log's companion, created on first access and reused afterward.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import com.torlatro.sdk.commons.util.Log

private val forwardPaymentsLogDelegate = lazy { Log.create("ForwardManager") }
internal val Log.Companion.forwardPaymentsLog: Log
    get() = forwardPaymentsLogDelegate.value
