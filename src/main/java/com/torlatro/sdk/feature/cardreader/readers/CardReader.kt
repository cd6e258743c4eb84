package com.torlatro.sdk.feature.cardreader.readers

import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import devices.DeviceConnection
import devices.DeviceDetails
import devices.DeviceInfo
import zl.CardEntryState

/**
 * A paired reader as the readers screens list it and show its details. [FailedReader] is a reader
 * connected now, with its battery, its link and its software update; [UnpairedReader] one that is
 * paired but not connected now; [BlockedReader] one the app may not use.
 */
sealed class CardReader {

    abstract val device: DeviceInfo

    val info: DeviceInfo get() = device

    val name: String get() = device.name

    /** The reader's identifier for picking and forgetting it: its address, as the readers manager holds it. */
    val id: String get() = device.address

    val address: String get() = device.address

    class UnpairedReader(override val device: DeviceInfo) : CardReader()

    class BlockedReader(override val device: DeviceInfo) : CardReader()

    class FailedReader(
        override val device: DeviceInfo,
        /** The reader's link; a [zl.TransportReader] when it can tell its transport. */
        val connection: Any,
        val status: ReaderStatus,
        val updateEvent: ReaderUpdateEvent,
        val cardEntryState: CardEntryState,
        /** Whether the reader needs (or may take) a software update, as the reader last told. */
        val softwareUpdate: ReaderSoftwareUpdate = ReaderSoftwareUpdate.Unknown,
    ) : CardReader() {
        val update: ReaderUpdateEvent get() = updateEvent
    }

    companion object {
        /**
         * The reader as the readers manager holds it: a connected reader is listed with its battery
         * whether it is busy and where its software update stands; a sleeping or disconnected one
         * as paired but not connected.
         */
        fun from(state: CardReaderState): CardReader {
            val device = deviceInfo(state.address, state.info)
            return when (state) {
                is CardReaderState.Connected -> FailedReader(
                    device = device,
                    connection = state.readerState,
                    status = if (state.deviceState is DeviceState.Operating) ReaderStatus.InProgress else ReaderStatus.Idle,
                    // A software update shows as its progress, then the restart after it.
                    updateEvent = when (val deviceState = state.deviceState) {
                        is DeviceState.Measuring -> ReaderUpdateEvent.ProgressEvent(deviceState.value)
                        is DeviceState.Waiting -> ReaderUpdateEvent.RestartEvent
                        else -> ReaderUpdateEvent.ResumeEvent
                    },
                    cardEntryState = when (val battery = state.battery) {
                        is BatteryState.Charging -> CardEntryState.CardEntryWithIndex(battery.level)
                        is BatteryState.Discharging -> CardEntryState.CardEntryWithIndex(battery.level)
                        else -> CardEntryState.NoCardEntry
                    },
                    softwareUpdate = state.softwareUpdate,
                )
                is CardReaderState.Sleeping, is CardReaderState.Disconnected -> UnpairedReader(device)
            }
        }

        private fun deviceInfo(address: String, info: CardReaderInfo) = DeviceInfo(
            name = info.name,
            displayName = info.name,
            code = info.name,
            model = info.model,
            variant = info.color,
            address = address,
            // Touch terminals carry their reader inside; every other reader is paired over Bluetooth.
            connection = when (info.model) {
                ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> DeviceConnection.Integrated
                else -> DeviceConnection.Bluetooth
            },
            // The reader's software version: what its software update installs.
            details = DeviceDetails(info.serial, info.software.softwareVersionName),
        )
    }
}
