package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.ReaderEvent
import app.cardreader.ReaderEvent.ClosedState
import connection.ConnectionState.ReadyEvent
import app.scanner.RemoteDevice
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentState
import com.torlatro.sdk.feature.cardreader.payment.PaymentState.Finished
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AwaitingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CommandSentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.DoneNoticeState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EmvAuthState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.EmvPendingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ErrorState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.FailedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.OnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingOnlineState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAborted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCancelled
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCompleted
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateConfigured
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateConfiguring
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDetecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmit
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmitAlt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvApprove
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateEmvDecline
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailure
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinish
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateLed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateLedOff
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStatePinRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRefund
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRefundDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRetry
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSign
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateStopped
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateWaitingApproval
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.SelectAppState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StartingState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.StateSendAid
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.TransactionAbortedState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import calnora.SequenceGenerator

/**
 * Each apply function takes the current ReaderEvent and one action and returns the next event
 * without side effects. Returning current unchanged means the action did not apply.
 */
class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val log: Log,
    private val state: MutableState<ReaderEvent>,
    private val buffer: SequenceGenerator
) : CalnoRa {

    /**
     * AssertionError is an Error, not an Exception, so a catch (e: Exception) around a reducer
     * call will not stop it. applyTransactionComplete throws it for a matching
     * ReaderStatePinRequired whose isRequired is false.
     */
    class UnexpectedActionForState(current: ReaderEvent, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    // Each apply function below takes the current reader state and one action and returns the next state.
    private fun applyTransactionResult(current: ReaderEvent, action: Action.CancelTransaction): ReaderEvent {
        /**
         * Cancels only apply to transaction states; any other state passes through unchanged.
         */
        if (current !is TransactionState) return current

        /**
         * A cancel for a different transaction id is ignored, so it cannot fail the transaction
         * that is running now.
         */
        if (current.transaction.id != action.transactionId) return current

        /**
         * Three kinds of branch appear below. Some states fail the transaction with FailedState.
         * Some keep their own type and only replace the card data. SelectApp, Starting and Refund
         * move to a new state and do not use action.cardData. For InitialState, isCancelAll is
         * taken from the action; Stopped, DoneNotice and Cancelled always set it to true.
         */
        return when (current) {
            is InitialState -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = action.isCancelAll
            )

            is ReaderStateEmvDecline -> ReaderStateEmvDecline(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.options,
                current.retryable,
                action.cardData
            )

            is CommandSentState -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                null,
                cardData = action.cardData
            )

            is ConfirmState -> ConfirmedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.amount,
                current.cardData,
                current.pinRequired,
                action.cardData
            )

            is ReaderStateEmvApprove -> ReaderStateEmvApprove(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.amount,
                current.cardData,
                current.pinRequired,
                current.error,
                current.retryable,
                action.cardData
            )

            is ReaderStateStopped -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            is ResultsState -> ErrorState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                action.cardData
            )

            is DoneNoticeState -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            is ReaderStateSign -> ReaderStateSign(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.signatureData,
                current.context,
                current.isCancelled,
                action.cardData
            )

            is ReaderStateSendData -> ReaderStateSendData(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.signatureData,
                current.context,
                current.isCancelled,
                action.cardData
            )

            is CardPresentState -> AwaitingCardState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                action.cardData,
                false
            )

            is VerifyState -> AwaitingCardState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                action.cardData,
                false
            )

            is SelectAppState -> ReaderStateLed(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.apps,
                current.selected,
                current.context
            )

            is StartingState -> ReaderStateLedOff(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.settings,
                current.transactionConfig
            )

            is ReaderStateRefund -> ReaderStateRefundDone(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                current.refundAmount,
                current.cardData
            )

            is ReaderStateCancelled -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                null,
                cardData = action.cardData,
                isCancelAll = true
            )

            else -> current
        }
    }

    /**
     * Only payment states for the same transaction react. Each of them ends in ReaderStateEmitAlt
     * when isRequired is true, otherwise in FailedState with the action's card data. Non-payment
     * states are returned as they are.
     */
    private fun applyTransactionAuthorized(
        current: ReaderEvent,
        action: Action.TransactionAuthorizerFastContactlessFailedAction
    ) = when (current) {
        is PaymentState -> when {
            // A mismatched id leaves the state unchanged even when the state would otherwise fail.
            current.transaction.id != action.transactionId -> current

            // The EmvAuth, ReaderStateFailure and EmvPending branches are identical. They are
            // spelled out separately because isRequired is only reachable after the smart cast to
            // each type.
            current is EmvAuthState -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            current is ReaderStateFailure -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            current is EmvPendingState -> when {
                current.isRequired -> ReaderStateEmitAlt(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    cardData = action.cardData
                )

                else -> FailedState(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    action.cardData
                )
            }

            else -> FailedState(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                action.cardData
            )
        }

        else -> current
    }

    /**
     * The action's value is never read; only the current state decides the result. Any state not
     * listed, including states of a running transaction, falls to IdleState. A new state type
     * added later therefore resets to idle here unless it gets its own branch. Keep this in step
     * with applyPendingDone, which has the same branches.
     */
    private fun applyPendingCancel(current: ReaderEvent, action: Action.CommandNotSent) = when (current) {
        is ReaderStateFinish -> when (val details = current.cardDetails) {
            // ReaderStateAborted needs non-null card details, which the smart-cast details
            // provides. A finish with no card details has nothing to abort and goes straight to
            // idle.
            null -> IdleState()
            else -> ReaderStateAborted(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                details
            )
        }

        is StateSendAid -> when {
            // Only a retryable send keeps its transaction and card data, via ReaderStateRetry. A
            // non-retryable one drops both.
            current.retryable -> ReaderStateRetry(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                current.cardData
            )

            else -> IdleState()
        }

        is ClosedState -> current

        is ReadyEvent -> current

        else -> IdleState()
    }

    /**
     * Only an EmvAuthState whose transaction id equals action.transaction.id reacts. Every other
     * state, and every other transaction, is left unchanged.
     */
    private fun applyTransactionCancel(current: ReaderEvent, action: Action.TransactionAuthorizerFastContactlessRestartAction) =
        when (current) {
            is EmvAuthState -> when (current.transaction.id) {
                // When isRequired is false, TransactionAbortedState is built from
                // action.transaction rather than current.transaction. The two have the same id
                // here, but their other fields come from the action.
                action.transaction.id -> when {
                    current.isRequired -> ReaderStateEmitAlt(
                        current.readerId,
                        current.callback,
                        current.listener,
                        current.transaction,
                        current.transactionConfig,
                        cardData = action.cardData
                    )

                    else -> TransactionAbortedState(
                        current.readerId,
                        current.callback,
                        current.listener,
                        action.transaction
                    )
                }

                else -> current
            }

            else -> current
        }

    /**
     * Same branches as applyPendingCancel, and the timeout action's value is not read either. A
     * change to one of the two should be made in both, or a timeout and a command that was not
     * sent will leave the reader in different states.
     */
    private fun applyPendingDone(current: ReaderEvent, action: Action.CommandTimeout) = when (current) {
        is ReaderStateFinish -> when (val details = current.cardDetails) {
            null -> IdleState()
            else -> ReaderStateAborted(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                details
            )
        }

        is StateSendAid -> when {
            current.retryable -> ReaderStateRetry(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                current.cardData
            )

            else -> IdleState()
        }

        is ClosedState -> current

        is ReadyEvent -> current

        else -> IdleState()
    }

    /**
     * Only a Finished state for the same transaction id becomes ReaderStateEmit, carrying the
     * action's payment. Everything else is unchanged.
     */
    private fun applyTransactionVoid(
        current: ReaderEvent,
        action: Action.TransactionAuthorizerFcCompletedDetachedFromReaderAction
    ) = when (current) {
        is Finished -> when (current.transaction.id) {
            action.transactionId -> ReaderStateEmit(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction,
                current.transactionConfig,
                action.payment
            )

            else -> current
        }

        else -> current
    }

    /**
     * A completion reaches only the three states below, and only when the transaction id matches.
     * Every other state is returned unchanged.
     */
    private fun applyTransactionComplete(current: ReaderEvent, action: Action.CompleteTransactionAction) = when (current) {
        is ReaderStateDetecting -> when (current.transaction.id) {
            action.transactionId -> ReaderStateSent(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction
            )

            else -> current
        }

        is ReaderStateWaitingApproval -> when (current.transaction.id) {
            action.transactionId -> ReaderStateSent(
                current.readerId,
                current.callback,
                current.listener,
                current.transaction
            )

            else -> current
        }

        is ReaderStatePinRequired -> when (current.transaction.id) {
            action.transactionId -> when {
                // A matching PIN-required state may only complete when isRequired is true.
                // Otherwise the action is treated as a protocol error and throws instead of being
                // ignored. A non-matching transaction id is ignored.
                current.isRequired -> ReaderStateEmit(
                    current.readerId,
                    current.callback,
                    current.listener,
                    current.transaction,
                    current.transactionConfig,
                    current.cardData
                )

                else -> throw UnexpectedActionForState(current, action)
            }

            else -> current
        }

        else -> current
    }

    /**
     * No transaction id check here: any command action moves a pending or online state to
     * ReaderStateFinish carrying action.command. All existing fields are copied unchanged.
     */
    private fun applyTransactionFinished(current: ReaderEvent, action: Action.TransactionAuthorizerRunCommand) = when (current) {
        is PendingOnlineState -> ReaderStateFinish(
            current.readerId,
            current.callback,
            current.listener,
            current.transaction,
            current.transactionConfig,
            current.descriptors,
            current.results,
            current.retryable,
            action.command,
            current.cardDetails,
            current.pinBypass
        )

        is OnlineState -> ReaderStateFinish(
            current.readerId,
            current.callback,
            current.listener,
            current.transaction,
            current.transactionConfig,
            current.descriptors,
            current.results,
            current.retryable,
            action.command,
            current.cardDetails,
            current.pinBypass
        )

        else -> rejectUnsupportedAction(current, action)
    }

    /**
     * Both configuring states complete the same way. results is kept from the current state, while
     * descriptors and readerId are taken from the action. The fourth argument always starts as an
     * empty list. Any other state ignores the batch.
     */
    private fun applyResultsCleared(current: ReaderEvent, action: Action.ConfigurationBatch) = when (current) {
        is ReaderStateConfigured -> ReaderStateCompleted(
            current.readerId,
            current.results,
            action.descriptors,
            emptyList(),
            action.readerId
        )

        is ReaderStateConfiguring -> ReaderStateCompleted(
            current.readerId,
            current.results,
            action.descriptors,
            emptyList(),
            action.readerId
        )

        else -> current
    }
}
