/*
 * Creates a logger tagged PresentCardFragment lazily and exposes it as Log.log.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import com.torlatro.sdk.commons.util.Log

private val logLazy = lazy { Log["PresentCardFragment"] }

internal val Log.Companion.log by logLazy
