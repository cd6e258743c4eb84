/*
 * Models a card reader's connection as one of three states: Connected, Sleeping or Disconnected.
 * Each state carries the reader's address, info and active flag. Only Connected holds battery,
 * device state, software update, transaction and action-result data. Disconnected adds a pending
 * flag and a connection event. The subclasses are plain classes rather than data classes, so two
 * states are equal only when they are the same instance.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderConnectionEvent
import app.cardreader.ReaderStateSource

sealed class CardReaderState {
    abstract val active: Boolean
    abstract val info: CardReaderInfo
    abstract val address: String

    /**
     * These are read-only aliases of the abstract properties, so id is simply the address and
     * changes with it.
     */
    val id: String get() = address
    val readerInfo: CardReaderInfo get() = info
    val isActive: Boolean get() = active

    class Connected(
        override val address: String,
        override val info: CardReaderInfo,
        override val active: Boolean,
        val battery: BatteryState,
        val deviceState: DeviceState,
        val softwareUpdate: ReaderSoftwareUpdate = ReaderSoftwareUpdate.Unknown,
        val storeAndForward: Boolean = false,
        val extendedData: ExtendedData = ExtendedData.Empty,
        val readerState: ReaderStateSource,
        /** The transaction the reader last reported, while one is running on it. */
        val transaction: Any? = null,
        /** Set once a transaction update has come from the reader. */
        val finished: Boolean = false,
        /** The result of the reader's last configuration or action. */
        val actionResult: ActionResult = ActionResult.Idle
    ) : CardReaderState() {

        /**
         * Positional form that takes readerState last and fills softwareUpdate, storeAndForward
         * and extendedData with the same defaults the primary constructor uses.
         */
        constructor(
            address: String,
            info: CardReaderInfo,
            active: Boolean,
            battery: BatteryState,
            deviceState: DeviceState,
            transaction: Any?,
            finished: Boolean,
            actionResult: ActionResult,
            readerState: ReaderStateSource
        ) : this(
            address, info, active, battery, deviceState, ReaderSoftwareUpdate.Unknown, false, ExtendedData.Empty,
            readerState, transaction, finished, actionResult
        )

        /**
         * Prints only the state name, so logged states show no address or other data.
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

    /**
     * When built from just address and info, the state is inactive and not pending.
     */
    class Disconnected(
        override val address: String,
        override val info: CardReaderInfo,
        override val active: Boolean = false,
        val isPending: Boolean = false,
        val event: ReaderConnectionEvent = ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
    ) : CardReaderState() {

        override fun toString() = "Disconnected"
    }
}
