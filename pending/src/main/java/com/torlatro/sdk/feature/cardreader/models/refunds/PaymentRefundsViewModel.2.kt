package com.torlatro.sdk.feature.cardreader.models.refunds

import com.torlatro.sdk.commons.util.Log

/**
 * Created once, on first access, and shared by every caller.
 */
private val logger by lazy { Log.forTag("PaymentRefundsViewModel") }
val Log.Companion.PaymentRefundsViewModel: Log
    get() = logger
