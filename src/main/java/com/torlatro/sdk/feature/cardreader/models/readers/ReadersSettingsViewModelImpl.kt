package com.torlatro.sdk.feature.cardreader.models.readers

import app.cardreader.CardReaderInfo
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.PairingAction
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State
import events.EventObserver
import events.ReaderSettings as Watched
import lm.DirectPairData
import pairing.PairedDevice
import readermodels.ReaderModelGroup
import scanning.ScannedDevice
import scanning.ScannedReader
import java.util.Optional

/**
 * The readers screens' model. It runs the pairing flow ([ReaderSettings]) and shows each of its
 * states as the [ReaderState] a screen draws; what the user does on a screen ([ReaderAction]) goes
 * to the flow as the matching pairing action. Looking at one paired reader (its details) is kept
 * here, above the flow, and leaves the flow in its list of readers.
 */
internal class ReadersSettingsViewModel(private val settings: ReaderSettings) {

    /**
     * What the readers screens show. The nested interfaces name the screen a state belongs to
     * (CardReadersActivity picks the screen by them); the classes carry what that screen draws.
     */
    sealed class ReaderState {

        sealed interface PairedReaders
        sealed interface AvailableModels
        sealed interface ReaderInfo
        sealed interface ShowReaderInfo
        sealed interface ContactSupport
        sealed interface Scanning
        sealed interface PairSetup
        sealed interface BondStatusPending
        sealed interface BondStatusError
        sealed interface PairBluetoothEnable

        /** The flow is starting or working between two screens. */
        object Loading : ReaderState()

        class ReadersLoaded(val readers: List<CardReader>, val directPairData: DirectPairData?) :
            ReaderState(), PairedReaders

        /** The paired readers of a touch terminal, where the first ready one is shown at once. */
        class Readers(val readers: List<CardReader>) : ReaderState()

        class ShowModels(val models: List<ReaderModelGroup>) : ReaderState(), AvailableModels

        class Details(val reader: CardReader) : ReaderState(), ReaderInfo, ShowReaderInfo

        class ReaderLoaded(val model: ReaderModel) : ReaderState(), ContactSupport

        class Loaded(val model: ReaderModel, val readers: List<PairedDevice>, val showInfoIcon: Boolean) :
            ReaderState(), Scanning

        class PowerOn(val model: ReaderModel) : ReaderState(), PairSetup

        class PairMode(val model: ReaderModel) : ReaderState()

        class BondingState(private val reader: BondingReader, private val model: ReaderModel) : ReaderState() {
            fun reader() = reader
            fun model() = model
        }

        class StopAdvertisingState(private val reader: BondingReader, private val model: ReaderModel) : ReaderState() {
            fun reader() = reader
            fun model() = model
        }

        class FinalizingState(private val reader: BondingReader, private val model: ReaderModel) : ReaderState() {
            fun reader() = reader
            fun model() = model
        }

        class ConfirmCode(val model: ReaderModel, val code: String, val reader: BondingReader) : ReaderState()

        class ConfirmOnReader(val model: ReaderModel, val code: String, val reader: BondingReader) : ReaderState()

        class Pending(val reader: CardReaderInfo) : ReaderState(), BondStatusPending

        class Error(val error: ReaderBonder.Error, val productType: ReaderModel, val reader: BondingReader) :
            ReaderState(), BondStatusError

        class DeviceState(val color: ReaderColor, val device: ScannedReader, val devices: List<ScannedDevice>) :
            ReaderState()

        class StatusState(val device: ScannedReader) : ReaderState()

        object ConnectWithUsb : ReaderState()

        object BluetoothDisabled : ReaderState(), PairBluetoothEnable

        /** The flow has ended: the readers screens close. */
        object Exit : ReaderState()

        object Close : ReaderState()
    }

    /** The reader being bonded, as the bonding screens name it. */
    class BondingReader(val address: String, val color: ReaderColor, val model: ReaderModel) {
        fun address() = address
        fun color() = color
    }

    sealed class ReaderAction {
        object Back : ReaderAction()
        object DoneAction : ReaderAction()
        object Dismiss : ReaderAction()
        object ConfirmCode : ReaderAction()
        object Timeout : ReaderAction()
        object ReaderInfoRequested : ReaderAction()
        object ConnectUsbRequested : ReaderAction()

        /** A paired reader picked from the list, by the identifier the list gives it. */
        class Select(val identifier: String) : ReaderAction()

        class Forget(val identifier: String) : ReaderAction()

        /** A model picked from the available models, or a paired reader picked by its address. */
        class SelectReader private constructor(val model: ReaderModel?, val address: String?) : ReaderAction() {
            constructor(model: ReaderModel) : this(model, null)
            constructor(address: String) : this(null, address)
        }

        /** A scanned reader picked for bonding, by its session id. */
        class ReaderSelected(val sessionId: String) : ReaderAction()

        /** The direct-pair reader found ready, by its id. */
        class Pair(val id: String) : ReaderAction()
    }

    private val log = Log.logger

    private val mutableState = MutableState.create<ReaderState>(ReaderState.Loading)

    val state: Watched<ReaderState> get() = mutableState

    /** The paired reader whose details are shown, over the flow's list of readers. */
    private var selected: String? = null

    private var started = false

    /** Set when the flow runs for a touch terminal's own reader (TouchReaderInfoSettings). */
    private var touchTerminal = false

    private val flowObserver = EventObserver<State> { show(it) }

    /**
     * Starts the flow on the first call, with the direct-pair reader when there is one; a later
     * direct-pair reader switches the running flow to it. On a touch terminal ([touchTerminal])
     * the paired readers come as [ReaderState.Readers] and the end of the flow as
     * [ReaderState.Close].
     */
    fun start(directPair: ScannedReader?, touchTerminal: Boolean = false) {
        if (!started) {
            started = true
            this.touchTerminal = touchTerminal
            settings.state.addObserver(flowObserver)
            settings.dispatch(PairingAction.StartAction(reader = directPair))
        } else if (directPair != null) {
            settings.dispatch(PairingAction.SwitchToDirectPairAction(directPair))
        }
    }

    fun stop() {
        settings.dispatch(PairingAction.StopAction)
        settings.state.removeObserver(flowObserver)
    }

    fun dispatch(action: ReaderAction) {
        log.d("action $action")
        when (action) {
            is ReaderAction.Back -> if (selected != null) showSelected(null) else settings.dispatch(PairingAction.ReturnAction)
            is ReaderAction.DoneAction -> settings.dispatch(PairingAction.ContinueAction)
            is ReaderAction.Dismiss -> settings.dispatch(PairingAction.ResetDirectPairAction)
            is ReaderAction.ConfirmCode -> settings.dispatch(PairingAction.ConfirmCodeAction)
            is ReaderAction.Timeout -> settings.dispatch(PairingAction.DirectPairFailedAction)
            is ReaderAction.ReaderInfoRequested -> settings.dispatch(PairingAction.HelpAction)
            is ReaderAction.ConnectUsbRequested -> settings.dispatch(PairingAction.ConnectWithUsbAction)
            is ReaderAction.Select -> showSelected(action.identifier)
            is ReaderAction.Forget -> {
                showSelected(null)
                settings.dispatch(PairingAction.ForgetAction(action.identifier))
            }
            is ReaderAction.SelectReader -> when {
                action.model != null -> settings.dispatch(PairingAction.SelectModelAction(action.model))
                action.address != null -> showSelected(action.address)
            }
            is ReaderAction.ReaderSelected -> settings.dispatch(PairingAction.BondDeviceAction(action.sessionId))
            is ReaderAction.Pair -> settings.dispatch(PairingAction.BondDeviceAction(action.id))
        }
    }

    private fun showSelected(identifier: String?) {
        selected = identifier
        show(settings.state.value)
    }

    private fun show(flowState: State) {
        val next = toReaderState(flowState)
        log.d("state $flowState -> $next")
        mutableState.update { next }
    }

    private fun toReaderState(flowState: State): ReaderState = when (flowState) {
        is State.InitialState, is State.LoadingState, is State.LoadingModelsState,
        is State.CheckingBondStatusState, is State.BondingInfoState -> ReaderState.Loading
        is State.BluetoothDisabledState -> ReaderState.BluetoothDisabled
        is State.ReadersState -> {
            val readers = flowState.readers.map(CardReader::from)
            val reader = selected?.let { id -> readers.firstOrNull { it.name == id || it.address == id } }
            if (reader != null) ReaderState.Details(reader)
            else if (touchTerminal) ReaderState.Readers(readers)
            else ReaderState.ReadersLoaded(readers, flowState.reader?.let { r -> r.code?.let { code -> r.directPairType?.let { DirectPairData(code, it) } } })
        }
        is State.DirectPairScanningState -> ReaderState.DeviceState(
            // The link names no colour: the reader's own scan result gives it once it is found.
            flowState.readers.firstOrNull { it.name == flowState.reader.name }?.color ?: ReaderColor.Unknown,
            flowState.reader,
            flowState.readers
        )
        is State.DirectPairFailedState -> ReaderState.StatusState(flowState.reader)
        is State.SelectModelState -> ReaderState.ShowModels(flowState.models.map { option ->
            ReaderModelGroup(option.model, option.devices.map { Optional.ofNullable(it) })
        })
        is State.ShowPowerOnInstructionsState -> ReaderState.PowerOn(flowState.model)
        is State.StartPairingModeState -> ReaderState.PairMode(flowState.model)
        is State.ScanningState -> ReaderState.Loaded(
            flowState.model,
            flowState.readers.map { PairedDevice(it.address, it.name, it.color) },
            flowState.retry
        )
        is State.InfoState -> ReaderState.ReaderLoaded(flowState.model)
        is State.ConnectWithUsbState -> ReaderState.ConnectWithUsb
        is State.BondingState -> ReaderState.BondingState(flowState.bond.toBondingReader(flowState.model), flowState.model)
        is State.ConfirmCodeState ->
            ReaderState.ConfirmCode(flowState.model, flowState.code.toCode(), flowState.bond.toBondingReader(flowState.model))
        is State.ConfirmCodeOnReaderState ->
            ReaderState.ConfirmOnReader(flowState.model, flowState.code.toCode(), flowState.bond.toBondingReader(flowState.model))
        is State.FinalizingBondingState -> ReaderState.FinalizingState(flowState.bond.toBondingReader(flowState.model), flowState.model)
        is State.BondSuccessState -> ReaderState.Pending(flowState.bond)
        is State.BondFailedState ->
            ReaderState.Error(flowState.error, flowState.model, flowState.bond.toBondingReader(flowState.model))
        is State.InvalidState -> if (touchTerminal) ReaderState.Close else ReaderState.Exit
    }

    private fun ScannedDevice.toBondingReader(model: ReaderModel) = BondingReader(address, color, model)

    /** Bonding codes are six digits, shown with their leading zeros. */
    private fun Int.toCode(): String = String.format("%06d", this)
}
