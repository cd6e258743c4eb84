/*
 * Keeps a state flow of paired readers, rebuilt from the reader list a loader last reported. Each
 * CardReader becomes a PairedReader with a hashed id, a status, card data and an update state.
 * Loader states arrive through onNext and onLoaderState, which pass a list to updatePairedReaders.
 * That method replaces the one collecting job with a new one. The new job rebuilds the whole state
 * at start and whenever any reader's transport flow emits. A failed loader ends observation and
 * resets the state to empty.
 */
package com.torlatro.sdk.feature.cardreader.readers.headless

import com.fullstory.FS
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReadersInfoLoader
import com.torlatro.sdk.headless.readers.ConnectionType
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.CardReader.BlockedReader
import com.torlatro.sdk.feature.cardreader.readers.CardReader.FailedReader
import com.torlatro.sdk.feature.cardreader.readers.CardReader.UnpairedReader
import com.torlatro.sdk.feature.cardreader.readers.ReaderStatus
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.FinishEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.PauseEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.ResumeEvent
import com.torlatro.sdk.feature.cardreader.readers.ReaderUpdateEvent.RestartEvent

import gn.CardData
import gn.DeviceStatus
import gn.PairedReader
import gn.PairedReadersState
import gn.ReaderIdHasher
import gn.ReaderStatusConnected
import gn.ReaderStatusIdle
import gn.ReaderStatusInfo
import gn.ReaderStatusNone
import gn.ReaderStatusUnknown
import gn.UpdateState
import gn.toReaderColor
import gn.toReaderModel
import gm.ReaderError
import devices.DeviceConnection
import devices.DeviceDetails
import devices.DeviceInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import kotlin.coroutines.CoroutineContext

import config.EventsLoopConfig

import events.EventObserver

import app.logging.Logger2 as StateListener

import zl.CardEntryState as Reader2
import zl.ReaderDeviceStatus
import zl.TransportChannel

class PairedHeadlessReaderManager(
    loop: EventsLoop,
    private val eventsSource: EventsLoopConfig,
    private val stateListener: StateListener,
): EventObserver<Any>, CoroutineScope {

    /**
     * Jobs started with launchIn(this) run on the events loop and are children of this Job.
     */
    override val coroutineContext: CoroutineContext = loop.asDispatcher() + Job()

    /**
     * Starts empty and is written only by updatePairedReaders and clearPairedReaders.
     */
    private val pairedReaders = MutableStateFlow(PairedReadersState.empty())

    /**
     * Prefixes the serial number with the current connection type and hashes the result, so one
     * serial on two transports gives two ids; a USB reader with serial A1 hashes "usb-A1". The
     * type is read from the transport flow's current value, so the id can change when the
     * transport does.
     */
    private fun readerId(reader: CardReader) =
        when (reader.getConnectionType()) {
            ConnectionType.Bluetooth -> "bluetooth-${reader.info.serialNumber}"
            ConnectionType.Usb -> "usb-${reader.info.serialNumber}"
            ConnectionType.Dock -> "dock-${reader.info.serialNumber}"
            ConnectionType.Integrated -> "integrated-${reader.info.serialNumber}"
            ConnectionType.Unknown -> "???-${reader.info.serialNumber}"
        }.let { ReaderIdHasher.hash(it) }

    /**
     * Only a FailedReader carries card data: an indexed entry gives its level with flag false, a
     * code entry gives a null value with flag true, and no entry gives null.
     */
    private fun CardReader.toCardData(): CardData? =
        when (this) {
            is CardReader.FailedReader -> when (val data = cardEntry) {
                is Reader2.CardEntryWithIndex -> CardData(data.value, false)
                is Reader2.CardEntryWithCode -> CardData(data.value, true)
                Reader2.NoCardEntry -> null
            }
            else -> null
        }

    /**
     * A blocked reader always reports DeviceStatus.Unknown, since its deviceStatus getter below
     * returns ReaderDeviceStatus.Unknown.
     */
    private fun CardReader.toStatus(): ReaderStatusInfo =
        when (this) {
            is CardReader.FailedReader -> when (val readerStatus = status) {
                is ReaderStatus.InProgress -> ReaderStatusConnected(true)
                is ReaderStatus.Idle -> ReaderStatusIdle
            }
            is CardReader.BlockedReader -> ReaderStatusInfo.Blocked(deviceStatus.toDeviceStatus())
            is CardReader.UnpairedReader -> ReaderStatusInfo.Unpaired
        }

    private fun CardReader.getConnectionType(): ConnectionType = getTransportFlow().value.toConnectionType()

    /**
     * Only a FailedReader whose connection is a TransportChannel yields a live flow. Every other
     * reader gets a new single-value flow that never changes: Integrated for an integrated
     * connection, otherwise Bluetooth.
     */
    private fun CardReader.getTransportFlow(): StateFlow<TransportType?> = when (this) {
        is FailedReader -> when (val status = channel) {
            is TransportChannel -> status.transport
            else -> MutableStateFlow(if (info.hardware.isIntegrated) TransportType.Integrated else TransportType.Bluetooth)
        }

        is BlockedReader, is UnpairedReader -> MutableStateFlow(if (info.hardware.isIntegrated) TransportType.Integrated else TransportType.Bluetooth)
    }

    /**
     * Only a FailedReader reports update progress; every other reader yields None.
     */
    private fun CardReader.toUpdateState(): UpdateState =
        when (this) {
            is CardReader.FailedReader -> {
                // True only for a Necessary update and copied into the progress, error and finish
                // states, but not Resume. A restart always becomes a generic error, since its
                // error getter returns ReaderError.Generic.
                val necessary = softwareUpdate == ReaderSoftwareUpdate.Necessary
                when (val state = updateEvent) {
                    is ReaderUpdateEvent.ProgressEvent -> UpdateState.Progress(state.progress.toInt(), necessary)

                    is RestartEvent -> state.error.toErrorState(necessary)
                    is FinishEvent -> UpdateState.Finish(necessary)

                    ResumeEvent -> UpdateState.Resume
                    // A paused update is published as no update.
                    PauseEvent -> UpdateState.None
                }
            }
            else -> UpdateState.None
        }

    private fun ReaderDeviceStatus.toDeviceStatus(): DeviceStatus =
        when (this) {
            is ReaderDeviceStatus.Unknown -> DeviceStatus.Unknown
            is ReaderDeviceStatus.Connected -> DeviceStatus.Connected(transportType.toConnectionType())
            is ReaderDeviceStatus.Disconnected -> DeviceStatus.Disconnected
            is ReaderDeviceStatus.Failed -> DeviceStatus.Failed
        }

    /**
     * Null, possible only from a live transport flow, is the one input that yields Unknown.
     */
    private fun TransportType?.toConnectionType(): ConnectionType =
        when (this) {
            null -> ConnectionType.Unknown
            TransportType.Usb -> ConnectionType.Usb
            TransportType.Dock -> ConnectionType.Dock
            TransportType.Bluetooth -> ConnectionType.Bluetooth
            TransportType.Integrated -> ConnectionType.Integrated
        }

    /**
     * Every field is recomputed from the reader's current state, so the id and connectionType
     * follow the transport value at the moment of the call.
     */
    private fun CardReader.toPairedReader(): PairedReader =
        PairedReader(
            id = readerId(this),
            deviceStatusInfo = this.toStatus(),
            name = info.name,
            model = info.model.toReaderModel(),
            readerColor = info.color.toReaderColor(),
            serialNumber = info.serialNumber,
            softwareVersion = info.details.softwareVersion,
            applicationVersion = info.details.applicationVersion,
            connectionType = getConnectionType(),
            cardData = toCardData(),
            updateState = toUpdateState(),
            tag = tag,
        )


    private fun updatePairedReaders(readers: List<CardReader>) {
        // Cancelling first keeps a single collector, so an older reader list cannot overwrite the
        // state after a newer one.
        pairedReadersJob?.cancel()

        // Each transport flow is reduced to a bare tick. A StateFlow emits its current value on
        // collection and then each change, so the full state is rebuilt at start and after any
        // reader's transport change. For an empty list, the onStart tick is the only one.
        pairedReadersJob = readers.asFlow()
            .flatMapMerge { reader ->
                reader.getTransportFlow()
                    .map { }
            }.onStart {
                // Publish the state once before any transport change arrives
                emit(Unit)
            }
            .onEach { _ ->
                val newState = PairedReadersState.of(readers.map { it.toPairedReader() })
                // Logging happens only when the rebuilt state differs from the published one.
                if (pairedReaders.value != newState) {
                    newState.logUpdate(stateListener)
                }
                // Assigning an equal value does not make the StateFlow emit again.
                pairedReaders.value = newState
            }
            .launchIn(this)
    }

    private fun clearPairedReaders() {
        // Without this cancel, a later transport change would republish the old readers over the
        // empty state.
        pairedReadersJob?.cancel()
        pairedReaders.value = PairedReadersState.empty()
    }

    private var readersInfoLoader: ReadersInfoLoader? = null
    private var pairedReadersJob: Job? = null

    /**
     * Initial, Empty and Loading publish an empty state through the normal path. Readers,
     * Forgetting and BluetoothDisabled convert each loaded reader with CardReader.from. Every
     * state, Failed included, is logged afterwards.
     */
    internal fun onLoaderState(state: ReadersInfoLoader.State) {
        when (state) {
            is ReadersInfoLoader.State.Initial -> updatePairedReaders(emptyList())
            is ReadersInfoLoader.State.Empty -> updatePairedReaders(emptyList())
            is ReadersInfoLoader.State.Loading -> updatePairedReaders(emptyList())

            is ReadersInfoLoader.State.Readers -> updatePairedReaders(state.readers.map(CardReader::from))
            is ReadersInfoLoader.State.Forgetting -> updatePairedReaders(state.readers.map(CardReader::from))
            is ReadersInfoLoader.State.BluetoothDisabled -> updatePairedReaders(state.readers.map(CardReader::from))

            // A stopped (or failed) loader publishes nothing more.
            is ReadersInfoLoader.State.Failed -> {
                // With no loader held, the safe calls skip this, and the state is still cleared.
                readersInfoLoader?.state?.removeObserver(this)
                clearPairedReaders()
                readersInfoLoader = null
            }
        }

        FS.log_d("HeadlessReaderMgr", "ReadersInfoLoader state: $state")
    }

    /**
     * The value must be a ReadersInfoLoader.State; any other type throws ClassCastException.
     */
    override fun onNext(value: Any) {
        onLoaderState(value as ReadersInfoLoader.State)
    }

    // The built reader model under the names this manager reads.
    private val DeviceInfo.serialNumber: String get() = details.serialNumber
    private val DeviceInfo.color get() = variant
    private val DeviceInfo.hardware: DeviceConnection get() = connection
    /**
     * Decides the fallback transport: Integrated only for an integrated connection.
     */
    private val DeviceConnection.isIntegrated: Boolean get() = this == DeviceConnection.Integrated
    private val DeviceDetails.softwareVersion: String get() = firmwareVersion
    private val DeviceDetails.applicationVersion: String? get() = additionalInfo

    /** The battery slot of a connected reader: its level, or the lock of a reader locked by a code. */
    private val FailedReader.cardEntry: Reader2 get() = cardEntryState
    private val Reader2.CardEntryWithIndex.value: Int? get() = level
    /**
     * A code entry never has a value, so its card data always holds null.
     */
    private val Reader2.CardEntryWithCode.value: Int? get() = null
    /**
     * Typed as Any so getTransportFlow can test it for TransportChannel.
     */
    private val FailedReader.channel: Any get() = connection

    /** The reader's tag is its name, as the readers manager registers readers by it. */
    private val CardReader.tag: String get() = id

    /** A blocked reader is not connected by this app, so its link is not known. */
    private val BlockedReader.deviceStatus: ReaderDeviceStatus get() = ReaderDeviceStatus.Unknown

    /** A restart carries no cause of its own: the update failed on the reader. */
    private val RestartEvent.error: ReaderError get() = ReaderError.Generic
}
