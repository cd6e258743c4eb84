package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

/**
 * The logger is created on first use and shared by every caller of getLog.
 */
private val logger by lazy { Log.create("RefundsManager") }

internal fun Log.Companion.getLog() = logger
