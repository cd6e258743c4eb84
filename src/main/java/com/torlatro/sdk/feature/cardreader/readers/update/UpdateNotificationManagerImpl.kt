/*
 * Turns notification-state events, delivered to onNext on the given loop, into the update
 * notification state. reduce computes it with reduceState and mirrors it into stateFlow.
 * MutableState hands each transition to mutate, which tells the worker linker when a notification
 * starts or stops.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.update.NotificationFactory.NotificationStatus
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationManager.State
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationStateObserver.NotificationState
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationWorkerLinker.WorkerEvent
import events.EventObserver
import kotlinx.coroutines.flow.MutableStateFlow

internal class UpdateNotificationManagerImpl(private val notificationStore: NotificationFactory, private val notificationManager: NotificationManagerWrapper, private val notifier: UpdateNotificationWorkerLinker, observer: UpdateNotificationStateObserver, loop: EventsLoop) : UpdateNotificationManager, EventObserver<NotificationState> {
    override val state = MutableState<State>(State.UpdateIdle, this::mutate)
    override val stateFlow: MutableStateFlow<State> = kotlinx.coroutines.flow.MutableStateFlow(
        State.UpdateIdle)

    init {
        observer.getState().addObserver(this, loop)
    }

    /**
     * Entering UpdateNotified from another state, or with a provider that is a different object by
     * identity, sends Started. Leaving any non-idle state for UpdateIdle sends Stopped.
     */
    internal fun mutate(oldState: State, newState: State) {
        when (newState) {
            is State.UpdateNotified -> if (oldState is State.UpdateNotified) {
                if (newState.notificationProvider !== oldState.notificationProvider) {
                    notifier.onStateChanged(WorkerEvent.Started)
                }
            } else {
                notifier.onStateChanged(WorkerEvent.Started)
            }
            is State.UpdateIdle -> if (oldState !is State.UpdateIdle) notifier.onStateChanged(WorkerEvent.Stopped)
            else -> {}
        }
    }

    fun reduce(notificationState: NotificationState) {
        state.update { oldState ->
            val newState = reduceState(oldState, notificationState)
            stateFlow.value = newState
            newState
        }
    }

    fun reduceState(oldState: State, notificationState: NotificationState): State =
        when (notificationState) {
            is NotificationState.Loaded -> {
                // While notified, the item labelled with the current reason is kept; with reason
                // "A" and items [B at 10, A at 60], A at 60 wins. Otherwise the first item is
                // used, and an empty list throws.
                val status = when (oldState) {
                    is State.UpdateNotified -> notificationState.items.firstOrNull { it.label == oldState.reason }
                    is State.UpdateIdle, State.UpdateFinished -> null
                } ?: notificationState.items.first()

                when (status) {
                    is UpdateStatus.Idle -> throw AssertionError()
                    is UpdateStatus.Progress -> State.UpdateNotified(status.label, notificationStore.createNotification(NotificationStatus.ProgressStatus(status.progress)))
                    is UpdateStatus.Completed -> State.UpdateNotified(status.label, notificationStore.createNotification(NotificationStatus.RebootStatus))
                    is UpdateStatus.Failed -> {
                        // A Failed item posts the SuccessStatus notification under this fixed ID
                        // and returns to idle, so mutate sends Stopped.
                        notificationManager.notify(-14125123, notificationStore.createNotification(
                            NotificationStatus.SuccessStatus))
                        State.UpdateIdle
                    }
                }
            }
            else -> State.UpdateIdle
        }

    override fun onNext(event: NotificationState) = reduce(event)
}
