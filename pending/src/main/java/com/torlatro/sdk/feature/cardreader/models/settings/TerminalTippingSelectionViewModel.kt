package com.torlatro.sdk.feature.cardreader.models.settings

import com.torlatro.sdk.commons.util.Log

/**
 * Created once, on first access, and shared by every caller.
 */
private val logger by lazy { Log.forTag("TerminalTippingSettingsViewModel") }
val Log.Companion.TerminalTippingSettingsViewModel: Log
    get() = logger
