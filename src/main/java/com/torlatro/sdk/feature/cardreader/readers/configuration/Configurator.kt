/*
 * Gives each reader model its configuration path and support flag, a shared lazily created logger,
 * and a freshness check for a stored ReaderConfiguration.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import cardreader.ReaderConfiguration
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import app.cardreader.ReaderSoftwareInfo
import java.util.concurrent.TimeUnit

/**
 * Used by isCurrent: a configuration stamped at t is current for now in [t, t + 86,400,000), and a
 * stamp later than now counts as stale.
 */
private val maxAgeMillis: Long = TimeUnit.DAYS.toMillis(1) // 1 day in milliseconds

/**
 * An exhaustive when with no else maps every model to the same path, so a new model must be added
 * here and in supportsConfig or the code won't compile.
 */
internal fun ReaderModel.configPath(): String = when (this) {
    ReaderModel.MirivoV1,
    ReaderModel.MirivoV2,
    ReaderModel.MirivoV3,
    ReaderModel.MirivoTouchV1,
    ReaderModel.MirivoTerminal2 -> "mirivo/config"
}

internal fun ReaderModel.supportsConfig(): Boolean = when (this) {
    ReaderModel.MirivoV1,
    ReaderModel.MirivoV2,
    ReaderModel.MirivoV3,
    ReaderModel.MirivoTouchV1,
    ReaderModel.MirivoTerminal2 -> true
}

/**
 * Created on the first read of Log.readerConfigurator and reused afterwards.
 */
private val logger: Log by lazy { Log.create("ReaderConfigurator") }

internal val Log.Companion.readerConfigurator: Log
    get() = logger

// A stored configuration is valid for one day and only for the same software and firmware versions.
internal fun ReaderConfiguration.isCurrent(now: Long, info: ReaderSoftwareInfo): Boolean =
    now >= timestamp && now - timestamp < maxAgeMillis
        && info.softwareVersionName == softwareVersion
        && info.firmwareVersion == firmwareVersion
