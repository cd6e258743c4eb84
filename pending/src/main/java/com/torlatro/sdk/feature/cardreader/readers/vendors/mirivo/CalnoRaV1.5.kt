package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import cardreader.ReaderErrors
import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.SignatureState
import com.torlatro.sdk.feature.cardreader.readers.failure
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import calnora.SequenceGenerator
import reader.ConnectedReader
import app.scanner.RemoteDevice

public class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val transport: ReaderStateMachine,
    private val log: Log,
    private val state: MutableState<State>,
    private val buffer: SequenceGenerator,
) : CalnoRa {

    private fun transitionToAwaitingSignature(state: ReaderEvent, action: Action.SignatureRequired): ReaderEvent =
        when (state) {
            is ProcessingState -> AwaitingSignatureState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, action.request, action.card, action.application)
            is OnlineProcessingState -> AwaitingSignatureState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, action.request, action.card, action.application)
            else -> rejectUnsupportedAction(state, action)
        }

    private fun transitionToAuthStarted(state: ReaderEvent, action: Action.AuthStarted): ReaderEvent =
        when (state) {
            is AuthStartingState -> AuthStartedState(state.readerStateId, state.authRequest, action.challenge, action.session)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * A signature is only accepted for the transaction awaiting it; an action carrying another
     * transaction id leaves the state as it was, with no rejection.
     */
    private fun transitionToSignatureCollected(state: ReaderEvent, action: Action.SignatureCollected): ReaderEvent =
        if (state is AwaitingSignatureState && state.transaction.id == action.transactionId)
            /**
             * The trailing false is the same flag that a Cancel sets to true on this state, so a
             * freshly collected signature starts with it clear.
             */
            SignatureCollectedState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.request, state.card, action.signature, false)
        else
            state

    /**
     * Both pending and requested auth states move to ApprovedState with the action's result; any
     * other state stays unchanged.
     */
    private fun transitionToAuthorizing(state: ReaderEvent, action: Action.ConfigurationDone): ReaderEvent =
        when (state) {
            is AuthPendingState -> ApprovedState(state.readerStateId, action.result)
            is AuthRequestedState -> ApprovedState(state.readerStateId, action.result)
            else -> state
        }

    /**
     * Any SignatureState for the matching transaction fails with the action's payment; other
     * states and ids pass through unchanged.
     */
    private fun transitionToSignatureFailed(state: ReaderEvent, action: Action.SignatureFailed): ReaderEvent =
        if (state is SignatureState && state.transaction.id == action.transactionId)
            FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, action.payment)
        else
            state

    /**
     * A failure is accepted from any of the four auth states, so it can arrive before or after the
     * challenge; outside auth it is ignored.
     */
    private fun transitionToAuthFailed(state: ReaderEvent, action: Action.AuthFailed): ReaderEvent =
        when (state) {
            is AuthRequestedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthStartingState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthPendingState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is AuthStartedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            else -> state
        }

    /**
     * Only an ApprovalPendingState for the same transaction moves on; its isApproved flag picks
     * between emitting the result and aborting, and any other state is returned unchanged.
     */
    private fun transitionToTransactionResult(state: ReaderEvent, action: Action.TransactionValidationRestartAction): ReaderEvent =
        if (state is ApprovalPendingState && state.transaction.id == action.transaction.id)
            if (state.isApproved)
                /**
                 * The result comes from the action, but the transaction config is kept from the
                 * pending state.
                 */
                ReaderStateEmitAlt(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, action.result)
            else
                TransactionAbortedState(state.readerStateId, state.readerId, state.payment, action.transaction)
        else
            state

    /**
     * Keys are only taken while loading; a late KeysLoaded leaves the state as it is.
     */
    private fun transitionToKeysLoaded(state: ReaderEvent, action: Action.KeysLoaded): ReaderEvent =
        when (state) {
            is KeyLoadingState -> KeysLoadedState(state.readerStateId, action.checksum, action.keys)
            else -> state
        }

    // Moves each state that can be cancelled onto its cancel path; any other state cannot be cancelled.
    private fun transitionToCancelling(state: ReaderEvent, action: Action.Cancel): ReaderEvent =
        when (state) {
            is ConnectedReader.Ready -> CancellingState(state.readerStateId, state.readerId, state.payment)
            is ReaderStateError -> CancelledState
            is ApprovalPendingState -> ApprovalPendingState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.authorization, true)
            is ProcessingState -> ProcessingState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.details, true)
            is PinEntryState -> if (state.pinRequest != null)
                // Without a pending PIN request there is nothing for CancelPendingState to carry,
                // so PIN entry then counts as not cancellable.
                CancelPendingState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.pinRequest)
            else
                NotCancellableState()
            is PinRequestedState -> CancelPendingState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.pinRequest)
            is SignatureCollectedState -> SignatureCollectedState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.request, state.card, state.signature, true)
            is CardPresentedState -> CardRemovalState(state.readerStateId, state.readerId, state.payment, state.transaction, state.transactionConfig, state.card)
            else -> NotCancellableState()
        }

    /**
     * Only a closed or failed reader moves to ReaderStateError on Connect; any other state ignores
     * the action.
     */
    private fun transitionToIdle(state: ReaderEvent, action: Action.Connect): ReaderEvent =
        when (state) {
            is ReaderEvent.ClosedState -> ReaderStateError
            is ReaderEvent.Failed -> ReaderStateError
            else -> state
        }

    /**
     * Shutdown completes only from a shutting-down or shutdown-requested state.
     */
    private fun transitionToShutdown(state: ReaderEvent, action: Action.Shutdown): ReaderEvent =
        when (state) {
            is ReaderEvent.ShuttingDown -> ShutdownState
            is ShutdownRequestedState -> ShutdownState
            else -> state
        }

    private fun transitionToCardInserted(state: ReaderEvent, action: Action.DescriptorFetcherBatch): ReaderEvent =
        when (state) {
            is TransactionAbortedState -> ResultsState(state.readerStateId, state.readerId, state.payment, state.transaction, action.descriptors, emptyList())
            else -> rejectUnsupportedAction(state, action)
        }

    private fun transitionToConfigured(state: ReaderEvent, action: Action.ConfigurationReceived): ReaderEvent =
        when (state) {
            is ApprovedState -> ConfiguredState(state.readerStateId, state.payment, action.configuration, emptyList(), action.version)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * The resulting FailedState has no transaction config, since TransactionAbortedState does not
     * carry one here.
     */
    private fun transitionToProcessing(state: ReaderEvent, action: Action.DescriptorFetcherFailed): ReaderEvent =
        when (state) {
            is TransactionAbortedState -> FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, null, action.payment)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Configuration can fail both before and after ConfiguredState is reached.
     */
    private fun transitionToConfigurationFailed(state: ReaderEvent, action: Action.ConfigurationFailed): ReaderEvent =
        when (state) {
            is ApprovedState -> ConfigurationFailedState(state.readerStateId, state.payment, ReaderErrors.failure(message = action.message))
            is ConfiguredState -> ConfigurationFailedState(state.readerStateId, state.payment, ReaderErrors.failure(message = action.message))
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Failed and Disconnected states are kept as they are so the failure stays visible; every
     * other state drops back to a fresh IdleState.
     */
    private fun transitionToAborted(state: ReaderEvent, action: Action.Disconnect): ReaderEvent =
        when (state) {
            is ReaderEvent.Failed -> state
            is ReaderEvent.Disconnected -> state
            else -> IdleState()
        }

    private fun transitionToSetupFailed(state: ReaderEvent, action: Action.SetupFailed): ReaderEvent =
        when (state) {
            is ApprovedState -> AuthFailedState(state.readerStateId, action.code, action.message)
            is ConfiguredState -> AuthFailedState(state.readerStateId, action.code, action.message)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Both display and initial states must match the action's transaction id; unlike the signature
     * actions, a mismatch goes to rejectUnsupportedAction instead of being ignored.
     */
    private fun transitionToCardRead(state: ReaderEvent, action: Action.FailGratuity): ReaderEvent =
        when (state) {
            is DisplayState -> if (state.transaction.id == action.transactionId)
                FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            is InitialState -> if (state.transaction.id == action.transactionId)
                FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Only a Ready reader is reset to idle; mid-transaction states are returned unchanged.
     */
    private fun transitionToReset(state: ReaderEvent, action: Action.Reset): ReaderEvent =
        if (state is ConnectedReader.Ready) IdleState() else state

    /**
     * Same rule as transitionToCardRead: a matching transaction id fails the transaction, and
     * anything else is rejected.
     */
    private fun transitionToCancelled(state: ReaderEvent, action: Action.FailInstallment): ReaderEvent =
        when (state) {
            is CommandSentState -> if (state.transaction.id == action.transactionId)
                FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            is TransactionStartedState -> if (state.transaction.id == action.transactionId)
                FailedState(state.readerStateId, state.readerId, state.payment, state.transaction, null, action.payment)
            else
                rejectUnsupportedAction(state, action)
            else -> rejectUnsupportedAction(state, action)
        }
}
