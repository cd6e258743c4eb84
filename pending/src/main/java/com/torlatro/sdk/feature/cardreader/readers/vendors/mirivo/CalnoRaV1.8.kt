package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import app.scanner.RemoteDevice

/**
 * Reducers that map the current ReaderEvent plus an action or reader response to the next
 * ReaderEvent. Unmatched states are either returned unchanged or handed to
 * rejectUnsupportedAction, depending on the function.
 */
class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val log: Log,
    private val state: MutableState<ReaderEvent>,
) : CalnoRa {

    /**
     * Aborts only when the state's transaction id matches the action's. The aborted state carries
     * the action's transaction, not the one stored in the state. A mismatched id falls through to
     * rejectUnsupportedAction just like an unmatched state type.
     */
    private fun mergeTransactionResult(
        state: ReaderEvent,
        action: Action.SetFinalAmount
    ): ReaderEvent = when {
        state is CalnoRa.State.TransactionStartedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.State.TransactionAbortedState(
            state.id,
            state.sequence,
            state.attempt,
            action.transaction
        )
        state is CalnoRa.State.ResponseReceivedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.State.TransactionAbortedState(
            state.id,
            state.sequence,
            state.attempt,
            action.transaction
        )
        else -> rejectUnsupportedAction(state, action)
    }

    /**
     * Never rejects. States other than CardRemoved and SignatureWait pass through without the flag
     * being recorded.
     */
    private fun applySignatureFlag(
        state: ReaderEvent,
        signatureRequired: Boolean
    ): ReaderEvent = when (state) {
        is CalnoRa.State.CardRemovedState -> CalnoRa.State.CardRemovedState(
            state.id,
            state.sequence.withSignatureRequired(signatureRequired),
            state.attempt
        )
        is CalnoRa.State.SignatureWaitState -> CalnoRa.State.SignatureWaitState(
            state.id,
            state.sequence.withSignatureRequired(signatureRequired),
            state.attempt
        )
        else -> state
    }

    /**
     * Initial, Display and Validated states with a matching transaction id all converge on
     * TransactionStartedState. The action's transaction replaces the stored one.
     */
    private fun applyCardEvent(
        state: ReaderEvent,
        action: Action.SetGratuityValue
    ): ReaderEvent = when {
        state is CalnoRa.State.InitialState &&
            state.transaction.id == action.transaction.id -> CalnoRa.State.TransactionStartedState(
            state.id,
            state.sequence,
            state.attempt,
            action.transaction
        )
        state is CalnoRa.State.DisplayState &&
            state.transaction.id == action.transaction.id -> CalnoRa.State.TransactionStartedState(
            state.id,
            state.sequence,
            state.attempt,
            action.transaction
        )
        state is CalnoRa.State.ValidatedState &&
            state.transaction.id == action.transaction.id -> CalnoRa.State.TransactionStartedState(
            state.id,
            state.sequence,
            state.attempt,
            action.transaction
        )
        else -> rejectUnsupportedAction(state, action)
    }

    // Appends the result only when it answers the same command as the previous response
    private fun appendResults(
        state: CalnoRa.State.ResultsAccumulatorState,
        response: MirivoResponse?,
        result: MirivoResponse
    ): ReaderEvent = if (response != null && response.command == result.command) {
        // Concatenates result.bytes onto the bytes gathered so far. Request, expected and context
        // carry over unchanged.
        CalnoRa.State.ResultsAccumulatorState(
            state.id,
            state.request,
            state.expected,
            state.results + result.bytes,
            state.context
        )
    } else {
        // With no previous response, or a different command, the new result is dropped and the
        // accumulated bytes stay as they were.
        state
    }

    /**
     * ErrorState becomes FailedState keeping its reason, with null in the fifth slot. ResultsState
     * becomes DoneNoticeState holding the action's descriptors.
     */
    private fun applyPaymentStart(
        state: ReaderEvent,
        action: Action.SetHasDescriptors
    ): ReaderEvent = when (state) {
        is CalnoRa.State.ErrorState -> CalnoRa.State.FailedState(
            state.id,
            state.sequence,
            state.attempt,
            state.transaction,
            null,
            state.reason
        )
        is CalnoRa.State.ResultsState -> CalnoRa.State.DoneNoticeState(
            state.id,
            state.sequence,
            state.attempt,
            state.transaction,
            action.descriptors
        )
        else -> rejectUnsupportedAction(state, action)
    }

    private fun applyCvmStatus(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent {
        return when {
            // Only status 0 can move to the on-device CVM prompt. Any other status leaves the
            // state as is.
            response.status == 0 -> when (state) {
                is CalnoRa.State.CardPresentState -> {
                    val message = CalnoRa.State.VerifyState(
                        id = state.id,
                        sequence = state.sequence,
                        attempt = state.attempt,
                        transaction = state.transaction,
                        message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        options = state.options,
                        context = state.context
                    )
                    message
                }
                is CalnoRa.State.VerifyState -> if (state.message == TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired) {
                    // Already prompting for on-device CVM, so the same instance is returned rather
                    // than an equal copy.
                    state
                } else {
                    val message = CalnoRa.State.VerifyState(
                        id = state.id,
                        sequence = state.sequence,
                        attempt = state.attempt,
                        transaction = state.transaction,
                        message = TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        options = state.options,
                        context = state.context
                    )
                    message
                }
                else -> state
            }
            else -> state
        }
    }

    /**
     * Only ReadingState is accepted. The resulting DoneState keeps just the id, so sequence and
     * attempt are dropped.
     */
    private fun applyDeviceStop(
        state: ReaderEvent,
        action: Action.SetNotConfiguredState
    ): ReaderEvent = when (state) {
        is CalnoRa.State.ReadingState -> CalnoRa.State.DoneState(state.id)
        else -> rejectUnsupportedAction(state, action)
    }

    private fun applyReaderConfig(
        state: ReaderEvent,
        response: MirivoResponse
    ): ReaderEvent = when (response.status) {
        0 -> {
            val config = response.parseDeviceInfo()
            // Both tag and response must parse. Otherwise the result is ReaderStateNone whatever
            // the current state was, the same as a nonzero status.
            if (config.tag != null && config.response != null) {
                when (state) {
                    is CalnoRa.State.StateCompleteRequest -> {
                        // When the parsed request is null, capabilities fall back to a fixed
                        // default.
                        val cardReaderInfo = CardReaderInfo(
                            model = ReaderModel.MirivoV1,
                            id = readerId,
                            color = ReaderColor.Unknown,
                            device = config.tag,
                            capabilities = config.request
                                ?: ReaderCapabilities(true, true, true, false, false),
                            softwareVersion = config.response,
                            hardwareVersion = config.code
                        )
                        CalnoRa.State.DoneState(cardReaderInfo)
                    }
                    is CalnoRa.State.ReaderStateInit -> {
                        // Stores the parsed status into a copy of the sequence, leaving the
                        // original sequence object unchanged.
                        CalnoRa.State.ReaderStateReset(
                            id = state.id,
                            attempt = state.attempt,
                            data = state.sequence.copy(status = config.status)
                        )
                    }
                    else -> state
                }
            } else {
                CalnoRa.State.ReaderStateNone
            }
        }
        else -> CalnoRa.State.ReaderStateNone
    }

    /**
     * Detecting and SignatureWait move to ReadCard with the action's readerId. ReadCard and
     * ReadPin are returned unchanged, so repeating the action while there has no effect.
     */
    private fun applyAbort(
        state: ReaderEvent,
        action: Action.SetReady
    ): ReaderEvent = when (state) {
        is CalnoRa.State.ReaderStateDetecting -> CalnoRa.State.ReaderStateReadCard(
            id = state.id,
            sequence = state.sequence,
            attempt = state.attempt,
            readerId = action.readerId
        )
        is CalnoRa.State.SignatureWaitState -> CalnoRa.State.ReaderStateReadCard(
            id = state.id,
            sequence = state.sequence,
            attempt = state.attempt,
            readerId = action.readerId
        )
        is CalnoRa.State.ReaderStateReadCard,
        is CalnoRa.State.ReaderStateReadPin -> state
        else -> rejectUnsupportedAction(state, action)
    }

    private fun applyCommandResponse(
        state: ReaderEvent,
        result: MirivoResponse
    ): ReaderEvent {
        return when (result.status) {
            // Any nonzero status replaces whatever state was current with a fresh IdleState,
            // dropping its id, sequence and attempt.
            0 -> when (state) {
                is CalnoRa.State.StateSendAid -> CalnoRa.State.PinRequestedState(
                    state.id,
                    cardData = state.cardData
                )
                is CalnoRa.State.ReaderStateCancel -> CalnoRa.State.ReadingState(
                    state.id,
                    error = state.error
                )
                is CalnoRa.State.ReaderStateReadCard -> CalnoRa.State.CardRemovedState(
                    state.id,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.State.ReaderStateReadPin -> CalnoRa.State.SignatureWaitState(
                    state.id,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.State.ReaderStateEmvRead -> CalnoRa.State.ReaderStateEmvPinEntry(
                    state.id,
                    state.sequence,
                    state.attempt,
                    state.transaction,
                    state.reason
                )
                is CalnoRa.State.ConfigSendingState -> CalnoRa.State.ConfigSentState(
                    state.id,
                    state.sequence,
                    state.attempt,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                is CalnoRa.State.ConfigUpdatingState -> CalnoRa.State.ConfigUpdatedState(
                    state.id,
                    state.sequence,
                    state.attempt,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                is CalnoRa.State.AckPendingState -> CalnoRa.State.AckReceivedState(
                    state.id,
                    state.sequence,
                    state.attempt
                )
                is CalnoRa.State.ReaderStateEmvApprove -> if (state.cardData != null) {
                    // On approve, present cardData routes to FailedState with cardData passed as
                    // the last argument. Only null cardData continues to CompletingState.
                    CalnoRa.State.FailedState(
                        state.id,
                        state.sequence,
                        state.attempt,
                        state.transaction,
                        null,
                        state.cardData
                    )
                } else {
                    CalnoRa.State.CompletingState(
                        state.id,
                        state.sequence,
                        state.attempt,
                        state.transaction,
                        state.options,
                        error = state.error
                    )
                }
                is CalnoRa.State.ReaderStateEmvDecline -> if (state.cardData == null) {
                    // This null test is the reverse of the approve branch above. Here, absent
                    // cardData is the success path to CommandSentState.
                    CalnoRa.State.CommandSentState(
                        state.id,
                        state.sequence,
                        state.attempt,
                        state.transaction,
                        state.options
                    )
                } else {
                    CalnoRa.State.FailedState(
                        state.id,
                        state.sequence,
                        state.attempt,
                        state.transaction,
                        null,
                        state.cardData
                    )
                }
                is CalnoRa.State.ConfigApplyingState -> CalnoRa.State.ConfigAppliedState(
                    state.id,
                    state.sequence,
                    state.attempt,
                    state.transaction,
                    state.transactionConfig,
                    state.data
                )
                else -> state
            }
            else -> CalnoRa.State.IdleState()
        }
    }

    private fun applyAmountUpdate(
        state: ReaderEvent,
        action: Action.SetTransactionValidatedAction
    ): ReaderEvent = when {
        // Needs both TransactionConfigState and a matching transaction id. Unlike most reducers
        // here, any other case returns the state unchanged rather than rejecting.
        state is CalnoRa.State.TransactionConfigState &&
            state.transaction.id == action.id -> CalnoRa.State.ConfiguredState(
            state.id,
            state.sequence,
            state.attempt,
            state.transaction,
            state.transactionConfig,
            action.payment,
            state.finalAmount
        )
        else -> state
    }

}
