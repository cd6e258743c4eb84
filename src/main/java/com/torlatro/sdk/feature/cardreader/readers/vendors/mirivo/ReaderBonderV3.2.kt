package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.util.Log

private val loggerLazy by lazy {
    Log.logger("DatecsV3Bonder")
}

/**
 * Built once on first use and shared by every caller.
 */
val Log.Companion.logger: Log
    get() = loggerLazy
