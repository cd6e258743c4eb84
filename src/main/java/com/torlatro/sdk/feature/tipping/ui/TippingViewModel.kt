/*
 * Creates the tipping log lazily on first use, with logging switched on.
 */
package com.torlatro.sdk.feature.tipping.ui

import com.torlatro.sdk.commons.util.Log

private fun Log.Companion.getLog() = log

private val log by lazy {
    Log.create("TippingViewModel").apply { isEnabled = true }
}
