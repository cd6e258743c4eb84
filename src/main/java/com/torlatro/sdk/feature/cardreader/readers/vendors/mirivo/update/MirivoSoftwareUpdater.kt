/*
 * Gives a shared logger tagged ReaderUpdater, created lazily on first access through
 * Log.readerUpdaterLog.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import com.torlatro.sdk.commons.util.Log

private val readerUpdaterLogLazy = lazy { Log.create("ReaderUpdater") }

val Log.Companion.readerUpdaterLog: Log get() = readerUpdaterLogLazy.value
