package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import card.tlv.OfflineReceiptParser
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CommandNotSentEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CommandTimeoutEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.CompleteTransactionEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationBatchEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationBatchResultEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationDoneEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConfigurationStartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.ConnectEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessApproveOnHoldEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessDeclinedOnHoldEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessFailedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFastContactlessRestartEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFcCompletedDetachedFromReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerFinishOfflineAuthEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerParseOfflineOnlineAuthEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionAuthorizerRunCommandEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2.ReaderEvent.TransactionRequireSignatureEvent
import reader.ReaderState
import reader.ReaderState.ClosedState
import reader.ReaderState.Failed
import status.UpdateEvent

/**
 * Reduces events that flow through the reader state machine.
 */
internal class TransactionStateReducer {

    private fun applyPinEntryAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessApproveOnHoldEvent
    ): ReaderState {
        // Both online stages map the same way. The approval object from the event becomes the
        // error of the failure state, and the reader is not killed.
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateFailure(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    error = event.approval,
                    killReader = false
                )
            }

            is OnlineState -> {
                ReaderStateFailure(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    error = event.approval,
                    killReader = false
                )
            }

            is ReaderStateTerminal,
            is ReaderStateFailure -> {
                state
            }

            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyCancelAction(
        state: ReaderState,
        event: CommandNotSentEvent
    ): ReaderState {
        return when (state) {
            is ClosedState -> {
                state
            }

            is UpdateEvent.ReadyEvent -> {
                state
            }

            else -> {
                // Every state except closed or ready collapses to IdleState, dropping any
                // transaction or configuration it held. The event's content is never read.
                IdleState()
            }
        }
    }

    private fun applyOnlineResultAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessDeclinedOnHoldEvent
    ): ReaderState {
        // A decline while online ends the transaction as completed, with the decline as its
        // result, rather than as a failure.
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateCompleted(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    result = event.decline,
                    killReader = false
                )
            }
            is OnlineState -> {
                ReaderStateCompleted(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    result = event.decline,
                    killReader = false
                )
            }
            is ReaderStateTerminal,
            is ReaderStateCompleted -> {
                state
            }
            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyCloseAction(
        state: ReaderState,
        event: CommandTimeoutEvent
    ): ReaderState {
        return when (state) {
            is ClosedState -> {
                state
            }

            is UpdateEvent.ReadyEvent -> {
                state
            }

            else -> {
                // This has the same mapping as applyCancelAction: only closed and ready states
                // survive, and everything else becomes IdleState.
                IdleState()
            }
        }
    }

    private fun applyTransactionCompleted(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessFailedEvent
    ): ReaderState {
        return when (state) {
            is PaymentState -> {
                val transaction = state.transaction

                // This matches any PaymentState, not just one stage, so a failure for the current
                // transaction replaces whatever step it is in. A failure carrying another
                // transaction id is ignored.
                if (transaction.id == event.transactionId) {
                    FailedState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        error = event.failure
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    private fun applyAbortAction(
        state: ReaderState,
        event: CompleteTransactionEvent
    ): ReaderState {
        return when (state) {
            is PendingCardState -> {
                val transaction = state.transaction

                // The card removal state carries no transactionConfig, so it is dropped at this
                // step.
                if (transaction.id == event.transactionId) {
                    CardRemovalState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction
                    )
                } else {
                    state
                }
            }

            is PendingDataState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    CardRemovalState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = state.transaction
                    )
                } else {
                    state
                }
            }

            is SignaturePendingState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {

                    // The pending result is emitted only once isReady() holds, and the transaction
                    // id has already matched.
                    if (state.isReady()) {
                        ReaderStateEmit(
                            readerInfo = state.readerInfo,
                            readerState = state.readerState,
                            configuration = state.configuration,
                            transaction = state.transaction,
                            transactionConfig = state.transactionConfig,
                            data = state.pendingResult
                        )
                    } else {
                        // A matching signature event before the state is ready throws directly,
                        // instead of going through onUnexpectedAction like the other branches.
                        throw UnexpectedActionForState(state, event)
                    }
                } else {
                    state
                }
            }

            is IdleState -> {
                state
            }

            is ReaderStateConnected -> {
                state
            }

            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyCardDataAction(
        state: ReaderState,
        event: TransactionAuthorizerFastContactlessRestartEvent
    ): ReaderState {
        return when (state) {
            is CardDataState -> {
                val stateTransaction = state.transaction
                val eventTransaction = event.transaction

                // Restart events for another transaction leave the state unchanged.
                if (stateTransaction.id == eventTransaction.id) {
                    // The aborted state takes the event's transaction, not the stored one. Only
                    // the ids are known to be equal, so other fields come from the event.
                    TransactionAbortedState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = eventTransaction
                    )
                } else {
                    state
                }
            }

            else -> {
                state
            }
        }
    }

    private fun applyAuthorizeAction(
        state: ReaderState,
        event: ConfigurationBatchEvent
    ): ReaderState {
        // A new batch is accepted while connecting or while a previous batch is being confirmed.
        // Any other state ignores it.
        return when (state) {
            is ConnectingState -> {
                AuthorizeRequestedState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    payloads = event.descriptors,
                    commands = emptyList(),
                    batchId = event.batchId
                )
            }

            is ConfirmingState -> {
                AuthorizeRequestedState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    payloads = event.descriptors,
                    commands = emptyList(),
                    batchId = event.batchId
                )
            }

            else -> {
                state
            }
        }
    }

    private fun applySignatureAction(
        state: ReaderState,
        event: TransactionAuthorizerFcCompletedDetachedFromReaderEvent
    ): ReaderState {
        // Only a transaction detached from the reader can emit the approval. Every other state,
        // and any other transaction id, is left unchanged.
        return when (state) {
            is PaymentState.DetachedFromReader -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateEmit(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.approval
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    private fun applyConfirmAction(
        state: ReaderState,
        event: ConfigurationBatchResultEvent
    ): ReaderState {
        // A batch result is valid only right after a batch was requested. The payloads are not
        // carried into ConfirmingState; only the commands and batchId are.
        return when (state) {
            is AuthorizeRequestedState -> {
                ConfirmingState(
                    readerInfo = state.readerInfo,
                    readerMode = state.readerMode,
                    commands = event.results,
                    batchId = event.batchId
                )
            }
            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyReceiptAction(
        state: ReaderState,
        event: TransactionAuthorizerFinishOfflineAuthEvent
    ): ReaderState {
        // Signature-required and receipt states both move to ReaderStateBeep with the event
        // results. A mismatched transaction id leaves them as they are.
        return when (state) {
            is SignatureRequiredState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateBeep(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results
                    )
                } else {
                    state
                }
            }

            is ReceiptState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    ReaderStateBeep(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results
                    )
                } else {
                    state
                }
            }

            else -> {
                state
            }
        }
    }

    private fun applyErrorAction(
        state: ReaderState,
        event: ConfigurationDoneEvent
    ): ReaderState {
        // The error state keeps only readerInfo, so the transaction and configuration are
        // discarded.
        return when (state) {
            is ReaderStateAwaitingCard -> {
                ReaderStateErrorReported(
                    readerInfo = state.readerInfo,
                    error = event.result
                )
            }

            is ConnectingState -> {
                ReaderStateErrorReported(
                    readerInfo = state.readerInfo,
                    error = event.result
                )
            }

            else -> {
                state
            }
        }
    }

    private fun applyOfflineReceiptAction(
        state: ReaderState,
        event: TransactionAuthorizerParseOfflineOnlineAuthEvent
    ): ReaderState {
        return when (state) {
            is OfflineReceiptPendingState -> {
                val transaction = state.transaction

                if (transaction.id == event.transactionId) {
                    // The cast is unchecked, so a list with other element types is only caught
                    // when results[0] is used as a ByteArray, which throws ClassCastException
                    // there.
                    @Suppress("UNCHECKED_CAST")
                    val results = event.results as List<ByteArray>
                    // Only the first element is parsed into the receipt, and an empty results list
                    // throws IndexOutOfBoundsException here. The full list is still kept as data
                    // below.
                    val offlineReceipt = OfflineReceiptParser.parseOfflineReceipt(results[0])

                    OfflineReceiptState(
                        readerInfo = state.readerInfo,
                        readerState = state.readerState,
                        configuration = state.configuration,
                        transaction = transaction,
                        transactionConfig = state.transactionConfig,
                        data = event.results,
                        receipt = offlineReceipt
                    )
                } else {
                    state
                }
            }
            else -> {
                state
            }
        }
    }

    private fun applyRetryAction(
        state: ReaderState,
        event: ConfigurationFailedEvent
    ): ReaderState {
        // Cancellation is possible from any connection or configuration step, and also while
        // waiting for a card. Only readerInfo and the error details survive.
        return when (state) {
            is ConnectingState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }

            is AuthorizeRequestedState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            is ReaderStateAwaitingCard -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            is ConfirmingState -> {
                ReaderStateCancel(
                    readerInfo = state.readerInfo,
                    error = event.error,
                    message = event.message
                )
            }
            else -> {
                // Other states, including active payments, ignore configuration failures.
                state
            }
        }
    }

    private fun applyResultsAction(
        state: ReaderState,
        event: TransactionAuthorizerRunCommandEvent
    ): ReaderState {
        // Only online states can run a command. Anything else goes to onUnexpectedAction.
        return when (state) {
            is PendingOnlineState -> {
                ReaderStateFinish(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    itemId = state.items,
                    itemResult = state.results,
                    itemOutcome = state.outcomes,
                    command = event.command,
                    details = state.paymentDetails,
                    receipt = state.authorizationResult.also { state.clearPending() },
                    killReader = null
                )
            }
            is OnlineState -> {
                ReaderStateFinish(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    itemId = state.items,
                    itemResult = state.results,
                    itemOutcome = state.outcomes,
                    command = event.command,
                    details = state.paymentDetails,
                    receipt = state.authorizationResult.also { state.clearPending() },
                    killReader = null
                )
            }
            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyProgressAction(
        state: ReaderState,
        event: ConfigurationStartEvent
    ): ReaderState {
        // Configuration can restart only from DoneState. The configuration id is passed in as the
        // device name.
        return when (state) {
            is DoneState -> {
                ReaderStateAuthorize(
                    readerInfo = state.readerInfo,
                    deviceName = event.configurationId,
                    settings = event.settings
                )
            }
            else -> {
                state
            }
        }
    }

    private fun applyCardRemovedAction(
        state: ReaderState,
        event: TransactionRequireSignatureEvent
    ): ReaderState {
        // Only the two refund states accept this event. The event's prompt is stored as the
        // approved flag.
        return when (state) {

            is RefundRequiredState -> {
                ReaderStateRefund(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    data = event.signature,
                    result = event.approval,
                    approved = event.prompt
                )
            }

            is RefundAfterCardState -> {
                ReaderStateRefund(
                    readerInfo = state.readerInfo,
                    readerState = state.readerState,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    data = event.signature,
                    result = event.approval,
                    approved = event.prompt
                )
            }

            else -> {
                onUnexpectedAction(state, event)
            }
        }
    }

    private fun applyConnectAction(
        state: ReaderState,
        event: ConnectEvent
    ): ReaderState {
        // Only failed or closed readers go to ReaderStateError on connect. Any live state ignores
        // a connect event.
        return when (state) {

            is Failed,
            is ClosedState -> {
                ReaderStateError
            }

            else -> {
                state
            }
        }
    }
}
