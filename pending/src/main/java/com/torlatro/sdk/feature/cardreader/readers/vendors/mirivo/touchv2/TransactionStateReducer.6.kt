package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderCommand
import cardreader.ReaderState
import commands.ReadyCommand
import cardreader.session.PaymentEvent
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateBatchCommands
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import status.UpdateEvent

/**
 * Reduces a reader state and an event to the next state. Most handlers change only one or two
 * source states, and every other state is either returned as is or handed to reduceDefault.
 */
internal class TransactionStateReducer(
    private val reader: CalnoRaTouchV2, private val log: Log
) {
    private fun reduceStateCompleted(
        state: ReaderState, event: ReaderEvent.UpdateSetBatchEvent
    ): ReaderState {
        // Non-active states skip both the transition and reduceDefault.
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StatePending -> ReaderStateAwaiting(
                state.session, state.requests, state.readerInfo
            )

            else -> reduceDefault(state, event)
        }
    }

    private fun reduceAwaitingCard(
        state: ReaderState, event: ReaderEvent.UpdateReconnectEvent
    ): ReaderState {
        // Non-active states are returned untouched, before reduceDefault is reached.
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StateWaitingForCard -> ReaderStateStart(
                state.session, state.requests, state.readerInfo
            )

            else -> reduceDefault(state, event)
        }
    }

    private fun reduceUpdateConfig(
        state: ReaderState, event: ReaderEvent.UpdateRestartEvent
    ): ReaderState {
        return when (state) {
            is StateWaitingForCard -> {
                // A new instance is built only when the pending command is a BatchUpdate. For any
                // other command, this same instance is returned.
                if (state.requests.command is UpdateBatchCommands.BatchUpdate) {
                    StateWaitingForCard(
                        state.session, state.requests, state.readerInfo
                    )
                } else state
            }

            is ReaderStateResult -> {
                // A restart sends a finished result back to waiting for a card, keeping the same
                // session, requests and readerInfo.
                StateWaitingForCard(
                    state.session, state.requests, state.readerInfo
                )
            }

            else -> state
        }
    }

    private fun reduceTransactionResult(
        state: ReaderState, event: ReaderEvent.RequestAuthEvent
    ): ReaderState {

        return when (state) {
            is ProcessingState -> {
                // The auth request must belong to the current transaction. A mismatched id is not
                // applied and goes to reduceDefault instead.
                if (state.transaction.id == event.authRequest) {
                    AuthorizingState(
                        state.session, state.requests, state.readerInfo, state.transaction, event.transactionId, event.options
                    )
                } else {
                    reduceDefault(state, event)
                }
            }

            is AuthState -> {
                // This uses the same id check as the ProcessingState branch.
                if (state.transaction.id == event.authRequest) {
                    AuthorizingState(
                        state.session, state.requests, state.readerInfo, state.transaction, event.transactionId, event.options
                    )
                } else {
                    reduceDefault(state, event)
                }
            }

            else -> reduceDefault(state, event)
        }

    }

    private fun reduceWithAmount(
        state: ReaderState, event: ReaderEvent.UpdateRunCommandEvent
    ): ReaderState {
        // The command from the event is applied only when the reader is in ReaderStateStart.
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is ReaderStateStart -> ReaderStateEmvWrite(
                state.session, state.requests, state.readerInfo, event.command
            )

            else -> reduceDefault(state, event)
        }
    }

    private fun reduceWithCommandResult(
        state: ReaderState, event: ReaderEvent.UpdateSetFailedEvent
    ): ReaderState {
        // The failure is recorded only when the reader is in StateWaitingForCard. Other active
        // states fall through to the branches below.
        if (state !is ReaderState.ActiveState) return state

        return when (state) {
            is StateWaitingForCard -> ReaderStateResult(
                state.session, state.requests, state.readerInfo, event.failure
            )

            is UpdateEvent -> state
            else -> reduceDefault(state, event)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreEvent(
        state: ReaderState, event: ReaderEvent.InvalidTransportEvent
    ): ReaderState {
        // This returns UnchangedState for any input, without looking at state.
        return UnchangedState
    }

    private fun updateMatchingTransaction(
        state: ReaderState, event: ReaderEvent.RemoveCardEvent
    ): ReaderState {
        // Only a state whose transaction id equals event.transactionId moves to
        // ReadyTransactionState. A mismatched id leaves the state as is. Kotlin takes the first
        // matching branch, so this order decides which branch handles a state that is more than
        // one of these types.
        return when (state) {
            is TransactionStartState ->
                if (state.transaction.id == event.transactionId) ReadyTransactionState(
                    state.session,
                    state.requests,
                    state.readerInfo,
                    state.transaction,
                    state.transactionConfig,
                    state.options
                )
                else state

            is CompletedState ->
                if (state.transaction.id == event.transactionId) ReadyTransactionState(
                    state.session,
                    state.requests,
                    state.readerInfo,
                    state.transaction,
                    state.transactionConfig,
                    state.options
                )
                else state

            is TransactionState -> if (state.transaction.id == event.transactionId) ReadyTransactionState(
                state.session,
                state.requests,
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )
            else state

            else -> state
        }
    }

    /**
     * This copies the state with the given card presence and keeps every other field. States not
     * listed here are returned without a presence update.
     */
    private fun updateCardPresence(
        state: ReaderState, cardPresence: CardPresenceState
    ): ReaderState {
        return when (state) {
            is WaitingState -> WaitingState(
                state.session, state.requests.withCardPresence(cardPresence), state.readerInfo
            )

            is PromptState -> PromptState(
                state.session, state.requests.withCardPresence(cardPresence), state.readerInfo
            )

            is ReaderStateSendData -> ReaderStateSendData(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context,
                state.pendingCommand,
                state.pendingOptions
            )

            is CardPresentState -> CardPresentState(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context
            )

            is VerifyState -> VerifyState(
                state.session,
                state.requests.withCardPresence(cardPresence),
                state.readerInfo,
                state.transaction,
                state.message,
                state.cardData,
                state.context
            )

            else -> state
        }
    }

    // Marks the card as no longer presented in every state that tracks it.
    @Suppress("UNUSED_PARAMETER")
    private fun reduceCardRemoved(
        state: ReaderState, event: MirivoResponse
    ): ReaderState {
        // The order matters in the same way here: TransactionPendingState is checked before
        // TransactionState, so a state that is both keeps its pendingCommand.
        return when (state) {
            is TransactionStartState -> TransactionStartState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )

            is WaitingState -> WaitingState(
                state.session, state.requests.withCardPresence(CardPresenceState.NotPresented), state.readerInfo
            )

            is PromptState -> PromptState(
                state.session, state.requests.withCardPresence(CardPresenceState.NotPresented), state.readerInfo
            )

            is ReaderStateSendData -> ReaderStateSendData(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.cardData,
                state.context,
                state.pendingCommand,
                state.pendingOptions
            )

            is TransactionPendingState -> TransactionPendingState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options,
                state.pendingCommand
            )

            is TransactionState -> TransactionState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.options
            )

            is VerifyState -> VerifyState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.message,
                state.cardData,
                state.context
            )

            is ReadingCardState -> ReadingCardState(
                state.session,
                state.requests.withCardPresence(CardPresenceState.NotPresented),
                state.readerInfo,
                state.transaction,
                state.result,
                state.cardData,
                state.context
            )

            is AwaitingRemovalState -> CardRemovedState(
                state.session,
                state.requests,
                state.readerInfo,
                state.transaction,
                state.transactionConfig,
                state.result
            )

            else -> state
        }
    }

    /**
     * Each request type is sent only while the reader is in its matching state. Otherwise it is
     * logged and dropped, and it is not queued for later. The state is returned unchanged either
     * way, so sending a command never moves the state here.
     */
    private fun dispatchIfConditionMet(
        state: ReaderState, event: ReaderEvent.RequestEvent
    ): ReaderState {
        val request = event.request
        return when (request) {
            is ReadyCommand -> {
                when (state) {
                    is ReaderState.ConnectedState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is ReaderConfigurator.Commands.BatchCommand -> {
                when (state) {
                    is ConfigurationState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is UpdateCommands.UpdateBlock -> {
                when (state) {
                    is PartialResultsState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            is PaymentEvent.ResultReceived -> {
                when (state) {
                    is ResultsState -> sendCommand(request)
                    else -> log.warn("Command: $request was dropped. Condition is not met.")
                }
                state
            }

            else -> state
        }
    }

    /**
     * Only these four states count as inactive. Any other state, including ones added later,
     * counts as active.
     */
    private fun isActiveState(state: ReaderState): Boolean {
        return when (state) {
            is IdleState, is ReaderStateDisconnected, is ReaderStateError, is ReaderStateStop -> false
            else -> true
        }
    }

    /**
     * This reads reader.buffer on every access instead of caching it, so it always reflects the
     * reader's current buffer.
     */
    private val settings
        get() = reader.buffer

    /**
     * Each call consumes one sequence number from the buffer before the command bytes are built.
     */
    private fun sendCommand(command: ReaderCommand) {
        reader.sendToTransport(
            ReaderAction.ConnectionCommand.Send(
                command.toCommandBytes(settings.nextSequence())
            )
        )
    }
}
