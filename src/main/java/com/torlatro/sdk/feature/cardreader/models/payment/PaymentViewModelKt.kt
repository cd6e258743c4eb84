/*
 * Gives Log.Companion a shared, lazily created log extension property.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.commons.util.Log

private val logLazy = lazy { Log.Companion("PaymentViewModel") }

internal val Log.Companion.log: Log
    get() = logLazy.value
