/*
 * Pairs with a card reader as a state machine. Caller events from onEvent and reader events from
 * eventObserver become BonderAction values, and actionInternal runs each one through transition to
 * pick the next State. mutate, the change callback given to the internal MutableState, receives
 * the old and new state. On entering a state it sends that step's protocol message, attaches or
 * detaches the reader observer, stores the key and hands the finished reader to the
 * ReadersManager. When a side effect fails, mutate posts an ErrorAction back onto the loop, and
 * callers watch state, a coarser BonderState that toState derives from the internal State.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.DeviceInfo
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import calnora.CancelCommand
import calnora.CertificateMessage
import calnora.ChallengeMessage
import calnora.NonceMessage
import calnora.ReadyCommand
import calnora.ResponseMessage
import calnora.ResultMessage
import events.EventObserver
import app.cardreader.states.ConnectingState
import app.cardreader.states.ProcessingState
import app.cardreader.states.ReadyState

/**
 * The serialNumber given here is the key under which the private key is stored and the one
 * reported in Done, while canSkipConfirmOnReader uses the serial the reader itself reports.
 * readerProvider is called only on StartEvent from Initial, and that reader is carried through
 * every later state.
 */
internal class ReaderBonderV3(
    private val readersManager: ReadersManager,
    private val readerStorage: SecureStorage,
    private val loop: EventsLoop,
    private val serialNumber: String,
    private val readerProvider: () -> ReaderStateSource,
    private val transport: ReaderTransportRepository,
    private val usbFeatureManager: UsbFeatureManager,
    initialState: State = State.Initial,
) : ReaderBonder {
    /**
     * Inputs to the state machine. Reader events arrive through eventObserver, and caller actions
     * arrive through onEvent().
     */
    sealed class BonderAction {
        /**
         * Wraps a caller event. While bonding is in progress only StartEvent (from Initial),
         * StopEvent and, in ConfirmCode, ConfirmCodeEvent are accepted; any other caller event
         * throws UnexpectedActionForState, and Failed and Done ignore all of them.
         */
        class ReaderBonderAction(val action: ReaderBonder.BonderEvent) : BonderAction() {
            override fun toString() = "ReaderBonderAction[$action]"
        }

        object Connected : BonderAction() {
            override fun toString() = "Connected"
        }

        object ConnectionLost : BonderAction() {
            override fun toString() = "ConnectionLost"
        }

        object InvalidHardware : BonderAction() {
            override fun toString() = "InvalidHardware"
        }

        /**
         * Carries the reader's public key. toString leaves the bytes out, so logged transitions
         * show only the action name.
         */
        class PairingStarted(val data: ByteArray) : BonderAction() {
            override fun toString() = "PairingStarted"
        }

        class ConfirmShared(val data: ByteArray) : BonderAction() {
            override fun toString() = "ConfirmShared"
        }

        class NonceShared(val data: ByteArray) : BonderAction() {
            override fun toString() = "NonceShared"
        }

        /**
         * The value reaches callers through ConfirmCodeState; eventObserver fills it from
         * secretGenerator.blockSize, not from the reader event.
         */
        class DisplayingCheckValue(val value: Int) : BonderAction() {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : BonderAction() {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : BonderAction() {
            override fun toString() = "CheckValueRejected"
        }

        object CheckValueTimeout : BonderAction() {
            override fun toString() = "CheckValueTimeout"
        }

        object PairingFinished : BonderAction() {
            override fun toString() = "PairingFinished"
        }

        /**
         * Produced from the reader's StateCompleteRequest event and accepted only in
         * SetEncryption, where it moves bonding on to FetchingInfo.
         */
        object ReaderUnknown : BonderAction() {
            override fun toString() = "ReaderUnknown"
        }

        class ReaderInfoAction(val info: CardReaderInfo) : BonderAction() {
            override fun toString() = "ReaderInfo[${info.name}]"
        }

        /**
         * Posted by mutate when a certificate, signature or key storage step fails. Only
         * StartingPairing, SharingConfirm, SharingNonce, StartingCodeComparison and SetEncryption
         * accept it; other in-progress states throw.
         */
        class ErrorAction(val error: ReaderBonder.Error) : BonderAction() {
            override fun toString() = "ReaderInfo[$error]"
        }
    }

    /**
     * Implemented by every state that owns a live reader, and mutate detaches eventObserver when
     * moving from a holder to a non-holder. Done keeps a reader but is not a holder, so reaching
     * Done also detaches the observer.
     */
    interface ReaderHolder {
        val reader: ReaderStateSource
    }

    /**
     * The data or value each step carries is what mutate needs when that step is entered, and each
     * in-progress state passes the same reader on to the next.
     */
    sealed class State {
        object Initial : State() {
            override fun toString() = "Initial"
        }

        class Connecting(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "Connecting"
        }

        class StartingPairing(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "StartingPairing"
        }

        class SharingConfirm(val data: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "SharingConfirm"
        }

        class SharingNonce(val data: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "SharingNonce"
        }

        class StartingCodeComparison(val data: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "StartingCodeComparison"
        }

        class ConfirmCode(val value: Int, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "ConfirmCode"
        }

        class ConfirmCodeOnReader(val value: Int, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "ConfirmCodeOnReader"
        }

        class Finalizing(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "Finalizing"
        }

        class SetEncryption(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "SetEncryption"
        }

        class FetchingInfo(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString() = "FetchingInfo"
        }

        /**
         * Terminal: transition returns it unchanged for any action, and mutate saves its reader
         * through the manager on entry.
         */
        class Done(val serialNumber: String, val reader: ReaderStateSource, val info: CardReaderInfo) : State() {
            override fun toString() = "Done($serialNumber)"
        }

        /**
         * Terminal like Done; any later action is ignored rather than thrown.
         */
        class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString() = "Failed($error)"
        }
    }

    /**
     * Supplies key material and checks for the handshake. mutate reads its public key, shared
     * secret, session key, mac and private key at different steps, and calls setPeerPublicKey just
     * before sessionKey is read.
     */
    private val secretGenerator = readerStorage.secretGenerator

    /**
     * Full internal state; mutate is passed as its change callback and gets the old and new value.
     */
    private val stateInternal = MutableState<State>(initialState, ::mutate)

    /**
     * Public BonderState exposed as state, rewritten by mutate at the end of each change.
     */
    private val stateValue = MutableState<ReaderBonder.BonderState>(ReaderBonder.BonderState.IdleState)

    /**
     * Turns reader events into BonderActions and applies them at once through actionInternal. It
     * is registered with loop when Connecting is entered and removed when bonding leaves the
     * reader-holding states.
     */
    private val eventObserver = object : EventObserver<ReaderEvent> {
        @Suppress("CyclomaticComplexMethod")
        override fun onNext(value: ReaderEvent) {
            // ReaderEvents with no mapping fall through to the else branch and are ignored.
            val event = value
            // Four different link-ending events collapse into ConnectionLost, which every
            // in-progress state except Initial turns into TransportError.
            when (event) {
                is CalnoRa.CalnoRaState.Connected -> actionInternal(BonderAction.Connected)
                is CalnoRa.CalnoRaState.PairingStarted -> actionInternal(
                    BonderAction.PairingStarted(event.publicKey)
                )

                is CalnoRa.CalnoRaState.ConfirmShared -> actionInternal(
                    BonderAction.ConfirmShared(event.nonce)
                )

                is CalnoRa.CalnoRaState.NonceShared -> actionInternal(
                    BonderAction.NonceShared(event.nonce)
                )

                is CalnoRa.CalnoRaState.DisplayingCheckValue -> actionInternal(
                    BonderAction.DisplayingCheckValue(secretGenerator.blockSize)
                )

                is CalnoRa.CalnoRaState.CheckValueConfirmed -> actionInternal(BonderAction.CheckValueConfirmed)
                is CalnoRa.CalnoRaState.CheckValueRejected -> actionInternal(BonderAction.CheckValueRejected)
                is CalnoRa.CalnoRaState.CheckValueTimeout -> actionInternal(BonderAction.CheckValueTimeout)
                is CalnoRa.CalnoRaState.PairingFinished -> actionInternal(BonderAction.PairingFinished)
                is CalnoRa.CalnoRaState.StateCompleteRequest -> actionInternal(BonderAction.ReaderUnknown)
                is CalnoRa.CalnoRaState.DoneState -> actionInternal(
                    BonderAction.ReaderInfoAction(event.readerInfo)
                )
                is ReaderEvent.Disconnected,
                is ReaderEvent.Failed,
                is ReaderEvent.ClosedState,
                is CalnoRa.CalnoRaState.ConnectionErrorState,
                -> actionInternal(
                    BonderAction.ConnectionLost
                )

                is ReaderEvent.InvalidHardware -> actionInternal(BonderAction.InvalidHardware)
                else -> Unit
            }
        }
    }

    /**
     * Exposes only the coarse BonderState; the internal State stays private.
     */
    override val state
        get() = stateValue

    /**
     * Each block fires only when a kind of state is newly entered (old is not that type, new is),
     * so an update to the same kind of state sends nothing twice. Messages go to new.reader, the
     * reader carried over from the previous state.
     */
    private fun mutate(old: State, new: State) {
        // The observer is added before ConnectingState is sent, so a reply to that message can
        // already reach eventObserver.
        if (old !is State.Connecting && new is State.Connecting) {
            new.reader.state.addObserver(eventObserver, loop)
            new.reader.handle(ConnectingState.INSTANCE)
        }

        if (old !is State.StartingPairing && new is State.StartingPairing) {
            new.reader.handle(NonceMessage(secretGenerator.publicKey))
        }

        if (old !is State.SharingConfirm && new is State.SharingConfirm) {
            // On a failed check nothing is sent to the reader. The posted InvalidPublicKey is
            // applied later from the loop and moves SharingConfirm to Failed.
            if (secretGenerator.verifyCertificate(new.data)) {
                new.reader.handle(CertificateMessage(secretGenerator.sharedSecret))
            } else {
                // Posted instead of applied because mutate runs inside the current update; calling
                // actionInternal here would start a nested update before this change finishes.
                post(BonderAction.ErrorAction(ReaderBonder.Error.InvalidPublicKey))
            }
        }

        // The peer key from the reader is set first, and the session key for the challenge is read
        // only afterwards.
        if (old !is State.SharingNonce && new is State.SharingNonce) {
            secretGenerator.setPeerPublicKey(new.data)
            new.reader.handle(ChallengeMessage(secretGenerator.sessionKey))
        }

        if (old !is State.StartingCodeComparison && new is State.StartingCodeComparison) {
            if (secretGenerator.verifySignature(new.data)) {
                // Both paths send a command. ReadyCommand is sent when the wired-connection checks
                // allow skipping confirmation on the reader, and CancelCommand otherwise.
                if (canSkipConfirmOnReader(new.reader)) {
                    Log.MirivoV3Bonder.d("Reader will skip confirmation step on reader")
                    new.reader.handle(ReadyCommand.INSTANCE)
                } else {
                    new.reader.handle(CancelCommand.INSTANCE)
                }
            } else {
                post(BonderAction.ErrorAction(ReaderBonder.Error.InvalidNonce))
            }
        }

        // Answers the code comparison with a positive response and the generator's mac.
        if (old !is State.Finalizing && new is State.Finalizing) {
            new.reader.handle(ResponseMessage(true, secretGenerator.mac))
        }

        if (old !is State.SetEncryption && new is State.SetEncryption) {
            // Writes the private key and reads it back, so ResultMessage carries what storage
            // returns. If the read gives null, NoEncryption is posted and SetEncryption then
            // fails.
            readerStorage.put(serialNumber, secretGenerator.privateKey)

            val privateKey = readerStorage.get(serialNumber)
            if (privateKey != null) {
                new.reader.handle(ResultMessage(privateKey))
            } else {
                post(BonderAction.ErrorAction(ReaderBonder.Error.NoEncryption))
            }
        }

        if (old !is State.FetchingInfo && new is State.FetchingInfo) {
            new.reader.handle(ProcessingState.INSTANCE)
        }

        // Hands this bonder's serial number, the fetched info and the reader to the manager for
        // saving.
        if (old !is State.Done && new is State.Done) {
            readersManager.dispatch(
                ReadersManager.ReaderManagerAction.Save(
                    new.serialNumber,
                    new.info,
                    new.reader,
                ),
            )
        }

        // Stop observing the reader once the bonding leaves the states that hold it
        if (old is ReaderHolder && new !is ReaderHolder) {
            // Failed reached from Initial holds no reader, so this block does not run for a stop
            // before start.
            old.reader.state.removeObserver(eventObserver)
            // Only a failure also sends ReadyState to the reader; reaching Done leaves the reader
            // as it is.
            if (new is State.Failed) {
                old.reader.handle(ReadyState.INSTANCE)
            }
        }

        // Runs after the side effects, so state shows the new BonderState only once that step's
        // message has been sent.
        state.update {
            new.toState()
        }
    }

    /**
     * Checks run in order, and the first one that fails logs why and returns false; true needs all
     * of them to pass.
     */
    private fun canSkipConfirmOnReader(
        reader: ReaderStateSource,
    ): Boolean {
        // A null feature value counts as disabled, since only exactly true passes.
        if (usbFeatureManager.enabledFeatures.value != true) {
            Log.MirivoV3Bonder.d("Cannot skip confirm on reader because  because feature is not enabled")
            return false
        }

        // Uses the reader's own serial when it is a DeviceInfo; a non-DeviceInfo reader, a null
        // serial or a blank one all end the check.
        val serialNumber = (reader as? DeviceInfo)?.serialNumber?.takeIf(String::isNotBlank) ?: run {
            Log.MirivoV3Bonder.d("Cannot skip confirm on reader because  reader does not provide a serial number")
            return false
        }
        // Looks the serial up in the transport's current connection map; a missing reader is
        // logged as an error, unlike the other checks.
        val readerConnection = transport.connections.value[serialNumber] ?: run {
            Log.MirivoV3Bonder.e("Cannot skip confirm on reader because  reader is not connected")
            return false
        }
        val type = readerConnection.activeTransportType

        // Usb, Dock and Integrated count as wired; Bluetooth and an unknown (null) type do not.
        val isOnWired = when (type) {
            null -> false
            TransportType.Bluetooth -> false
            TransportType.Usb,
            TransportType.Dock,
            -> true
            TransportType.Integrated -> true
        }

        if (isOnWired.not()) {
            Log.MirivoV3Bonder.d("Cannot skip confirm on reader because  reader connection is not on wired, it is $type")
            return false
        }

        // Four models are excluded by name, and any other ReaderModel value passes this check.
        when (readerConnection.info.readerModel) {
            ReaderModel.MirivoV1,
            ReaderModel.MirivoV2,
            ReaderModel.MirivoTouchV1,
            ReaderModel.MirivoTerminal2,
            -> {
                Log.MirivoV3Bonder.d("Cannot skip confirm on reader because  reader is model is not supported which is ${readerConnection.info.readerModel}")
                return false
            }
            else -> Unit
        }
        val paVersion = readerConnection.info.paVersionCode
        // Compared as a Long: for example 0x01010040 fails and 0x01010041 passes. The log prints a
        // failing value in hex without leading zeros, such as 0x1010040.
        val isSupportedPaVersion = paVersion >= 0x01010041L

        if (isSupportedPaVersion.not()) {
            Log.MirivoV3Bonder.d("Cannot skip confirm on reader because  reader PA version is not supported which is 0x${paVersion.toString(radix = 16).uppercase()}")
            return false
        }

        return true
    }

    /**
     * Runs transition on the current state and stores the result. eventObserver calls it directly,
     * and caller events and errors reach it through post. An action the state does not accept
     * throws UnexpectedActionForState out of this call.
     */
    fun actionInternal(action: BonderAction) {
        stateInternal.update {
            val newState = it.transition(action)

            Log.MirivoV3Bonder.d("State: $it -> $newState. Action: $action")

            newState
        }
    }

    /**
     * Queues the action on loop so it runs after the current update has completed.
     */
    private fun post(action: BonderAction) {
        loop.post {
            actionInternal(action)
        }
    }

    /**
     * Caller events are queued on loop rather than applied on the caller's thread.
     */
    override fun onEvent(event: ReaderBonder.BonderEvent) = post(BonderAction.ReaderBonderAction(event))

    /**
     * Dispatches on the current state to a per-state function. Each one returns a new State or
     * throws for an action it does not handle, while Failed and Done return themselves for every
     * action.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun State.transition(action: BonderAction): State = when (this) {
        is State.Initial -> initialTransition(action)
        is State.Connecting -> connectingTransition(action)
        is State.StartingPairing -> startingPairingTransition(action)
        is State.SharingConfirm -> sharingConfirmTransition(action)
        is State.SharingNonce -> sharingNonceTransition(action)
        is State.StartingCodeComparison -> startingCodeComparisonTransition(action)
        is State.ConfirmCode -> confirmCodeTransition(action)
        is State.ConfirmCodeOnReader -> confirmCodeOnReaderTransition(action)
        is State.Finalizing -> finalizingTransition(action)
        is State.SetEncryption -> setEncryptionTransition(action)
        is State.FetchingInfo -> fetchingInfoTransition(action)
        is State.Failed -> this

        is State.Done -> this
    }

    /**
     * Only StartEvent begins bonding, taking the reader from readerProvider, and StopEvent before
     * start fails with Cancelled. No reader actions can arrive here yet, since the observer is
     * registered only on entering Connecting.
     */
    private fun State.Initial.initialTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StartEvent -> State.Connecting(readerProvider())
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Waits for Connected. There is no ErrorAction branch because entering Connecting posts none.
     */
    private fun State.Connecting.connectingTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.Connected -> State.StartingPairing(reader)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Waits for PairingStarted, whose public key becomes the data that SharingConfirm verifies as
     * a certificate.
     */
    private fun State.StartingPairing.startingPairingTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.PairingStarted -> State.SharingConfirm(action.data, reader)
        is BonderAction.ErrorAction -> State.Failed(action.error)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * The ConfirmShared data becomes SharingNonce data, which is set as the peer public key on
     * entry.
     */
    private fun State.SharingConfirm.sharingConfirmTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.ConfirmShared -> State.SharingNonce(action.data, reader)
        is BonderAction.ErrorAction -> State.Failed(action.error)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * The NonceShared data becomes the signature that StartingCodeComparison verifies on entry.
     */
    private fun State.SharingNonce.sharingNonceTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.NonceShared -> State.StartingCodeComparison(action.data, reader)
        is BonderAction.ErrorAction -> State.Failed(action.error)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * There are two ways out. DisplayingCheckValue leads to user confirmation in ConfirmCode,
     * while CheckValueConfirmed goes straight to Finalizing and skips both confirmation states.
     */
    private fun State.StartingCodeComparison.startingCodeComparisonTransition(
        action: BonderAction,
    ): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.DisplayingCheckValue -> State.ConfirmCode(action.value, reader)
        is BonderAction.CheckValueConfirmed -> State.Finalizing(reader)
        is BonderAction.ErrorAction -> State.Failed(action.error)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * ConfirmCodeEvent from the caller moves to ConfirmCodeOnReader with the same value, and the
     * reader can still reject or time out before that.
     */
    private fun State.ConfirmCode.confirmCodeTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            is ReaderBonder.BonderEvent.ConfirmCodeEvent -> State.ConfirmCodeOnReader(value, reader)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)
        is BonderAction.CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Waits for the reader's verdict after the user confirmed. Confirmation moves to Finalizing,
     * while rejection or timeout fails with CodeRejected or ConfirmCodeTimeout.
     */
    private fun State.ConfirmCodeOnReader.confirmCodeOnReaderTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }
        is BonderAction.CheckValueConfirmed -> State.Finalizing(reader)
        is BonderAction.CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)
        is BonderAction.CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Waits for PairingFinished after the response was sent. There is no ErrorAction branch
     * because entering Finalizing posts none.
     */
    private fun State.Finalizing.finalizingTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.PairingFinished -> State.SetEncryption(reader)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Waits for ReaderUnknown after the key was sent, or for the NoEncryption error that mutate
     * posts when storage returned no key.
     */
    private fun State.SetEncryption.setEncryptionTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.ReaderUnknown -> State.FetchingInfo(reader)
        is BonderAction.ErrorAction -> State.Failed(action.error)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * A ReaderInfoAction completes bonding, and Done takes this bonder's serialNumber, not one
     * from the info.
     */
    private fun State.FetchingInfo.fetchingInfoTransition(action: BonderAction): State = when (action) {
        is BonderAction.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(this, action)
        }

        is BonderAction.ReaderInfoAction -> State.Done(serialNumber, reader, action.info)
        is BonderAction.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
        is BonderAction.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
        else -> throw UnexpectedActionForState(this, action)
    }

    /**
     * Every step before user confirmation reports StoppedState, and the three last steps report
     * FinalizingState. Only the two confirmation states expose the check value.
     */
    private fun State.toState(): ReaderBonder.BonderState = when (this) {
        is State.Initial -> ReaderBonder.BonderState.IdleState

        is State.Connecting,
        is State.StartingPairing,
        is State.SharingConfirm,
        is State.SharingNonce,
        is State.StartingCodeComparison,
        -> ReaderBonder.BonderState.StoppedState

        is State.ConfirmCode -> ReaderBonder.BonderState.ConfirmCodeState(value)
        is State.ConfirmCodeOnReader -> ReaderBonder.BonderState.ConfirmCodeOnReaderState(value)

        is State.Finalizing,
        is State.SetEncryption,
        is State.FetchingInfo,
        -> ReaderBonder.BonderState.FinalizingState

        is State.Done -> ReaderBonder.BonderState.DoneState(serialNumber, info)

        is State.Failed -> ReaderBonder.BonderState.FailedState(error)
    }

    /**
     * Thrown by transition for a state and action pair it does not handle. As an AssertionError,
     * it is not caught by handlers that catch only Exception.
     */
    class UnexpectedActionForState(current: State, action: BonderAction) :
        AssertionError("Action ${action.javaClass} is not supported in state $current")
}

/**
 * Created on first use and shared by every bonder instance.
 */
private val loggerLazy by lazy {
    Log.logger("DatecsV3Bonder")
}

/**
 * Gives the code here the Log.MirivoV3Bonder shorthand for that shared logger.
 */
private val Log.Companion.MirivoV3Bonder: Log
    get() = loggerLazy
