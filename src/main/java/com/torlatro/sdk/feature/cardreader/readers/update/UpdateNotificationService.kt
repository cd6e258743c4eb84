/*
 * Shows a reader-update notification as this service's foreground notification for a short time,
 * using a small state machine. Every change goes through dispatch: reduce maps the current state
 * and an action to the next state, and the store hands each old/new pair to mutate, which runs the
 * side effects. Entering Showing queues a HideAction two seconds later, which returns to Idle and
 * removes the notification. Stopped is terminal. Callers reach showNotification through the bound
 * LocalBinder, and the work is posted to the events loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.zalsavel.payments.android.core.HealthMonitorException
import notification.NotificationSource
import java.util.concurrent.TimeUnit
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

class UpdateNotificationService : Service(), NotificationSource {

    /**
     * States of the notification state machine.
     */
    sealed class State {

        /**
         * Terminal: reduceStopped keeps this state for every action.
         */
        object StoppedState : State()
        object IdleState : State()
        class ShowingState(val notification: Notification) : State()
    }

    /**
     * Events loop that runs posted dispatches and the delayed hide task.
     */
    private val scheduler = EventsLoop.startLoop(TAG)

    private val binder = LocalBinder()

    /**
     * Actions that drive the state machine.
     */
    sealed class Action {
        object StopAction : Action()
        object HideAction : Action()
        class ShowAction(val notification: Notification) : Action()
    }

    private fun dispatch(action: Action) {
        store.update { reduce(it, action) }
    }

    /**
     * Starts in Idle; mutate uses scheduler, which is initialized above this line.
     */
    private val store = MutableState.create<State>(State.IdleState) { old, new -> mutate(old, new) }

    // Side effects of state transitions.
    private fun mutate(old: State, new: State) {
        if (old !is State.ShowingState && new is State.ShowingState) {
            // The timer starts only on entry. Show(n1) at 0 s queues a hide for 2 s, and Show(n2)
            // at 1 s just swaps in n2, so the hide still fires at 2 s.
            scheduler.schedule(TASK_ID, 2, TimeUnit.SECONDS) { dispatch(Action.HideAction) }
        }
        // In Showing, the current notification goes to startForeground. If that throws, the error
        // is logged and a HideAction is queued, which ends Showing.
        if (new is State.ShowingState) {
            try {
                startForeground(UPDATE_NOTIFICATION_ID, new.notification)
            } catch (t: Throwable) {
                val message = "Error startForeground for ${new.notification}"
                Log
                    .withTag(TAG)
                    .error(message, HealthMonitorException(TAG, message, t))
                // The HideAction takes Showing to Idle, and the Showing-to-Idle branch below then
                // calls stopForeground.
                scheduler.post { dispatch(Action.HideAction) }
            }
        }
        if (old is State.ShowingState && new is State.IdleState) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }

        if (old !is State.StoppedState && new is State.StoppedState) {
            // Drops the pending hide so it cannot act after the stop.
            scheduler.cancel(TASK_ID)
        }
    }

    /**
     * Absorbs every action, so shows still queued on the loop after a stop change nothing.
     */
    private fun reduceStopped(current: State.StoppedState, action: Action): State =
        when (action) {
            else -> current
        }

    private fun reduceIdle(current: State.IdleState, action: Action): State =
        when (action) {
            is Action.HideAction -> current
            is Action.ShowAction -> State.ShowingState(action.notification)
            is Action.StopAction -> State.StoppedState
        }

    /**
     * A new ShowAction replaces the notification in place, and because the old state is already
     * Showing, no second timer is queued.
     */
    private fun reduceShowing(current: State.ShowingState, action: Action): State =
        when (action) {
            is Action.HideAction -> State.IdleState
            is Action.ShowAction -> State.ShowingState(action.notification)
            is Action.StopAction -> State.StoppedState
        }

    private fun reduce(current: State, action: Action): State =
        when (current) {
            is State.IdleState -> reduceIdle(current, action)
            is State.ShowingState -> reduceShowing(current, action)
            is State.StoppedState -> reduceStopped(current, action)
        }

    override fun showNotification(builder: UpdateNotificationBuilder) {
        // build runs on the events loop, not on the caller's thread.
        scheduler.post { dispatch(Action.ShowAction(builder.build())) }
    }

    /**
     * Forwards NotificationSource calls from bound clients to this service.
     */
    inner class LocalBinder : Binder(), NotificationSource by this@UpdateNotificationService

    override fun onBind(intent: Intent?): IBinder = binder
    override fun onDestroy() {
        // Dispatched directly rather than posted, so the pending hide is cancelled before
        // super.onDestroy.
        dispatch(Action.StopAction)
        super.onDestroy()
    }

    private companion object {

        const val TAG = "UpdateNotificationService"
        const val TASK_ID = "UpdateNotificationService-task"
        /**
         * ID under which startForeground posts the notification.
         */
        const val UPDATE_NOTIFICATION_ID = -1231646415
    }
}
