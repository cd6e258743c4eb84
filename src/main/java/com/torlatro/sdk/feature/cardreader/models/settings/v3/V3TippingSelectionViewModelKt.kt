/*
 * Sets up a lazy logger tagged V3TippingSettingsViewModel, reachable here as Log.logger.
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

import com.torlatro.sdk.commons.util.Log

private val logger by lazy { Log.forTag("V3TippingSettingsViewModel") }

private val Log.Companion.logger
    get() = com.torlatro.sdk.feature.cardreader.models.settings.v3.logger
