/*
 * Describes a pairing source, driven by start and stop, that exposes its discovery state through
 * ReaderSettings: either Idle or Discovering with model, devices and scanner.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import events.ReaderSettings
import scanning.ScannedDevice

interface ReaderPairing {
    val model: ReaderModel

    sealed class DiscoveryState {
        object Idle : DiscoveryState()

        class Discovering(
            val model: ReaderModel,
            val devices: List<ScannedDevice>,
            val scanner: ReaderScanner
        ) : DiscoveryState()
    }

    val state: ReaderSettings<DiscoveryState>
    fun start()
    fun stop()
}
