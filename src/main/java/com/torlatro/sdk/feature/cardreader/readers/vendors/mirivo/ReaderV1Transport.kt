/*
 * Holds a fixed UUID constant and a transport logger that is created on first access through
 * Log.transportLog.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.util.Log
import java.util.UUID

val sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

private val transportLogLazy by lazy {
    Log.CalnoRaV1.get("Transport")
}

val Log.Companion.transportLog: Log
    get() = transportLogLazy
