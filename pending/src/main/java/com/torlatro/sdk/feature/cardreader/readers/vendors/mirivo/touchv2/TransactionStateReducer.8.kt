package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import cardreader.ReaderState
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parseDeviceInfo
import session.TransactionSessionState

/**
 * Computes the next reader state from the current one and a reader response or event. Each apply
 * function either moves to a new state, returns the input unchanged, or throws through bindAction
 * or for an unexpected response.
 */
class TransactionStateReducer(private val reader: CalnoRaTouchV2) {
    /**
     * A nonzero status or missing tag or response yields UnknownState whatever the current state
     * was.
     */
    private fun applyDeviceInfo(state: ReaderState, response: MirivoResponse): ReaderState =
        if (response.status != 0) CalnoRaState.UnknownState
        else {
            val deviceInfo = response.parseDeviceInfo()
            if (deviceInfo.tag == null || deviceInfo.response == null) CalnoRaState.UnknownState
            else when (state) {
                is CalnoRaState.StateCompleteRequest -> CalnoRaState.DoneState(
                    CardReaderInfo(
                        ReaderModel.MirivoTerminal2, reader.readerId, ReaderColor.Unknown, deviceInfo.tag,
                        ReaderCapabilities(
                            hasBarcodeReader = false,
                            isContactlessPaymentSupported = true,
                            isManualCardInputSupported = false,
                            isMobileReader = true,
                            isLocationLoggingEnabled = false,
                        ), deviceInfo.response, deviceInfo.code, deviceInfo.timeout
                    )
                )
                is CalnoRaState.ReaderStateInit -> CalnoRaState.ReaderStateReset(
                    state.sessionId, state.settings, state.requests.copy(
                        status = deviceInfo.status
                    )
                )
                else -> state
            }
        }

    /**
     * An installment is accepted only for the transaction that is awaiting it. A mismatched id
     * falls to bindAction, which may throw.
     */
    private fun applyInstallmentSelected(state: ReaderState, event: ReaderEvent.SelectInstallmentEvent) =
        if (state is CalnoRaState.CommandSentState && state.transaction.id == event.transactionId) CalnoRaState.ResponseReceivedState(
            state.sessionId,
            state.requests,
            state.settings,
            state.transaction,
            event.installment
        ) else state.bindAction(event)

    // Leaves the state unchanged, unless the state does not accept unexpected actions.
    private fun ReaderState.bindAction(action: ReaderEvent): ReaderState {
        // Returning this means the event causes no transition. The exception is raised only for
        // states that shouldRejectAction refuses.
        if (shouldRejectAction(this)) {
            throw UnexpectedActionForState(this, action)
        }
        return this
    }

    /**
     * Any nonzero status drops to a fresh IdleState whatever the current state, so the session,
     * requests and settings are discarded. States without a rule below pass through unchanged.
     */
    private fun applyCommandResponse(state: ReaderState, response: MirivoResponse): ReaderState =
        if (response.status != 0) CalnoRaState.IdleState()
        else when (state) {
            is CalnoRaState.ReaderStateAuthorize -> CalnoRaState.AuthorizingState(state.sessionId, state.requests)
            is CalnoRaState.ReaderStateCancel -> CalnoRaState.ReadingState(
                state.sessionId,
                state.error
            )
            is CalnoRaState.ReaderStateReadCard -> CalnoRaState.ReadingCardState(
                state.sessionId,
                state.requests,
                state.settings
            )
            is CalnoRaState.ReaderStateReadPin -> CalnoRaState.ReadingPinState(state.sessionId, state.requests, state.settings)
            is CalnoRaState.ReaderStateSignature -> CalnoRaState.SignatureState(
                state.sessionId, state.requests, state.settings, state.transaction,
                state.reason
            )
            is CalnoRaState.StateSendAid -> CalnoRaState.ReadyState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            is CalnoRaState.ReaderStateOnlinePin -> CalnoRaState.OnlinePinState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            is CalnoRaState.ReaderStateEmvRead -> CalnoRaState.EmvReadState(state.sessionId, state.requests, state.settings)
            is CalnoRaState.ReaderStateEmvApprove -> state.failure?.let {
                // A recorded failure takes priority over the approve-error path, so a failed
                // approval ends the transaction instead of reporting the reader's error.
                CalnoRaState.FailedState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    null,
                    failure = it
                )
            }
                ?: CalnoRaState.ApproveErrorState(state.sessionId, state.requests, state.settings, state.transaction, state.results, state.error)
            is CalnoRaState.ReaderStateEmvDecline -> state.failure?.let {
                // Without a failure, a decline returns to CommandSentState with the same options,
                // so the command can be sent again.
                CalnoRaState.FailedState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    null,
                    failure = it
                )
            }
                ?: CalnoRaState.CommandSentState(state.sessionId, state.requests, state.settings, state.transaction, state.options)
            is CalnoRaState.ReaderStateRemoveCard -> CalnoRaState.RemoveCardResultState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            else -> state
        }

    private fun applyApprovedMessageShown(state: ReaderState, event: ReaderEvent.SetApprovedMessageShownEvent) =
        when {
            // Both completing states require a matching transaction id. A mismatch or any other
            // state is ignored here rather than passed to bindAction, so this event never throws.
            state is CalnoRaState.ReadyState && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            state is TransactionState.Authorized && state.transaction.id == event.transactionId -> CalnoRaState.CompletedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                state.transactionConfig,
                state.readerInfo
            )
            else -> state
        }

    /**
     * Results build up only across consecutive responses to the same command. On the first
     * response, or when the command changes, the event is returned as is. For example, results
     * holding two chunks plus a third response to the same command gives all three chunks in
     * order.
     */
    private fun appendResultsToState(event: TransactionSessionState, previous: MirivoResponse?, current: MirivoResponse): ReaderState = when {
        previous == null || previous.command != current.command -> event
        event is CalnoRaState.AuthorizedState -> CalnoRaState.AuthorizedState(
            event.sessionId,
            event.requests,
            event.settings,
            event.transaction,
            event.card,
            event.results + current.bytes
        )
        // An ErrorState becomes FailedState only on a repeated response to the same command. The
        // first one passes through in the branch above.
        event is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
            event.sessionId,
            event.requests,
            event.settings,
            event.transaction,
            null,
            failure = event.reason
        )
        else -> event
    }

    /**
     * Only the started or response-received state of the same transaction moves on, and it takes
     * the event's transaction rather than the stored one.
     */
    private fun applyFinalAmount(state: ReaderState, event: ReaderEvent.SetFinalAmountEvent): ReaderState =
        when {
            state is CalnoRaState.TransactionStartedState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionAbortedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.ResponseReceivedState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionAbortedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            else -> state.bindAction(event)
        }

    private fun appendPartialResults(step: CalnoRaState.ResultsState, previous: MirivoResponse?, current: MirivoResponse): ReaderState =
        when {
            // Same rule as appendResultsToState. Only a repeat of the previous command appends
            // current.bytes after the existing results.
            previous == null || previous.command != current.command -> step
            else -> CalnoRaState.ResultsState(step.sessionId, step.settings, step.card, step.results + current.bytes, step.context)
        }

    /**
     * Any of the three pre-start states of the same transaction moves to TransactionStartedState,
     * carrying the event's transaction.
     */
    private fun applyGratuity(state: ReaderState, event: ReaderEvent.SetGratuityValueEvent): ReaderState =
        when {
            state is CalnoRaState.InitialState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.DisplayState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            state is CalnoRaState.ConfirmState && state.transaction.id == event.transaction.id -> CalnoRaState.TransactionStartedState(
                state.sessionId,
                state.requests,
                state.settings,
                event.transaction
            )
            else -> state.bindAction(event)
        }

    /**
     * This response is valid only while data is being sent; any other state throws. Unlike
     * applyCommandResponse, a nonzero status here keeps the session in StatusFailedState.
     */
    private fun applyDataResponse(state: ReaderState, response: MirivoResponse): ReaderState =
        when (state) {
            is CalnoRaState.ReaderStateSendData -> if (response.status != 0) CalnoRaState.StatusFailedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction
            ) else {
                // A pending pinRequest takes precedence over card info: it waits for the card with
                // the flag set to false, otherwise the card is treated as present.
                if (state.pinRequest != null) CalnoRaState.AwaitingCardState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    state.pinRequest,
                    false
                ) else CalnoRaState.CardPresentState(
                    state.sessionId,
                    state.requests,
                    state.settings,
                    state.transaction,
                    state.cardInfo,
                    state.context,
                )
            }
            else -> throw UnexpectedResponseForState(state, response)
        }

    /**
     * An ErrorState fails with its stored reason, and the event's descriptors are ignored.
     */
    private fun applyDescriptors(state: ReaderState, event: ReaderEvent.SetHasDescriptorsEvent): ReaderState =
        when (state) {
            is CalnoRaState.ErrorState -> CalnoRaState.FailedState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                null,
                failure = state.reason
            )
            is CalnoRaState.AuthorizedState -> CalnoRaState.DoneNoticeState(
                state.sessionId,
                state.requests,
                state.settings,
                state.transaction,
                event.descriptors
            )
            else -> state.bindAction(event)
        }

    /**
     * The response status is not checked, and states other than ReaderStateBeep stay as they are.
     */
    private fun applyBeepResponse(state: ReaderState, response: MirivoResponse): ReaderState =
        when (state) {
            is CalnoRaState.ReaderStateBeep -> CalnoRaState.BeepedState(state.sessionId, state.requests, state.settings, state.transaction, state.transactionConfig, state.readerInfo)
            else -> state
        }


}
