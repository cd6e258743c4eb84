/*
 * Runs one pairing session with a Mirivo reader and, once it succeeds, saves the result through
 * ReadersManager. Caller events enter through onEvent, and reader events enter through
 * eventObserver. Both become Actions that dispatch feeds to transition, which picks the next
 * private State. mutate then reacts to each change: it sends the reader command tied to the state
 * just entered, stops observing the reader once no state holds it, and republishes a simplified
 * BonderState. Key material comes from the storage's secret generator and is read and advanced
 * step by step as the states go by.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage
import calnora.CancelCommand
import calnora.CertificateMessage
import calnora.ChallengeMessage
import calnora.NonceMessage
import calnora.ResponseMessage
import calnora.ResultMessage
import events.EventObserver
import app.cardreader.states.ConnectingState
import app.cardreader.states.ProcessingState
import app.cardreader.states.ReadyState

/**
 * Drives one pairing run with a Mirivo reader as a state machine. Reader events and caller events
 * become Actions, transition() picks the next State, and mutate() sends the reader command tied to
 * each state when it is entered. The happy path runs Connecting, StartingPairing, SharingConfirm,
 * SharingNonce, StartingCodeComparison, ConfirmCode, ConfirmCodeOnReader, Finalizing,
 * SetEncryption, FetchingInfo and ends in Done; any failure ends in Failed.
 */
internal class ReaderBonderV2(
    private val readersManager: ReadersManager,
    private val readerStorage: SecureStorage,
    private val eventsLoop: EventsLoop,
    private val readerId: String,
    private val readerFactory: () -> ReaderStateSource,
    initialState: State = State.Initial,
) : ReaderBonder {
    /**
     * Shared by every mutate step and by the observer. It supplies the local public key, the
     * certificate check, the session key, the signature check, the MAC and the private key that is
     * finally stored.
     */
    private val pairingKeys = readerStorage.secretGenerator

    /**
     * Public state for callers, starting at IdleState. It is written only at the end of mutate,
     * through toPublicState, so it always reflects a State that has already been entered.
     */
    override val state: MutableState<ReaderBonder.BonderState> = MutableState.of(ReaderBonder.BonderState.IdleState)

    /**
     * Private state machine, seeded with initialState (Initial unless one is injected). mutate is
     * passed as its callback and receives the old and new State on each update.
     */
    private val stateInternal = MutableState.create(initialState, this::mutate)

    /**
     * Inputs to the state machine. ReaderBonderAction wraps caller events, ErrorOccurred carries
     * failures found inside mutate, and every other Action is translated from a reader event by
     * eventObserver.
     */
    sealed class Action {
        class ReaderBonderAction(val readerAction: ReaderBonder.BonderEvent) : Action() {
            override fun toString(): String = "ReaderBonderAction[$readerAction]"
        }

        object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        object ConnectionLost : Action() {
            override fun toString(): String = "ConnectionLost"
        }

        object InvalidHardware : Action() {
            override fun toString(): String = "InvalidHardware"
        }

        // Carries the peer public key. It becomes SharingConfirm.publicKey and is checked with
        // verifyCertificate on entry.
        class PairingStarted(val publicKey: ByteArray) : Action() {
            override fun toString(): String = "PairingStarted"
        }

        class ConfirmShared(val nonce: ByteArray) : Action() {
            override fun toString(): String = "ConfirmShared"
        }

        class NonceShared(val nonce: ByteArray) : Action() {
            override fun toString(): String = "NonceShared"
        }

        class DisplayingCheckValue(val code: Int) : Action() {
            override fun toString(): String = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : Action() {
            override fun toString(): String = "CheckValueConfirmed"
        }

        object CheckValueRejected : Action() {
            override fun toString(): String = "CheckValueRejected"
        }

        object CheckValueTimeout : Action() {
            override fun toString(): String = "CheckValueTimeout"
        }

        object PairingFinished : Action() {
            override fun toString(): String = "PairingFinished"
        }

        object ReaderUnknown : Action() {
            override fun toString(): String = "ReaderUnknown"
        }

        // The final step of the happy path. In FetchingInfo it becomes Done, carrying this info
        // together with the constructor's readerId.
        class ReaderInfoReceived(val readerInfo: CardReaderInfo) : Action() {
            override fun toString(): String = "ReaderInfo[${readerInfo.name}]"
        }

        // Raised only by mutate, through post, when a check or a storage read fails on entering a
        // state.
        class ErrorOccurred(val error: ReaderBonder.Error) : Action() {
            override fun toString(): String = "ReaderInfo[$error]"
        }
    }

    /**
     * Every in-progress state carries the ReaderStateSource created when Initial takes the
     * StartEvent and implements ReaderHolder, which lets mutate find the reader to release.
     * Initial, Done and Failed are not ReaderHolders.
     */
    sealed class State {
        object Initial : State() {
            override fun toString(): String = "Initial"
        }

        /**
         * Entered only from Initial, with a fresh reader from readerFactory. Entering it
         * subscribes the observer and starts the connection.
         */
        class Connecting(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "Connecting"
        }

        class StartingPairing(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "StartingPairing"
        }

        class SharingConfirm(val publicKey: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "SharingConfirm"
        }

        class SharingNonce(val nonce: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "SharingNonce"
        }

        class StartingCodeComparison(val code: ByteArray, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "StartingCodeComparison"
        }

        class ConfirmCode(val code: Int, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "ConfirmCode"
        }

        class ConfirmCodeOnReader(val code: Int, override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "ConfirmCodeOnReader"
        }

        class Finalizing(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "Finalizing"
        }

        class SetEncryption(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "SetEncryption"
        }

        class FetchingInfo(override val reader: ReaderStateSource) : State(), ReaderHolder {
            override fun toString(): String = "FetchingInfo"
        }

        /**
         * Terminal success state. It is not a ReaderHolder, so entering it also unsubscribes the
         * observer from the reader.
         */
        class Done(val readerId: String, val reader: ReaderStateSource, val readerInfo: CardReaderInfo) : State() {
            override fun toString(): String = "Done($readerId)"
        }

        /**
         * Terminal failure state. It can be reached from Initial and from every in-progress state.
         */
        class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString(): String = "Failed($error)"
        }
    }

    /**
     * Thrown from transition when a state receives an Action it has no branch for. As an
     * AssertionError it is not an Exception, so catch (e: Exception) blocks around dispatch will
     * not catch it.
     */
    class UnexpectedActionForState(current: State, action: Action) :
        AssertionError("Action ${action::class.java} is not supported in state $current")

    /**
     * Registered on the reader's state in mutate, with eventsLoop, when Connecting is entered, and
     * removed when the machine leaves the ReaderHolder states. It calls dispatch directly, unlike
     * onEvent, which posts.
     */
    private val eventObserver: EventObserver<ReaderEvent> = object : EventObserver<ReaderEvent> {
        override fun onNext(event: ReaderEvent) {
            // Statement form of when: an event that matches no branch is silently dropped. All
            // four closing and disconnect events collapse into ConnectionLost, which every
            // in-progress state maps to TransportError.
            when (event) {
                is CalnoRa.CalnoRaState.Connected -> dispatch(Action.Connected)
                is CalnoRa.CalnoRaState.PairingStarted -> dispatch(Action.PairingStarted(event.publicKey))
                is CalnoRa.CalnoRaState.ConfirmShared -> dispatch(Action.ConfirmShared(event.nonce))
                is CalnoRa.CalnoRaState.NonceShared -> dispatch(Action.NonceShared(event.nonce))
                is CalnoRa.CalnoRaState.DisplayingCheckValue -> dispatch(Action.DisplayingCheckValue(pairingKeys.blockSize))
                is CalnoRa.CalnoRaState.CheckValueConfirmed -> dispatch(Action.CheckValueConfirmed)
                is CalnoRa.CalnoRaState.CheckValueRejected -> dispatch(Action.CheckValueRejected)
                is CalnoRa.CalnoRaState.CheckValueTimeout -> dispatch(Action.CheckValueTimeout)
                is CalnoRa.CalnoRaState.PairingFinished -> dispatch(Action.PairingFinished)
                is CalnoRa.CalnoRaState.StateCompleteRequest -> dispatch(Action.ReaderUnknown)
                is CalnoRa.CalnoRaState.DoneState -> dispatch(Action.ReaderInfoReceived(event.readerInfo))

                is ReaderEvent.ClosedState,
                is ReaderEvent.FailedState,
                is ReaderEvent.Disconnecting,
                is ReaderEvent.Disconnected -> dispatch(Action.ConnectionLost)

                is ReaderEvent.InvalidReader -> dispatch(Action.InvalidHardware)
            }
        }
    }

    /**
     * Caller entry point. The event is queued on eventsLoop rather than applied at once. For
     * example, a StopEvent during SharingNonce becomes ReaderBonderAction(StopEvent), which on the
     * loop yields Failed(Cancelled) and then FailedState(Cancelled) publicly.
     */
    override fun onEvent(event: ReaderBonder.BonderEvent) {
        post(Action.ReaderBonderAction(event))
    }

    /**
     * Applies one Action synchronously. It computes the next State from the current one, logs the
     * old state, the new state and the action, and stores the result, which triggers mutate. An
     * unsupported action throws from here.
     */
    fun dispatch(action: Action) {
        stateInternal.update { oldState ->
            val newState = transition(oldState, action)
            Log.MirivoV2Bonder.debug("State: $oldState -> $newState. Action: $action")
            newState
        }
    }

    /**
     * Defers dispatch to eventsLoop. mutate uses this to raise errors without calling dispatch
     * from inside its own state change.
     */
    private fun post(action: Action) {
        eventsLoop.post { dispatch(action) }
    }

    /**
     * Each block fires only on entering a state type, when fromState is not that type and toState
     * is. A self-transition therefore sends nothing again; for example, Done returning Done
     * repeats no Save. The blocks run top to bottom, and the public state is updated last.
     */
    private fun mutate(fromState: State, toState: State) {
        if (fromState !is State.Connecting &&
            toState is State.Connecting
        ) {
            // The observer is added before handle(ConnectingState), so the Connected event that
            // may follow is not missed.
            toState.reader.state.addObserver(eventObserver, eventsLoop)
            toState.reader.handle(ConnectingState.INSTANCE)
        }
        if (fromState !is State.StartingPairing &&
            toState is State.StartingPairing
        ) {
            // First protocol message: sends the local public key from pairingKeys.
            toState.reader.handle(NonceMessage(pairingKeys.publicKey))
        }
        if (fromState !is State.SharingConfirm &&
            toState is State.SharingConfirm
        ) {
            // A failed certificate check sends nothing to the reader. The machine stays in
            // SharingConfirm until the posted ErrorOccurred turns it into
            // Failed(InvalidPublicKey).
            if (pairingKeys.verifyCertificate(toState.publicKey)) {
                toState.reader.handle(CertificateMessage(pairingKeys.sharedSecret))
            } else {
                post(Action.ErrorOccurred(ReaderBonder.Error.InvalidPublicKey))
            }
        }
        if (fromState !is State.SharingNonce &&
            toState is State.SharingNonce
        ) {
            // The peer key must be set before sessionKey is read, because the challenge is built
            // from the generator after this update.
            pairingKeys.setPeerPublicKey(toState.nonce)
            toState.reader.handle(ChallengeMessage(pairingKeys.sessionKey))
        }
        if (fromState !is State.StartingCodeComparison &&
            toState is State.StartingCodeComparison
        ) {
            // On success the reader is told to continue with CancelCommand. On failure
            // InvalidNonce is posted, and StartingCodeComparison maps it to Failed.
            if (pairingKeys.verifySignature(toState.code)) {
                toState.reader.handle(CancelCommand.INSTANCE)
            } else {
                post(Action.ErrorOccurred(ReaderBonder.Error.InvalidNonce))
            }
        }
        if (fromState !is State.Finalizing &&
            toState is State.Finalizing
        ) {
            toState.reader.handle(ResponseMessage(true, pairingKeys.mac))
        }
        if (fromState !is State.SetEncryption &&
            toState is State.SetEncryption
        ) {
            // The private key is written and then read back by readerId. The read result, not the
            // in-memory key, goes into ResultMessage, and a null read posts NoEncryption.
            readerStorage.put(readerId, pairingKeys.privateKey)
            val encryption = readerStorage.get(readerId)
            if (encryption != null) {
                toState.reader.handle(ResultMessage(encryption))
            } else {
                post(Action.ErrorOccurred(ReaderBonder.Error.NoEncryption))
            }
        }
        if (fromState !is State.FetchingInfo &&
            toState is State.FetchingInfo
        ) {
            toState.reader.handle(ReadyState.INSTANCE)
        }
        // Hands the paired reader to ReadersManager once, on the first entry into Done, before the
        // reader is unsubscribed below.
        if (fromState !is State.Done &&
            toState is State.Done
        ) {
            readersManager.dispatch(
                ReadersManager.ReaderManagerAction.Save(
                    toState.readerId,
                    toState.readerInfo,
                    toState.reader
                )
            )
        }
        // Runs on any move from a reader-holding state into Initial, Done or Failed. The observer
        // is removed in every such case, but only a move into Failed also sends ProcessingState to
        // the reader.
        if (fromState is ReaderHolder &&
            toState !is ReaderHolder
        ) {
            val currentReader = fromState.reader
            currentReader.state.removeObserver(eventObserver)

            if (toState is State.Failed) {
                currentReader.handle(ProcessingState.INSTANCE)
            }
        }
        // Runs on every update, including self-transitions in Done and Failed, so observers of
        // state may receive the same value again.
        state.update { toPublicState(toState) }
    }

    /**
     * Waits for the local side to confirm. ConfirmCodeEvent moves to ConfirmCodeOnReader with the
     * same code. The reader can still reject the code or time out here. ErrorOccurred has no
     * branch and would throw.
     */
    private fun onConfirmCodeAction(current: State.ConfirmCode, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.ConfirmCodeEvent -> State.ConfirmCodeOnReader(current.code, current.reader)
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)

        is Action.CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Only the reader's CheckValueConfirmed moves forward, to Finalizing. Any caller event other
     * than Stop throws.
     */
    private fun onConfirmCodeOnReaderAction(current: State.ConfirmCodeOnReader, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.CheckValueConfirmed -> State.Finalizing(current.reader)

        is Action.CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)

        is Action.CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Connected starts pairing on the same reader. Every Action other than Stop, ConnectionLost
     * and InvalidHardware throws.
     */
    private fun onConnectingAction(current: State.Connecting, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.Connected -> State.StartingPairing(current.reader)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Waits for the reader's PairingFinished after the MAC response was sent on entry.
     */
    private fun onFinalizingAction(current: State.Finalizing, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.PairingFinished -> State.SetEncryption(current.reader)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * A reader is created only here, once per StartEvent. A StopEvent before starting goes
     * straight to Failed(Cancelled) without touching any reader.
     */
    private fun onInitialAction(current: State.Initial, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StartEvent -> State.Connecting(readerFactory())
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Done absorbs every Action, so late reader or caller events after success change nothing and
     * never throw.
     */
    private fun onDoneAction(current: State.Done, action: Action): State = current

    /**
     * Failed absorbs every Action in the same way, which keeps the first error as the reported
     * one.
     */
    private fun onFailedAction(current: State.Failed, action: Action): State = current

    /**
     * Completes the run when the reader reports its info. Done takes readerId from the
     * constructor, not from the reader.
     */
    private fun onFetchingInfoAction(current: State.FetchingInfo, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.ReaderInfoReceived -> State.Done(readerId, current.reader, action.readerInfo)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Moves on when the reader reports StateCompleteRequest, which the observer turns into
     * ReaderUnknown. A posted NoEncryption ends the run here.
     */
    private fun onSetEncryptionAction(current: State.SetEncryption, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.ReaderUnknown -> State.FetchingInfo(current.reader)

        is Action.ErrorOccurred -> State.Failed(action.error)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * ConfirmShared's nonce becomes SharingNonce.nonce, which mutate passes to setPeerPublicKey.
     */
    private fun onSharingConfirmAction(current: State.SharingConfirm, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.ConfirmShared -> State.SharingNonce(action.nonce, current.reader)

        is Action.ErrorOccurred -> State.Failed(action.error)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * NonceShared's nonce becomes the code that verifySignature checks when StartingCodeComparison
     * is entered.
     */
    private fun onSharingNonceAction(current: State.SharingNonce, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.NonceShared -> State.StartingCodeComparison(action.nonce, current.reader)

        is Action.ErrorOccurred -> State.Failed(action.error)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * DisplayingCheckValue moves to ConfirmCode with the action's code, which toPublicState then
     * exposes to the caller as ConfirmCodeState.
     */
    private fun onStartingCodeComparisonAction(current: State.StartingCodeComparison, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.DisplayingCheckValue -> State.ConfirmCode(action.code, current.reader)

        is Action.ErrorOccurred -> State.Failed(action.error)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * PairingStarted's public key is kept in SharingConfirm for the certificate check on entry.
     */
    private fun onStartingPairingAction(current: State.StartingPairing, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> when (val readerAction = action.readerAction) {
            is ReaderBonder.BonderEvent.StopEvent -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(current, action)
        }

        is Action.PairingStarted -> State.SharingConfirm(action.publicKey, current.reader)

        is Action.ErrorOccurred -> State.Failed(action.error)

        is Action.ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)

        is Action.InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)

        else -> throw UnexpectedActionForState(current, action)
    }

    /**
     * Pure dispatch on the current State with no side effects. All commands and storage writes
     * happen in mutate after the new State is stored.
     */
    private fun transition(current: State, action: Action): State = when (current) {
        is State.Initial -> onInitialAction(current, action)
        is State.Connecting -> onConnectingAction(current, action)
        is State.StartingPairing -> onStartingPairingAction(current, action)
        is State.SharingConfirm -> onSharingConfirmAction(current, action)
        is State.SharingNonce -> onSharingNonceAction(current, action)
        is State.StartingCodeComparison -> onStartingCodeComparisonAction(current, action)
        is State.ConfirmCode -> onConfirmCodeAction(current, action)
        is State.ConfirmCodeOnReader -> onConfirmCodeOnReaderAction(current, action)
        is State.Finalizing -> onFinalizingAction(current, action)
        is State.SetEncryption -> onSetEncryptionAction(current, action)
        is State.FetchingInfo -> onFetchingInfoAction(current, action)
        is State.Done -> onDoneAction(current, action)
        is State.Failed -> onFailedAction(current, action)
    }

    /**
     * Collapses the private states into the public model. The three closing steps, Finalizing,
     * SetEncryption and FetchingInfo, all appear as FinalizingState, and only ConfirmCode,
     * ConfirmCodeOnReader, Done and Failed expose data.
     */
    private fun toPublicState(current: State): ReaderBonder.BonderState = when (current) {
        is State.Initial -> ReaderBonder.BonderState.IdleState
        is State.Connecting,
        is State.StartingPairing,
        is State.SharingConfirm,
        is State.SharingNonce,
        is State.StartingCodeComparison -> ReaderBonder.BonderState.StoppedState

        is State.ConfirmCode -> ReaderBonder.BonderState.ConfirmCodeState(current.code)
        is State.ConfirmCodeOnReader -> ReaderBonder.BonderState.ConfirmCodeOnReaderState(code = current.code)
        is State.Finalizing -> ReaderBonder.BonderState.FinalizingState
        is State.SetEncryption -> ReaderBonder.BonderState.FinalizingState
        is State.FetchingInfo -> ReaderBonder.BonderState.FinalizingState
        is State.Done -> ReaderBonder.BonderState.DoneState(name = current.readerId, info = current.readerInfo)

        is State.Failed -> ReaderBonder.BonderState.FailedState(error = current.error)
    }

    /**
     * Marks states that own a reader. mutate's cleanup block uses it to detect leaving the
     * connected phase.
     */
    interface ReaderHolder {
        val reader: ReaderStateSource
    }
}
