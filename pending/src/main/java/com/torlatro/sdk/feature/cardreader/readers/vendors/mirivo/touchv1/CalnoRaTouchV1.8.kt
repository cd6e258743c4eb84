package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import app.cardreader.AccessibilityConfiguration
import cardreader.DefaultAccessibilityConfiguration
import app.cardreader.ReaderEvent
import app.cardreader.ReaderEvent.Ready
import app.cardreader.StateSupplier
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Command.BatchCommand
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.AmountState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.CardPresentState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfigurationStart
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ConfirmState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.IdleState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.InitialState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PartialResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.PendingPinState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateAwaitingAuth
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCardDetected
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateCheckCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateDisplay
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateFinished
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateInProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStatePresence
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateRemoveCard
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateReset
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSelectConfig
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSendData
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateSign
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ReaderStateTransactionConfig
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.ResultsState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState.VerifyState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands.UpdateBlock
import com.torlatro.sdk.feature.cardreader.readers.withPresent
import com.torlatro.sdk.feature.cardreader.readers.withState
import calnora.SequenceGenerator
import results.ResultCommand.ResultReceived
import app.cardreader.states.ReadyState

/**
 * Each apply and update function maps the current state plus one input to the next state. Fields
 * not touched by an input are copied into the new state object instead of being mutated.
 */
internal class CalnoRaTouchV1(
    private val deviceId: String,
    private val idProvider: () -> String?,
    private val onEvent: (Any?) -> List<AccessibilityConfiguration?>,
    private val eventsLoop: EventsLoop,
    private val log: Log,
    private val cipherProvider: SequenceGenerator,
) : CalnoRa,
    StateSupplier {

    /**
     * The message names both the reply and the state, so a log shows which transition was missing.
     */
    @Suppress("TooManyFunctions")
    internal class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
        AssertionError("Command ${response} is not expected in state $current")

    /**
     * Sends each command only when the reader is in the one state that command needs; otherwise
     * the command is logged and dropped. A command of any other type is neither sent nor logged.
     */
    @Suppress("UnsafeCast", "ComplexMethod")
    private fun applyCommand(state: ReaderEvent, request: EventMirivo.Request2): ReaderEvent {
        val command = request.request
        when (command) {
            is ReadyState ->
                if (state !is Ready) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is BatchCommand ->
                if (state !is ConfigurationStart) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is UpdateBlock ->
                if (state !is PartialResultsState) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)

            is ResultReceived ->
                if (state !is ResultsState) log.debug("Command: $command was dropped. Condition is not met.") else sendCommand(command)
        }

        /**
         * The state is never changed here; sending is the only effect, so callers keep the same
         * state object.
         */
        return state
    }

    /**
     * Rebuilds the listed states with the card marked NotPresented and every other field copied
     * over, so the state type does not change. States not listed are returned as they are.
     */
    @Suppress("ComplexMethod")
    private fun resetPresence(state: ReaderEvent, response: MirivoResponse): ReaderEvent {
        return when (state) {
            is ReaderStateTransactionConfig -> ReaderStateTransactionConfig(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.transactionConfig,
                state.options,
            )

            is ReaderStatePresence -> ReaderStatePresence(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
            )

            is ReaderStateCardDetected -> ReaderStateCardDetected(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
            )

            is CardPresentState -> CardPresentState(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.amount,
                state.context,
                state.installments,
                state.emv,
            )

            is ReaderStateRemoveCard -> ReaderStateRemoveCard(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.transactionConfig,
                state.options,
                state.installments,
            )

            is ReaderStateDisplay -> ReaderStateDisplay(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.transactionConfig,
                state.options,
            )

            is PendingPinState -> PendingPinState(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.message,
                state.amount,
                state.context,
            )

            is ReaderStateInProgress -> ReaderStateInProgress(
                state.info,
                state.cardState.withState(CardPresenceState.NotPresented),
                state.callback,
                state.transaction,
                state.mode,
                state.amount,
                state.context,
            )

            else -> state
        }
    }

    /**
     * Only the presence and card-detected states track the present flag; every other state passes
     * through unchanged.
     */
    private fun updatePresence(state: ReaderEvent, present: Boolean): ReaderEvent {
        return when (state) {
            is ReaderStatePresence -> ReaderStatePresence(
                state.info,
                state.cardState.withPresent(present),
                state.callback,
            )

            is ReaderStateCardDetected -> ReaderStateCardDetected(
                state.info,
                state.cardState.withPresent(present),
                state.callback,
            )

            else -> state
        }
    }

    /**
     * Only ReaderStateAwaitingAuth with the same transaction id advances to AmountState, taking
     * the amount and options from the request. A mismatched id or any other state returns whatever
     * rejectUnexpectedAction gives back.
     */
    @Suppress("ComplexMethod")
    private fun applyTransactionUpdate(state: ReaderEvent, request: EventMirivo.RequestAuth): ReaderEvent {
        when (state) {
            is ReaderStateAwaitingAuth -> if (state.transaction.id != request.transactionId) {
                return rejectUnexpectedAction(state, request)
            } else return AmountState(
                state.info,
                state.cardState,
                state.callback,
                state.transaction,
                request.transaction18,
                request.authOptions,
            )

            else -> return rejectUnexpectedAction(state, request)
        }
    }

    /**
     * Applies the accessibility mode chosen for a transaction. On success the transaction is
     * rebuilt with that mode while every other field is kept.
     */
    private fun applyPaymentResult(
        state: ReaderEvent,
        event: EventMirivo.StartSelectingAccessibilityMode,
    ): ReaderEvent {
        // Events that arrive outside a transaction state are ignored without logging.
        if (state !is TransactionState) return state
        return if (state.transaction.id == event.transactionId) {
            // The callback runs for every transaction state with a matching id, including those
            // that end unchanged in the else branches below. An empty result, or one holding a
            // single null, falls back to DefaultAccessibilityConfiguration.
            val config = onEvent.invoke(event.mode)
            // A single configuration (or none) is applied directly; several need a selection step.
            when (val accessibility = if (config.size > 1) null else config.firstOrNull() ?: DefaultAccessibilityConfiguration) {
                // Null here means more than one configuration came back. Initial and confirm
                // states move to a selection step. Sign, pending-PIN and verify states fail,
                // carrying the mode and the full list.
                null -> when (state) {
                    is InitialState -> ReaderStateSelectConfig(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is ConfirmState -> ReaderStateSelectConfig(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is ReaderStateSign -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is PendingPinState -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    is VerifyState -> ReaderStateFailed(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction,
                        event.mode,
                        config,
                    )

                    else -> state
                }

                else -> when (state) {
                    is InitialState -> InitialState(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction.withMode(event.mode, accessibility),
                    )

                    is ConfirmState -> ConfirmState(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction.withMode(event.mode, accessibility),
                        state.detail,
                        state.verifier,
                        state.signature,
                        state.installments,
                    )

                    is ReaderStateSign -> ReaderStateSign(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction.withMode(event.mode, accessibility),
                        state.amount,
                        state.context,
                    )

                    is PendingPinState -> PendingPinState(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction.withMode(event.mode, accessibility),
                        state.message,
                        state.amount,
                        state.context,
                    )

                    is VerifyState -> VerifyState(
                        state.info,
                        state.cardState,
                        state.callback,
                        state.transaction.withMode(event.mode, accessibility),
                        state.verification,
                        state.amount,
                        state.context,
                    )

                    else -> state
                }
            }
        } else {
            // An event for another transaction id leaves the state untouched and does not invoke
            // the callback.
            state
        }
    }

    @Suppress("NestedBlockDepth", "ComplexMethod")
    private fun applyResponse(state: ReaderEvent, response: MirivoResponse): ReaderEvent {
        // Only a successful reply carrying exactly one value is read as a presence report. Any
        // other status or length falls through to IdleState, whatever the current state.
        return if (response.status == 0 && response.size == 1) {
            // Only the value 1 means a card is inserted. Any other value, including 0, counts as
            // not presented.
            val present = if (response.get(0) == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented
            // IdleState absorbs presence replies unchanged. Any state not listed here throws, and
            // since this is an AssertionError, a handler that catches only Exception will not stop
            // it.
            when (state) {
                is ReaderStateCheckCard -> ReaderStateTransactionConfig(
                    state.info,
                    state.cardState.withState(present),
                    state.callback,
                    state.transaction,
                    state.transactionConfig,
                    state.options,
                )

                is ReaderStateSendData -> CardPresentState(
                    state.info,
                    state.cardState.withState(present),
                    state.callback,
                    state.transaction,
                    state.amount,
                    state.context,
                    state.installments,
                    state.emv,
                )

                is ReaderStateReset -> {
                    // The presence from the reply is kept on the finished state, so the final
                    // state still records whether a card was left in the reader.
                    val withState = state.cardState.withState(present)

                    ReaderStateFinished(
                        state.info,
                        withState,
                        state.callback,
                    )
                }

                is IdleState -> state
                else -> throw UnexpectedResponseForState(state, response)
            }
        } else {
            // This drops everything the previous state held (info, callback, transaction), so a
            // failed or malformed reply ends the current flow.
            IdleState()
        }
    }
}
