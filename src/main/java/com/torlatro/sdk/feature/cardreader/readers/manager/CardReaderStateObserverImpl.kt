/*
 * Keeps one card reader's state as an immutable CardReaderState inside a MutableState and rebuilds
 * it from reader events, observer actions and transaction-manager events. Incoming events become
 * ReaderObserverAction values. Each one goes through dispatch into reduce, which picks a reducer
 * that returns a new Connected, Sleeping or Disconnected value. Many reducers also send a prompt
 * or state object to the reader through reader.handle. After a transition, mutate either ends both
 * subscriptions, for a pending Disconnected, or schedules a delayed Disconnect action on
 * eventsLoop, for a non-pending one, and then tells the updater. Subscriptions start in the init
 * block at the end, once every field has been initialized.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderConnectionEvent
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.StringResources
import app.cardreader.states.ConnectingState
import app.cardreader.states.ErrorPromptState
import app.cardreader.states.FinishedState
import app.cardreader.states.ProcessingState
import app.cardreader.states.PromptState
import app.cardreader.states.ReadyState
import app.cardreader.states.ShowPromptState
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager.TransactionEvent.TransactionFinished
import com.torlatro.sdk.feature.cardreader.readers.ActionResult
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.DeviceState
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationChanged
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationFailure
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.manager.ReaderObserver.ReaderObserverAction
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import device2.Environment
import events.EventObserver
import java.util.concurrent.TimeUnit
import status.UpdateEvent
import status.UpdateState

/**
 * id is not kept as a property; it only seeds the initial state and reconnectTaskId.
 */
internal class CardReaderStateObserverImpl(
    id: String,
    private val readerInfo: CardReaderInfo,
    override val reader: ReaderStateSource,
    private val storage: ReaderStorage,
    private val translations: Translations,
    private val updater: ReaderStateListener,
    private val eventsLoop: EventsLoop,
    private val transactionsManager: TransactionsManager,
) : ReaderObserver, EventObserver<Any> {

    /**
     * The first state is Disconnected with isActive false, isPending false and the default
     * pin-bypass policy as its event. mutate is handed to MutableState.create and receives the
     * previous and next states.
     */
    override val state: MutableState<CardReaderState> = MutableState.create(
        CardReaderState.Disconnected(id, readerInfo, false, false, ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE),
        ::mutate
    )

    /**
     * The state is tested before the action kind, so the pending check below outranks every
     * action. Action kinds not listed throw NoWhenBranchMatchedException.
     */
    fun reduce(
        current: CardReaderState,
        action: ReaderObserverAction
    ) = when {
        // A pending Disconnected absorbs every action, including Disconnect and PaymentUpdate, so
        // once reached the state no longer changes here.
        current is CardReaderState.Disconnected && current.isPending -> current
        // reader state change
        action is ReaderObserverAction.ReaderUpdate -> reduceStateChange(current, action)
        action is ReaderObserverAction.Connect2 -> reduceStartReconnect(current, action)
        // This is the action that the delayed task scheduled in mutate posts.
        action is ReaderObserverAction.Disconnect -> reduceFinished(current, action)
        // transactions update
        action is ReaderObserverAction.PaymentUpdate -> reduceTransactionUpdate(current, action)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The prompt is optional only for an active MirivoV3 reader. Every other combination requires
     * it.
     */
    private fun isPromptRequired(current: CardReaderState) =
        !current.isActive || current.readerInfo.model != ReaderModel.MirivoV3

    override fun dispatch(
        action: ReaderObserverAction
    ) {
        // Reduction runs inside state.update, so each action is reduced against the state current
        // at that moment.
        state.update { reduce(it, action) }
    }

    internal fun mutate(previous: CardReaderState, next: CardReaderState) {
        if (next is CardReaderState.Disconnected) {
            // Pending Disconnected ends both subscriptions made in init, so no further reader or
            // transaction events reach dispatch.
            if (next.isPending) {
                reader.state.unsubscribe(this)
                transactionsManager.state.unsubscribe(transactionsObserver)
            } else {
                // Cancelling first means at most one delayed Disconnect per reconnectTaskId is
                // outstanding; a second non-pending disconnect replaces the earlier task rather
                // than adding one.
                eventsLoop.cancel(reconnectTaskId)
                eventsLoop.schedule(reconnectTaskId, 1, TimeUnit.SECONDS) {
                    dispatch(ReaderObserverAction.Disconnect)
                }
            }
        }
        // The updater is told of every transition, whether or not the next state is Disconnected,
        // after the subscription or scheduling work above.
        updater.onReaderTransition(previous, next)
    }

    fun onReaderState(event: ReaderEvent): Unit = dispatch(ReaderObserverAction.ReaderUpdate(event))
    /**
     * Values that are not ReaderEvent fail this cast with ClassCastException.
     */
    override fun onNext(value: Any): Unit = onReaderState(value as ReaderEvent)

    /**
     * Failed and ClosedState both give a non-pending Disconnected, so mutate schedules the delayed
     * Disconnect. Failed always records the default pin-bypass policy, while ClosedState records
     * the event's own reason. Event types not listed leave the state unchanged.
     */
    private fun reduceStateChange(
        current: CardReaderState,
        action: ReaderObserverAction.ReaderUpdate
    ): CardReaderState = when (val event = action.event) {
        is ReaderEvent.Failed ->
            withUpdateStatus(current, ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE)
        is ReaderEvent.ClosedState ->
            withUpdateStatus(current, event.reason)

        is ReaderEvent.Paused ->
            reduceDisabled(current)
        is ReaderEvent.Stopped ->
            reduceStopped(current)

        is ReaderEvent.ReaderDetected ->
            reduceConfigurationChanged(current, event)
        is ReaderEvent.Configuration ->
            reduceConfigurationState(current, event)
        is ReaderEvent.Ready ->
            reduceReadyState(current, event)

        is ReaderEvent.Busy ->
            reducePaymentStarted(current, event)
        is ReaderEvent.Updated ->
            reduceCardRemoved(current, event)

        is UpdateEvent.IdleEvent ->
            reduceAmountUpdate(current, event)
        is UpdateEvent.FailedEvent ->
            reduceInterrupted(current, event)
        is UpdateEvent.ReadyEvent ->
            reduceCancelled(current, event)

        is TransactionState.CardPayload ->
            reduceActionResult(current, event)

        is ReaderEvent.InvalidReader ->
            reduceStartup(current, event)

        else -> current
    }

    /**
     * Prompt choice is ordered: a DownloadingState first update state wins over a presented card.
     * Only the final case lets isPromptRequired decide whether the prompt is mandatory.
     */
    private fun reduceReadyState(current: CardReaderState, event: ReaderEvent.Ready) = when {
        event.state.first is UpdateState.DownloadingState -> reader.handle(
            PromptState(
                translations.translate(
                    Translations.LocaleSource.Account,
                    StringResources.Hello
                ),
                ReaderPrompt.Hello
            )
        )
        event.state.presence.isCardPresented() -> reader.handle(
            ErrorPromptState(
                translations.translate(
                    Translations.LocaleSource.Account,
                    StringResources.WaitingForAmount
                ),
                ReaderPrompt.WaitingForAmount
            )
        )
        else -> reader.handle(
            ShowPromptState(
                isPromptRequired(current),
                translations.translate(
                    Translations.LocaleSource.Account,
                    StringResources.Hello
                ),
                ReaderPrompt.Hello
            )
        )
    }.let {
        // Only a Connected state can be rebuilt here; any other state throws AssertionError. The
        // prompt is sent before that check.
        if (current is CardReaderState.Connected) {
            CardReaderState.Connected(
                current.id,
                event.info,
                current.isActive,
                current.battery,
                // A reader ready again up to date after its update has ended its update's progress.
                if (current.deviceState is DeviceState.Measuring && event.state.first === UpdateState.UpToDateState.INSTANCE) DeviceState.Idle else current.deviceState,
                current.transaction,
                current.finished,
                ActionResult.Idle,
                reader
            )
        } else throw AssertionError("Should never happen")
    }

    // switch to active state
    private fun reduceConfigurationState(
        current: CardReaderState,
        event: ReaderEvent.Configuration
    ): CardReaderState {
        // Only a ConfigurationFailure carries an error. For example, a failure whose error name is
        // "X" yields ActionResult.Failure("X"), and any other configuration event yields
        // ActionResult.None.
        val err = (event as? ConfigurationFailure)?.error
        val result = err?.let { ActionResult.Failure(err.name) } ?: ActionResult.None
        // Coming from Connected keeps battery, device state and transaction. From any other state,
        // the reader starts with unknown battery, an unavailable device and no transaction.
        // finished is reset to false in both cases.
        return if (current is CardReaderState.Connected) {
            CardReaderState.Connected(
                current.id,
                event.info,
                current.isActive,
                current.battery,
                current.deviceState,
                current.transaction,
                false,
                result,
                reader
            )
        } else CardReaderState.Connected(
            current.id,
            event.info,
            current.isActive,
            BatteryState.Unknown,
            DeviceState.Unavailable,
            null,
            false,
            result,
            reader
        )
    }

    // switch to inactive state
    private fun withUpdateStatus(current: CardReaderState, event: ReaderConnectionEvent) =
        CardReaderState.Disconnected(
            current.id,
            current.readerInfo,
            current.isActive,
            false,
            event
        )

    /**
     * Closed payloads also tell the reader FinishedState before the state is rebuilt.
     */
    private fun reduceActionResult(
        current: CardReaderState,
        event: TransactionState.CardPayload
    ): CardReaderState {
        if (event is TransactionState.Closed) {
            reader.handle(FinishedState.INSTANCE)
        }
        // Reader info comes from event.primary and battery from event.secondary.next, and finished
        // becomes true. A state other than Connected throws AssertionError after any FinishedState
        // was already sent.
        return if (current is CardReaderState.Connected) {
            CardReaderState.Connected(
                current.id,
                event.primary,
                current.isActive,
                event.secondary.next,
                current.deviceState,
                current.transaction,
                true,
                ActionResult.Idle,
                reader
            )
        } else throw AssertionError("Should never happen")
    }

    private fun reduceStartup(current: CardReaderState, event: ReaderEvent.InvalidReader) =
        // event is ignored
        reader.handle(ProcessingState.INSTANCE).let {
            // isPending true means reduce will ignore every later action and mutate drops both
            // subscriptions.
            CardReaderState.Disconnected(
                current.id,
                current.readerInfo,
                current.isActive,
                true,
                ReaderConnectionEvent.CommandCancel.INSTANCE
            )
        }

    private fun reduceConfigurationChanged(
        current: CardReaderState,
        event: ReaderEvent.ReaderDetected
    ): CardReaderState {
        // Storage is updated for every detection, whatever the current state.
        storage.update(current.id, event.info)
        return when {
            // Only a Connected state holding a Failure result is rebuilt, with new info, no
            // transaction and finished false, keeping the failure. Every other state is returned
            // unchanged and does not take the new info.
            current is CardReaderState.Connected && current.actionResult is ActionResult.Failure ->
                CardReaderState.Connected(
                    current.id,
                    event.info,
                    current.isActive,
                    current.battery,
                    current.deviceState,
                    null,
                    false,
                    current.actionResult,
                    reader
                )
            else -> current
        }
    }

    private fun reducePaymentStarted(
        current: CardReaderState,
        event: ReaderEvent.Busy
    ): CardReaderState {
        // The WaitingForAmount prompt is sent only when a card is presented.
        if (event.state.presence.isCardPresented()) {
            reader.handle(
                ErrorPromptState(
                    translations.translate(
                        Translations.LocaleSource.Account,
                        StringResources.WaitingForAmount
                    ),
                    ReaderPrompt.WaitingForAmount
                )
            )
        }
        // The result is always Connected, even from Sleeping or Disconnected, with an idle device,
        // battery from event.state.next and any transaction cleared.
        return CardReaderState.Connected(
            current.id,
            event.info,
            current.isActive,
            event.state.next,
            DeviceState.Idle,
            null,
            false,
            ActionResult.Idle,
            reader
        )
    }

    /**
     * Only id, reader info and isActive carry over; battery, device state and transaction are
     * dropped.
     */
    private fun reduceDisabled(current: CardReaderState) =
        CardReaderState.Sleeping(
            current.id,
            current.readerInfo,
            current.isActive
        )

    /**
     * apply returns the same state instance, so only the ReadyState sent to the reader changes
     * anything.
     */
    private fun reduceStopped(current: CardReaderState) = current.apply {
        reader.handle(ReadyState.INSTANCE)
    }

    /**
     * The device state records the event's error with the current clock time. The transaction
     * survives only if the current state was Connected.
     */
    private fun reduceInterrupted(current: CardReaderState, event: UpdateEvent.FailedEvent) =
        CardReaderState.Connected(
            current.id,
            event.info,
            current.isActive,
            event.state.next,
            DeviceState.Operating(event.error, Environment.clock.now()),
            (current as? CardReaderState.Connected)?.transaction,
            false,
            ActionResult.Idle,
            reader
        )

    /**
     * The device state records the current clock time. The transaction survives only if the
     * current state was Connected.
     */
    private fun reduceCancelled(current: CardReaderState, event: UpdateEvent.ReadyEvent) =
        CardReaderState.Connected(
            current.id,
            event.info,
            current.isActive,
            event.state.next,
            DeviceState.Waiting(Environment.clock.now()),
            (current as? CardReaderState.Connected)?.transaction,
            false,
            ActionResult.Idle,
            reader
        )

    /**
     * IdleEvent must carry a DownloadingState; anything else throws AssertionError. Its progress
     * becomes DeviceState.Measuring.
     */
    private fun reduceAmountUpdate(current: CardReaderState, event: UpdateEvent.IdleEvent) =
        CardReaderState.Connected(
            current.id,
            event.info,
            current.isActive,
            event.state.next,
            (event.state.first as? UpdateState.DownloadingState)?.let {
                DeviceState.Measuring(
                    it.progress,
                    Environment.clock.now()
                )
            } ?: throw AssertionError(),
            (current as? CardReaderState.Connected)?.transaction,
            false,
            ActionResult.Idle,
            reader
        )

    private fun reduceCardRemoved(current: CardReaderState, event: ReaderEvent.Updated) =
        when {
            // Both branches produce the same Connected state; they differ only in whether a prompt
            // is sent.
            event.state.presence.isCardPresented() ->
                CardReaderState.Connected(
                    current.id,
                    event.info,
                    current.isActive,
                    event.state.next,
                    DeviceState.Idle,
                    null,
                    false,
                    ActionResult.Idle,
                    reader
                )
            else -> {
                // The Hello prompt is sent only when no card is presented; isPromptRequired
                // decides whether it is mandatory.
                reader.handle(
                    ShowPromptState(
                        isPromptRequired(current),
                        translations.translate(
                            Translations.LocaleSource.Account,
                            StringResources.Hello
                        ),
                        ReaderPrompt.Hello
                    )
                )
                CardReaderState.Connected(
                    current.id,
                    event.info,
                    current.isActive,
                    event.state.next,
                    DeviceState.Idle,
                    // discard payload
                    null,
                    false,
                    ActionResult.Idle,
                    reader
                )
            }
        }

    /**
     * ProcessingState is sent first, then the state becomes a pending Disconnected, which freezes
     * reduction and ends both subscriptions in mutate.
     */
    private fun reduceStartReconnect(
        current: CardReaderState,
        action: ReaderObserverAction.Connect2
    ) = current.apply {
        reader.handle(ProcessingState.INSTANCE)
    }.let {
        CardReaderState.Disconnected(
            current.id,
            current.readerInfo,
            current.isActive,
            true,
            ReaderConnectionEvent.DefaultPinBypassPolicy.INSTANCE
        )
    }

    private fun reduceFinished(
        current: CardReaderState,
        action: ReaderObserverAction.Disconnect
    ) = if (current is CardReaderState.Disconnected) {
        // ConnectingState is sent only while still Disconnected; the state itself is returned
        // unchanged either way.
        reader.handle(ConnectingState.INSTANCE).let { current }
    } else current


    /**
     * isActive becomes true only for TransactionFinished with at least one transaction. For
     * example, TransactionFinished with two transactions gives true, while an empty one or any
     * other event gives false. Every other field is kept.
     */
    private fun reduceTransactionUpdate(
        current: CardReaderState,
        action: ReaderObserverAction.PaymentUpdate
    ) = when (current) {
        is CardReaderState.Connected -> CardReaderState.Connected(
            current.id,
            current.readerInfo,
            action.event is TransactionFinished && action.event.transactions.isNotEmpty(),
            current.battery,
            current.deviceState,
            current.transaction,
            current.finished,
            current.actionResult,
            reader
        )
        is CardReaderState.Sleeping -> CardReaderState.Sleeping(
            current.id, current.readerInfo,
            action.event is TransactionFinished && action.event.transactions.isNotEmpty(),
        )
        is CardReaderState.Disconnected -> CardReaderState.Disconnected(
            current.id, current.readerInfo,
            action.event is TransactionFinished && action.event.transactions.isNotEmpty(),
            current.isPending,
            current.event
        )
    }

    /**
     * The key is scoped to this reader's id, for example "reconnect-task-A1" for id "A1", so
     * cancel only affects this reader's task.
     */
    private val reconnectTaskId = "reconnect-task-$id"

    private val transactionsObserver = object : EventObserver<Any> {
        // Values that are not TransactionEvent fail this cast with ClassCastException.
        override fun onNext(value: Any) =
            dispatch(ReaderObserverAction.PaymentUpdate(value as TransactionsManager.TransactionEvent))
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay after
     * transactionsObserver and reconnectTaskId, or it would subscribe a null observer.
     */
    init {
        reader.state.subscribe(this, eventsLoop)
        transactionsManager.state.subscribe(transactionsObserver, eventsLoop)
    }
}
