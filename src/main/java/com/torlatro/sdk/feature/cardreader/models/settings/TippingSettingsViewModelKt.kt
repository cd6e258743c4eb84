/*
 * Supplies one lazily created Log named TippingSettingsViewModel, exposed as Log.logger.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import com.torlatro.sdk.commons.util.Log

private val loggerLazy = lazy { Log.create("TippingSettingsViewModel") }

internal val Log.Companion.logger: Log get() = loggerLazy.value
