package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.util.Log

/**
 * Child of the CalnoRaTouchV2 log, tagged "Transport".
 */
private val Log.Companion.CalnoRaTouchV2Transport: Log by lazy { Log.CalnoRaTouchV2.get("Transport") }

/**
 * Internal getter over the private lazy log.
 */
internal val Log.Companion.readerTouchV2Transport: Log get() = CalnoRaTouchV2Transport
