package com.torlatro.sdk.feature.cardreader.models.readers

import com.torlatro.sdk.commons.util.Log

/**
 * Created on first use, with logging enabled for this tag here.
 */
private val log: Log by lazy { Log.create("ReadersSettingsViewModel").apply { isEnabled = true } }

/**
 * Logger for the readers settings view model.
 */
internal val Log.Companion.logger : Log
    get() = log
