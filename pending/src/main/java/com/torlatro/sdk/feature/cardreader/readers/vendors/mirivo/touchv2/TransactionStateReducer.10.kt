package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.payment.FiscalLabels
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.parsePinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.TouchV2Event.ShowGratuityErrorMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.TouchV2Event.ShowPaymentCanceledMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.TouchV2Event.ShowRemoveCardMessageEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.TouchV2Event.ShowThankYouMessageEvent

@Suppress("TooManyFunctions")
class TransactionStateReducer {
    /**
     * On success only SelectAppState and AwaitConfigState advance and other states pass through
     * unchanged. Any non-zero status drops the reader to IdleState, whatever the current state.
     */
    private fun applyCommandResult(state: ReaderEvent, response: MirivoResponse): ReaderEvent =
        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is SelectAppState -> EnterPinState(state.info, state.readerState, state.configuration, state.transaction, state.attempts, state.lines, state.context)
                    is AwaitConfigState -> ConfigSetState(state.info, state.readerState, state.configuration, state.transaction, state.attempts, state.transactionConfig)
                    else -> state
                }
            }
            else -> IdleState()
        }

    /**
     * A success reply in a state not listed here throws UnexpectedResponseForState. Every non-zero
     * status resets to IdleState before the state is checked.
     */
    private fun applyPinAttempt(state: ReaderEvent, response: MirivoResponse) =
        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is ProcessingState -> ProcessingReadyState(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.lines)
                    is WaitingState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is SelectAppState -> when (parsePinAttemptInfo(response)) {
                        // The boolean marks whether this is the final PIN try: Retry passes false
                        // and LastAttempt passes true. Any other parse result restarts
                        // SelectAppState with attempts 0.
                        PinAttemptInfo.Retry -> RetryPinState(state.info, state.readerState, state.configuration, state.transaction, false, state.lines, state.context)
                        PinAttemptInfo.LastAttempt -> RetryPinState(state.info, state.readerState, state.configuration, state.transaction, true, state.lines, state.context)
                        else -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    }
                    is CardPresentState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is VerifyState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    is ReaderStateTimeout -> {
                        // The timeout state is released before it is discarded. The
                        // AwaitConfigState built from it gets attempts 0 and null as its last
                        // argument.
                        state.release()
                        AwaitConfigState(state.info, state.readerState, state.configuration, state.transaction, 0, state.transactionConfig, null)
                    }
                    else -> throw UnexpectedResponseForState(state, response)
                }
            }
            else -> IdleState()
        }

    /**
     * The event is applied only if its transactionId matches the current transaction. An event
     * carrying another transaction's id leaves the state as it is.
     */
    private fun applyConfigUpdate(state: ReaderEvent, event: ShowThankYouMessageEvent): ReaderEvent =
        when (state) {
            is WaitingOnlinePinState -> when (state.transaction.id) {
                event.transactionId -> ReaderStateOnlinePin(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.paymentData, event.message)
                else -> state
            }
            else -> state
        }

    private fun applyConfirmation(state: ReaderEvent, response: MirivoResponse): ReaderEvent =
        when (response.status) {
            RESULT_OK -> {
                when (state) {
                    is RetryPinState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, 0, state.lines, state.context)
                    else -> state
                }
            }
            else -> IdleState()
        }

    private fun applyCancelRequest(state: ReaderEvent, event: ShowRemoveCardMessageEvent) =
        when (state) {
            is FiscalLabels -> when (state.transaction.id) {
                // The id being compared is event.message.transactionId, not a field on the event
                // itself.
                event.message.transactionId -> ReaderStateRemoveCard(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.paymentData, event.message)
                else -> state
            }
            else -> state
        }

    private fun applyReply(state: ReaderEvent, response: MirivoResponse) =
        when (response.status == RESULT_OK && response.size == 1) {
            true -> {
                val attempts = response[0]

                when (state) {
                    is SelectAppState -> SelectAppState(state.info, state.readerState, state.configuration, state.transaction, attempts, state.lines, state.context)
                    is AwaitConfigState -> {
                        // The old AwaitConfigState is released before it is rebuilt with the new
                        // attempts count and a null last argument.
                        state.release()
                        AwaitConfigState(state.info, state.readerState, state.configuration, state.transaction, attempts, state.transactionConfig, null)
                    }
                    is ReaderStateLed -> ReaderStateLed(state.info, state.readerState, state.configuration, state.transaction, attempts, state.lines, state.context)
                    is ReaderStateLedOff -> ReaderStateLedOff(state.info, state.readerState, state.configuration, state.transaction, attempts, state.transactionConfig)
                    is ProcessingState -> ProcessingReadyState(state.info, state.readerState, state.configuration, state.transaction, state.transactionConfig, state.lines)
                    else -> throw UnexpectedResponseForState(state, response)
                }
            }
            else -> IdleState()
        }

    private fun applyRejection(state: ReaderEvent, event: ShowPaymentCanceledMessageEvent) =
        when (state) {
            is FailedState -> when (state.transaction.id) {
                event.transactionId -> when {
                    // For a matching failure, a state that needs a signature goes to the signature
                    // screen, and every other one ends as canceled.
                    state.needsSignature() -> ReaderStateSignature(state.info, state.readerState, state.configuration, state.transaction, state.reason, event.message)
                    else -> ReaderStateCanceled(state.info, state.readerState, state.configuration, state.transaction, state.reason)
                }
                else -> state
            }
            else -> state
        }

    private fun applyApproval(state: ReaderEvent, event: ShowGratuityErrorMessageEvent) =
        when (state) {
            is DisplayState -> when (state.transaction.id) {
                // A mismatched id, or a state other than DisplayState, is passed to applyFallback
                // instead of being kept.
                event.transactionId -> ReaderStateEmvApprove(state.info, state.readerState, state.configuration, state.transaction, state.emvTags, state.cvmResult, state.pinTries, event.error, event.message)
                else -> applyFallback(state, event)
            }
            else -> applyFallback(state, event)
        }

    companion object {
        /**
         * Status 0 is the only value treated as success, and every other status counts as failure.
         */
        private const val RESULT_OK = 0
    }
}
