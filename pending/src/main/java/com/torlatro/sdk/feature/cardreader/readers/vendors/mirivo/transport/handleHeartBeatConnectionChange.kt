/*
 * Reacts to a heartbeat-reported connection change: it rediscovers the active reader if the
 * connection changed mid-transaction, or else disconnects a docked reader after a wait.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState

internal suspend fun ReaderTransportImpl.handleHeartBeatConnectionChange(transportState: TransportState) {

    // Only a value of exactly true takes this branch, so false or null falls through to the dock
    // handling.
    if (connectionChanged().value == true) {
        Log.w(TAG, "Connection changed during transaction. Reconnecting to reader..")
        readerWriterRepository.discover(activeReaderId)
        return
    }

    Log.d(TAG, "Active reader connection has changed to ${transportState.type}")

    when (transportState) {
        is TransportState.DockState -> {
            // Wait before disconnecting a docked reader
            waitForReconnect(4000L)
            readerWriterRepository.disconnect(activeReaderId)
        }

        else -> Unit
    }
}
