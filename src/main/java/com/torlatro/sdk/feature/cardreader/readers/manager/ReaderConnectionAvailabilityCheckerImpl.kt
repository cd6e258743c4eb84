/*
 * Publishes whether a card reader connection is possible by combining the Bluetooth state with the
 * readers manager's state and reducing them to Available or BluetoothDisabled. The state starts as
 * Available and changes only after onReadersManagerStateReady starts a collector on a dispatcher
 * built from the events loop. From then on, each new emission from either source recomputes and
 * stores the state.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import app.cardreader.ReaderStatus
import app.cardreader.ReaderStatus.Status as State
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.asFlow
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import events.ReaderSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerState
import kotlinx.coroutines.CoroutineScope
import transactionflow.ReaderConnectionAvailabilityChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

internal class ReaderConnectionAvailabilityCheckerImpl(
    loop: EventsLoop,
    private val bluetoothManager: BluetoothManager2,
) : ReaderConnectionAvailabilityChecker, CoroutineScope {
    /**
     * The fresh Job makes this object the parent of the collector launched below, which runs on
     * the events loop dispatcher.
     */
    override val coroutineContext: CoroutineContext = loop.asDispatcher() + Job()
    /**
     * Callers reading the state before both flows have emitted see Available.
     */
    private val state = MutableState<State>(State.Available.INSTANCE)

    override fun getState(): ReaderSettings<State> = state
    private val log = Log.create("ReaderConnectionAvailabilityChecker")

    fun onReadersManagerStateReady(flow: Flow<ReaderManagerState>) {
        // combine emits only after both flows have produced a value, then again on each later
        // emission from either, pairing it with the latest value of the other.
        combine(
            bluetoothManager.state.asFlow(), flow
        ) { bluetoothState, readersState ->
            val readerState = (readersState as? ReaderManagerState.HasReaders)?.readerList
                ?.filterIsInstance<CardReaderState.Connected>()?.firstOrNull()
            // Only denied or disabled Bluetooth makes a connection impossible
            val isBluetoothResourceScanning = when (bluetoothState) {
                is BluetoothState.WorkingState,
                is BluetoothState.ConnectingState,
                is BluetoothState.BondingState,
                is BluetoothState.StoppingClassicScanState,
                is BluetoothState.StoppingLowEnergyScanState,
                is BluetoothState.ClassicScanningState,
                is BluetoothState.LowEnergyScanningState,
                is BluetoothState.StoppedState -> true

                is BluetoothState.DeniedState,
                is BluetoothState.DisabledState -> false
            }
            // A readers state that is not HasReaders gives a null readerState. For example,
            // Disabled Bluetooth with no connected reader yields BluetoothDisabled, while a
            // connected reader yields Available even under Denied.
            if (readerState != null || isBluetoothResourceScanning) {
                State.Available.INSTANCE
            } else State.BluetoothDisabled.INSTANCE
        }.onEach { newState ->
            log.i("Updating state: $newState")
            state.update { newState }
        }.launchIn(this)
    }
}
