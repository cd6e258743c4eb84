package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderConnectionEvent
import app.cardreader.ReaderStateSource

/**
 * Every state carries the reader address and info, so a reader can be identified in whichever
 * state it is in.
 */
sealed class CardReaderState {
    abstract val active: Boolean
    abstract val info: CardReaderInfo
    abstract val address: String

    class Connected(
        override val address: String,
        override val info: CardReaderInfo,
        override val active: Boolean,
        val battery: BatteryState,
        val deviceState: DeviceState,
        val softwareUpdate: ReaderSoftwareUpdate = ReaderSoftwareUpdate.Unknown,
        val storeAndForward: Boolean = false,
        val extendedData: ExtendedData = ExtendedData.Empty,
        val readerState: ReaderStateSource
    ) : CardReaderState() {

        /**
         * toString gives only the state name. The address, info and other fields never appear in
         * it.
         */
        override fun toString() = "Connected"
    }

    class Sleeping(
        override val address: String,
        override val info: CardReaderInfo,
        override val active: Boolean
    ) : CardReaderState() {

        override fun toString() = "Sleeping"
    }

    class Disconnected(
        override val address: String,
        override val info: CardReaderInfo,
        override val active: Boolean = false,
        val reconnecting: Boolean = false,
        val event: ReaderConnectionEvent = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
    ) : CardReaderState() {

        override fun toString() = "Disconnected"
    }
}
