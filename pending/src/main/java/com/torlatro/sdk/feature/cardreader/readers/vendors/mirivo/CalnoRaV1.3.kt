package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.PaymentState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager.MessageType
import com.torlatro.sdk.feature.cardreader.readers.updateState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardDetectedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailure
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmitAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCompleted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvWrite
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendReceipt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCardDetected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateWaitingOnline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCancelled
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRetry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateStopped
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSearching
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate.MirivoUpdateState
import app.scanner.RemoteDevice

internal class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val log: Log,
    private val state: MutableState
) : CalnoRa {

    /**
     * This changes only a PaymentState whose transaction id equals action.transactionId. Any other
     * state, or a different transaction, is returned as is, so stale results for older
     * transactions have no effect.
     */
    private fun applyTransactionUpdate(state: ReaderEvent, action: Action.TransactionAuthorizerFailed): ReaderEvent =
        when (state) {
            is PaymentState -> when (state.transaction.id) {
                action.transactionId -> when (state) {
                    is CardDetectedState -> when {
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )

                        // isOnline is tested first, so a state that is both online and final
                        // becomes ReaderStateEmitAlt, not FailedState. Any other state becomes
                        // AwaitingCardState: a retryable failure keeps the transaction config, and
                        // a non-retryable one drops it and passes true as the flag.
                        state.isFinal -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )

                        else -> AwaitingCardState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            action.payment,
                            !action.isRetryable,
                            null,
                            if (action.isRetryable) state.transactionConfig else null
                        )
                    }
                    is ReaderStateFailure -> when {
                        // An online failure is routed to ReaderStateEmitAlt. Otherwise the reader
                        // fails outright.
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                    }
                    is ReaderStateRetry -> when {
                        // The rule is the same as for ReaderStateFailure: online goes to
                        // ReaderStateEmitAlt, offline goes to FailedState.
                        state.isOnline -> ReaderStateEmitAlt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                    }
                    is ReaderStateWaitingOnline -> when {
                        // A non-final waiting state goes back to AwaitingCardState with the flag
                        // set to true and no transaction config.
                        state.isFinal -> FailedState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.transactionConfig,
                            action.payment
                        )
                        else -> AwaitingCardState(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            action.payment,
                            true,
                            null
                        )
                    }
                    is ReaderStateCancelled -> FailedState(
                        state.info,
                        state.status,
                        state.settings,
                        state.transaction,
                        state.transactionConfig,
                        action.payment
                    )
                    else -> AwaitingCardState(
                        state.info,
                        state.status,
                        state.settings,
                        state.transaction,
                        action.payment,
                        true,
                        null
                    )
                }
                else -> state
            }
            else -> state
        }

    /**
     * Only status 0 moves the reader on. Any nonzero status leaves the state unchanged, so the
     * prompt shown does not change.
     */
    private fun applyInsertCard(state: ReaderEvent, response: MirivoResponse): ReaderEvent =
        when (response.status) {
            // CardPresentState and an existing VerifyState both end up as VerifyState with the
            // InsertCard message. Card details and context are kept, so repeating this response
            // has no further effect.
            0 -> when (state) {
                is CardPresentState -> VerifyState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    MessageType.InsertCard,
                    state.details,
                    state.context
                )
                is VerifyState -> VerifyState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    MessageType.InsertCard,
                    state.details,
                    state.context
                )
                else -> state
            }
            else -> state
        }

    /**
     * Only a ReaderStateWaitingOnline for the same transaction is reset to CardDetectedState.
     * isFinal is copied across so a final attempt stays final.
     */
    private fun applyTransactionReset(state: ReaderEvent, action: Action.TransactionAuthorizerFastContactLessRequest): ReaderEvent =
        when (state) {
            is ReaderStateWaitingOnline -> when (state.transaction.id) {
                action.transactionId -> CardDetectedState(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    isFinal = state.isFinal
                )
                else -> state
            }
            else -> state
        }

    /**
     * Response bytes are appended only when the response's command equals the pending request's
     * command. Any other response leaves the state unchanged. For example, 10 bytes already held
     * plus a 4-byte response gives 14, and descriptor and total are carried over unchanged.
     */
    private fun applyUpdateMessages(
        state: ReaderStateEmvWrite,
        request: MirivoResponse?,
        response: MirivoResponse
    ): ReaderEvent =
        when (request?.command) {
            // The first status entry must be a MirivoUpdateState while in ReaderStateEmvWrite.
            // Anything else throws AssertionError rather than being ignored.
            response.command -> when (val updateState = state.status.first) {
                is MirivoUpdateState -> MirivoUpdateState(
                    updateState.data + response.bytes,
                    updateState.descriptor,
                    updateState.total
                ).let { newState ->
                    state.status.updateState(updateState = newState)
                }.let { newState ->
                    if (null != state.transaction)
                        // With a transaction attached, the reader returns to InitialState so the
                        // payment can go on. With no transaction, the update ends in
                        // ReaderStateEmvDone.
                        InitialState(state.info, newState, state.settings, state.transaction)
                    else
                        ReaderStateEmvDone(state.info, newState, state.settings)
                }
                else -> throw AssertionError("Not expected update state [$updateState] for current state [$state]")
            }
            else -> state
        }


    private fun applyTransactionResult(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessAbortAction
    ): ReaderEvent =
        when (state) {
            is PendingOnlineState -> when (state.transaction.id) {
                // The state matches when the transaction id equals action.cardData, and only a
                // PendingOnlineState is considered.
                action.cardData -> ReaderStateEmitAlt(
                    state.info,
                    state.status,
                    state.settings,
                    state.transaction,
                    state.transactionConfig,
                    action.id30
                )
                else -> state
            }
            else -> state
        }

    /**
     * The action is posted to eventsLoop instead of being dispatched directly, so it runs as a
     * separate task on that loop and not inside the caller's call.
     */
    private fun postAction(action: Action) {
        eventsLoop.post {
            dispatchAction(action)
        }
    }

    /**
     * The card-detected and online states turn into ReaderStateFailure with the action's approval
     * and false. A reader that is already stopped or failed is returned unchanged, so a repeated
     * action is harmless. Any other state is rejected.
     */
    private fun applyPinEntry(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessApproveOnHold
    ): ReaderEvent =
        when (state) {
            is ReaderStateCardDetected -> ReaderStateFailure(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.approval,
                false
            )
            is OnlineState -> ReaderStateFailure(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.approval,
                false
            )
            is ReaderStateStopped, is ReaderStateFailure -> state
            else -> rejectUnsupportedAction(state, action)
        }

    /**
     * Unlike most reducers here, a transaction id that does not match is rejected, not returned
     * unchanged.
     */
    private fun applyTransactionComplete(state: ReaderEvent, action: Action.CancelGratuity): ReaderEvent =
        when (state) {
            is ReaderStateSearching -> when (state.transaction.id) {
                action.transactionId -> {
                    state.transaction.start().let {
                        // The receipt state takes emvData, options and aid from the searching
                        // state and adds the payment carried by the action.
                        StateSendReceipt(
                            state.info,
                            state.status,
                            state.settings,
                            state.transaction,
                            state.emvData,
                            state.options,
                            state.aid,
                            action.payment
                        )
                    }
                }
                else -> rejectUnsupportedAction(state, action)
            }
            else -> rejectUnsupportedAction(state, action)
        }


    /**
     * This mirrors applyPinEntry but ends in ReaderStateCompleted. Stopped or already completed
     * states are left as they are, and all other states are rejected.
     */
    private fun applyPinVerified(
        state: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessDeclinedOnHold
    ): ReaderEvent =
        when (state) {
            is ReaderStateCardDetected -> ReaderStateCompleted(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.result,
                false
            )
            is OnlineState -> ReaderStateCompleted(
                state.info,
                state.status,
                state.settings,
                state.transaction,
                state.transactionConfig,
                action.result,
                false
            )
            is ReaderStateStopped, is ReaderStateCompleted -> state
            else -> rejectUnsupportedAction(state, action)
        }
}
