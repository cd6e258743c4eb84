package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateRequest
import calnora.SequenceGenerator
import results.ResultCommands
import app.scanner.RemoteDevice
import app.cardreader.states.ReadyState
import status.UpdateEvent
import tipping.Gratuity

class CalnoRaV1(
    private val address: RemoteDevice,
    private val readerId: String,
    private val eventsLoop: EventsLoop,
    private val transport: ReaderStateMachine,
    private val log: Log,
    private val state: MutableState<ReaderEvent>,
    private val buffer: SequenceGenerator,
) : CalnoRa {
    /**
     * Events that are not Connected pass through unchanged and are never rejected. Only connected
     * states reach the specific branch or rejectUnsupportedAction, so keep this branch first.
     */
    private fun reduceP1(event: ReaderEvent, action: Action.UpdateReconnectAction) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.StatePending ->
            CalnoRa.CalnoRaState.ReaderStateStart(
                event.readerId,
                event.configuration,
                event.session,
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Only ReaderStatePreparing advances. The prepared state takes settings, update and pin bypass
     * from the action and drops event.configuration. Every other state is returned unchanged
     * rather than rejected.
     */
    private fun reduceQ(event: ReaderEvent, action: Action.FinishConfigurationCommand) = when (event) {
        is CalnoRa.CalnoRaState.ReaderStatePreparing ->
            CalnoRa.CalnoRaState.ReaderStatePrepared(
                event.readerId,
                action.settings,
                action.softwareUpdate,
                action.pinBypass,
            )
        else -> event
    }

    /**
     * UpdateCheckState is rebuilt from its own fields only while its command is Pending; any other
     * command leaves the same instance. From UpdatePendingState this returns to UpdateCheckState
     * and drops the failure that applyT1 stored there.
     */
    private fun reduceQ1(event: ReaderEvent, action: Action.UpdateRestartAction) = when (event) {
        is CalnoRa.CalnoRaState.UpdateCheckState -> {
            val command = event.configuration.command
            if (command is UpdateRequest.Pending) {
                CalnoRa.CalnoRaState.UpdateCheckState(
                    event.readerId,
                    event.configuration,
                    event.session
                )
            } else {
                event
            }
        }
        is CalnoRa.CalnoRaState.UpdatePendingState ->
            CalnoRa.CalnoRaState.UpdateCheckState(
                event.readerId,
                event.configuration,
                event.session
            )
        else -> event
    }

    /**
     * A completed state with a different transaction id is kept as is rather than rejected, unlike
     * applyX and applyZ, which reject an id mismatch.
     */
    private fun resolveTransaction(
        event: ReaderEvent,
        action: Action.GetCardStatusAction
    ) = when (event) {
        is CalnoRa.CalnoRaState.CompletedState -> {
            if (event.transaction.id != action.id) {
                event
            } else {
                CalnoRa.CalnoRaState.ReaderStateCheckCard(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            }
        }
        else -> event
    }

    /**
     * Only WaitingState accepts the run command. Connected states in any other phase are rejected.
     */
    private fun applyR1(event: ReaderEvent, action: Action.UpdateRunCommandAction) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.WaitingState -> {
            CalnoRa.CalnoRaState.ReaderStateEmvWrite(
                event.readerId,
                event.configuration,
                event.session,
                action.command
            )
        }
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * This reducer consumes a sequence number from buffer while building the command, so every
     * accepted InitTransaction advances the shared counter used by sendCommand.
     */
    private fun startTransaction(
        event: ReaderEvent,
        action: Action.InitTransaction
    ) = when (event) {
        is CalnoRa.CalnoRaState.DoneNoticeState ->
            CalnoRa.CalnoRaState.SendingState(
                event.readerId,
                event.configuration,
                event.session,
                event.transaction,
                event.scope,
                action.readerId,
                action.command.buildCommandFromBuilder(buffer.nextSequence()),
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * An update batch can be set only from UpdateCheckState, which moves to WaitingState, where
     * applyR1 and applyV1 expect it.
     */
    private fun applyS1(event: ReaderEvent, action: Action.UpdateSetBatchAction) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState ->
            CalnoRa.CalnoRaState.WaitingState(
                event.readerId,
                event.configuration,
                event.session
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * DoneNoticeState and StatusFailedState both map to the same FailedState and carry the
     * action's payment. Any other state is rejected.
     */
    private fun applyT(event: ReaderEvent, action: Action.InitTransactionFailed) = when (event) {
        is CalnoRa.CalnoRaState.DoneNoticeState ->
            CalnoRa.CalnoRaState.FailedState(
                event.readerId,
                event.configuration,
                event.session,
                event.transaction,
                null,
                action.payment,
            )
        is CalnoRa.CalnoRaState.StatusFailedState ->
            CalnoRa.CalnoRaState.FailedState(
                event.readerId,
                event.configuration,
                event.session,
                event.transaction,
                null,
                action.payment,
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * UpdateEvent states absorb the failure unchanged. Only UpdateCheckState records
     * action.failure, by moving to UpdatePendingState.
     */
    private fun applyT1(event: ReaderEvent, action: Action.UpdateSetFailedAction) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState ->
            CalnoRa.CalnoRaState.UpdatePendingState(
                event.readerId,
                event.configuration,
                event.session,
                action.failure
            )
        is UpdateEvent -> event
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * The current state and the action are both ignored, so any state, including one with a live
     * transaction, becomes ReaderIdleState.
     */
    private fun toIdleState(event: ReaderEvent, action: Action.InvalidTransport) =
        CalnoRa.CalnoRaState.ReaderIdleState

    /**
     * Only a Pending update request is turned into a Batch whose first list starts empty. If the
     * request is already a Batch, the state is kept, so a repeated in-progress action does not
     * reset the batch.
     */
    private fun applyU1(
        event: ReaderEvent,
        action: Action.UpdateSetInProgressAction
    ) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.UpdateCheckState -> {
            val command = event.configuration.command
            when (command) {
                is UpdateRequest.Pending -> CalnoRa.CalnoRaState.UpdateCheckState(
                    event.readerId,
                    event.configuration.copy(
                        command = UpdateRequest.Batch(
                            emptyList(),
                            action.request,
                            action.items,
                        ),
                    ),
                    event.session,
                )
                else -> event
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Removal applies only to AwaitState, CompletedState and ResultState whose transaction id
     * matches. A stale id or any other state leaves the event unchanged and is never rejected.
     */
    private fun cancelTransaction(
        event: ReaderEvent,
        action: Action.RemoveCardAction
    ) = when (event) {
        is CalnoRa.CalnoRaState.AwaitState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        is CalnoRa.CalnoRaState.CompletedState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        is CalnoRa.CalnoRaState.ResultState -> {
            if (event.transaction.id == action.id) {
                CalnoRa.CalnoRaState.CancelledState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    event.transactionConfig,
                    event.extra
                )
            } else {
                event
            }
        }
        else -> event // do nothing
    }

    /**
     * Like applyR1, this needs WaitingState. It stores the action's command in ReaderStateEmvReset
     * instead of ReaderStateEmvWrite.
     */
    private fun applyV1(
        event: ReaderEvent,
        action: Action.UpdateSetRebootingAction
    ) = when (event) {
        !is ReaderEvent.Connected -> event
        is CalnoRa.CalnoRaState.WaitingState ->
            CalnoRa.CalnoRaState.ReaderStateEmvReset(
                event.readerId,
                event.configuration,
                event.session,
                action.command
            )
        else -> rejectUnsupportedAction(event, action)
    }

    /**
     * Every transition is logged, including ones where reduce returns the same state.
     */
    private fun processAction(action: Action) =
        state.update { event ->
            reduce(event, action).also {
                log.write("State: $event -> $it. Action: $action")
            }
        }

    /**
     * The state is never changed here. A request is sent only when the current state matches its
     * type, and otherwise it is logged and discarded, not queued for later.
     */
    private fun handleCommandAction(
        event: ReaderEvent,
        action: Action.Request
    ): ReaderEvent = when (action.request) {
        is ReadyState -> {
            // takeIf yields null when the state is not Idle, which routes to the drop branch.
            val command = action.request.takeIf { event is ReaderEvent.Idle }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }
        is ReaderConfigurator.Configuration.BatchCommand -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.ConfigurationState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }

        is UpdateCommands.UpdateBlock -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.PartialResultsState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }
            event
        }
        is ResultCommands.ResultReceived -> {
            val command = action.request.takeIf { event is CalnoRa.CalnoRaState.ResultsState }
            if (command == null) {
                log.write(
                    "Command: ${action.request::class.java.simpleName} was dropped. Condition is not met."
                )
            } else {
                sendCommand(command)
            }

            event
        }
        else -> event
    }

    /**
     * The action's transaction replaces the stored one without comparing ids. Scope and context
     * are carried over from VerifyState.
     */
    private fun applyW1(event: ReaderEvent, action: Action.UpdateTransaction) = when (event) {
        is CalnoRa.CalnoRaState.VerifyState ->
            CalnoRa.CalnoRaState.CardPresentState(
                event.readerId,
                event.configuration,
                event.session,
                action.transaction,
                event.scope,
                event.context,
            )
        else -> event
    }

    /**
     * Each send draws a fresh sequence number, so the same ReaderCommand sent twice goes out with
     * two different numbers.
     */
    private fun sendCommand(command: ReaderCommand) {
        transport.dispatch(
            ReaderStateMachine.Event.SendCommand(
                command.toCommandBytes(buffer.nextSequence())
            )
        )
    }

    /**
     * A ProcessingState for a different transaction is rejected rather than ignored.
     */
    private fun applyX(event: ReaderEvent, request: Action.RequestAuth) = when (event) {
        is CalnoRa.CalnoRaState.ProcessingState -> {
            if (event.transaction.id != request.id) {
                rejectUnsupportedAction(event, request)
            } else {
                CalnoRa.CalnoRaState.AuthorizingState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    request.authRequest,
                    request.items,
                )
            }
        }
        else -> rejectUnsupportedAction(event, request)
    }

    /**
     * The installment request must match the started transaction's id. A mismatch or any other
     * state is rejected.
     */
    private fun applyX1(
        event: ReaderEvent,
        action: Action.WaitForInstallment,
    ): ReaderEvent = when (event) {
        is CalnoRa.CalnoRaState.TransactionStartedState -> {
            if (event.transaction.id == action.transactionId) {
                CalnoRa.CalnoRaState.InstallmentsState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    action.installments,
                    action.message,
                    null,
                )
            } else {
                rejectUnsupportedAction(event, action)
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }

    private fun ReaderEvent.isIdleState() = when (this) {
        is CalnoRa.CalnoRaState.IdleState -> false
        is CalnoRa.CalnoRaState.ReaderStateFinal -> false
        is CalnoRa.CalnoRaState.ReaderStateError -> false
        is CalnoRa.CalnoRaState.ReaderStateStop -> false
        else -> true
    }

    /**
     * Non-transaction states and a transaction id mismatch leave the state unchanged. Percentages,
     * Offer and AmountOnly go to GratuityRequestState only when the reader firmware is new enough.
     * Every other gratuity type, or an older reader, goes straight to ConfirmState in whatever
     * transaction state it arrives.
     */
    private fun handleY(event: ReaderEvent, action: Action.RequestGratuity): ReaderEvent = when (event) {
        is TransactionState -> {
            if (event.transaction.id != action.transaction.id) {
                event
            } else {
               when (action.gratuityType) {
                   is Gratuity.Percentages,
                   is Gratuity.Offer,
                   is Gratuity.AmountOnly -> {
                       when {
                           // The comparison is inclusive, so a reader whose version equals
                           // requiredVersion qualifies. For example, version 5 with
                           // requiredVersion 5 takes this branch, while version 4 falls through to
                           // ConfirmState.
                           event.readerId.info.version >= action.gratuityType.requiredVersion -> {
                               // Only InitialState and AmountPendingState consume a sequence
                               // number to build the gratuity command. FailedState, Finishing and
                               // Aborted absorb the request silently, and anything else is
                               // rejected.
                               when (event) {
                                   is CalnoRa.CalnoRaState.InitialState ->
                                       CalnoRa.CalnoRaState.GratuityRequestState(
                                           event.readerId,
                                           event.configuration,
                                           event.session,
                                           action.transaction,
                                           action.gratuityType,
                                           action.optionIndex,
                                           action.gratuity,
                                           command = action.command.buildCommandFromBuilder(
                                               buffer.nextSequence(),
                                           ),
                                       )
                                   is CalnoRa.CalnoRaState.AmountPendingState ->
                                       CalnoRa.CalnoRaState.GratuityRequestState(
                                           event.readerId,
                                           event.configuration,
                                           event.session,
                                           action.transaction,
                                           action.gratuityType,
                                           action.optionIndex,
                                           action.gratuity,
                                           command = action.command.buildCommandFromBuilder(
                                               buffer.nextSequence(),
                                           ),
                                       )
                                   is CalnoRa.CalnoRaState.FailedState,
                                   is TransactionState.Finishing,
                                   is TransactionState.Aborted ->
                                       event
                                   else ->
                                       rejectUnsupportedAction(event, action)
                               }
                           }
                           else -> {
                               // This branch does not check the concrete state, so even a
                               // finishing or failed transaction moves to ConfirmState when the
                               // firmware is older.
                               CalnoRa.CalnoRaState.ConfirmState(
                                   event.readerId,
                                   event.configuration,
                                   event.session,
                                   event.transaction,
                                   action.gratuityType,
                                   action.optionIndex,
                                   action.gratuity
                               )
                           }
                       }
                   }
                   else -> {
                       CalnoRa.CalnoRaState.ConfirmState(
                           event.readerId,
                           event.configuration,
                           event.session,
                           event.transaction,
                           action.gratuityType,
                           action.optionIndex,
                           action.gratuity
                       )
                   }
               }
            }
        }
        else -> event
    }

    /**
     * A ValidationState for another transaction is rejected. A match moves to AuthorizedState with
     * its final flag set to false.
     */
    private fun applyZ(event: ReaderEvent, action: Action.RequestValidation) = when (event) {
        is CalnoRa.CalnoRaState.ValidationState -> {
            if (event.transaction.id != action.transactionId) {
                rejectUnsupportedAction(event, action)
            } else {
                CalnoRa.CalnoRaState.AuthorizedState(
                    event.readerId,
                    event.configuration,
                    event.session,
                    event.transaction,
                    action.authorizationData,
                    action.options,
                    false
                )
            }
        }
        else -> rejectUnsupportedAction(event, action)
    }
}
