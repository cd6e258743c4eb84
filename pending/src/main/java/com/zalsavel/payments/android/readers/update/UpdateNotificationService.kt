/*
 * Holds a small state machine that decides when a posted notification becomes this service's
 * foreground notification. Notifications arrive through showNotification, called directly or
 * through the binder, and become Notify actions run on the task scheduler; onDestroy sends
 * Destroy. dispatchAction applies reduceState through the state store, and mutate reacts to each
 * old and new pair: entering Showing schedules a Timeout two seconds later, leaving Showing for
 * Idle calls startForeground, and entering Hidden cancels that task.
 */
package com.zalsavel.payments.android.readers.update

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import notifications.NotificationBuilder
import notifications.NotificationSink
import store.StateStore
import scheduler.TaskScheduler
import java.util.concurrent.TimeUnit

class UpdateNotificationService: Service(), NotificationSink {

    private val taskScheduler = TaskScheduler.instance()
    private val binder = NotificationBinder(this)
    /**
     * mutate takes the previous and next state, so side effects follow state changes rather than
     * individual actions.
     */
    private val stateStore = StateStore.create(State.Idle, ::mutate)

    override fun showNotification(builder: NotificationBuilder) {
        taskScheduler.execute { dispatchAction(Action.Notify(builder.build())) }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        dispatchAction(Action.Destroy)
        super.onDestroy()
    }

    private fun dispatchAction(action: Action) {
        stateStore.update { reduceState(it, action) }
    }

    private fun mutate(old: State, new: State) {
        val oldShowing = old is State.Showing
        val newShowing = new is State.Showing

        // A new notification is moved to the foreground only after a delay of 2 seconds
        if (!oldShowing && newShowing) {
            // Only the step from a non-Showing state into Showing schedules this; a later Notify
            // while Showing swaps the notification without restarting the timer.
            taskScheduler.schedule(TASK_ID, 2, TimeUnit.SECONDS) {
                dispatchAction(Action.Timeout)
            }
        }

        if (oldShowing && new is State.Idle) {
            // old is the Showing state being left, so the most recently posted notification is the
            // one promoted.
            startForeground(NOTIFICATION_ID, (old as State.Showing).notification)
        }

        if (old !is State.Hidden && new is State.Hidden) {
            taskScheduler.cancel(TASK_ID)
        }
    }

    private fun reduceIdle(current: State.Idle, action: Action): State {
        return when (action) {
            is Action.Timeout -> current
            is Action.Notify -> State.Showing(action.notification)
            is Action.Destroy -> State.Hidden
        }
    }

    private fun reduceShowing(current: State.Showing, action: Action): State {
        return when (action) {
            is Action.Timeout -> State.Idle
            is Action.Notify -> State.Showing(action.notification)
            is Action.Destroy -> State.Hidden
        }
    }

    private fun reduceHidden(current: State.Hidden, action: Action): State {
        // Hidden is final: Notify, Timeout and Destroy all leave it unchanged, so no notification
        // is promoted after onDestroy.
        return current
    }

    private fun reduceState(current: State, action: Action): State {
        return when (current) {
            is State.Idle -> reduceIdle(current, action)
            is State.Showing -> reduceShowing(current, action)
            is State.Hidden -> reduceHidden(current, action)
        }
    }

    sealed class State {
        object Idle: State()
        class Showing(val notification: Notification): State()
        object Hidden: State()
    }

    sealed class Action {
        class Notify(val notification: Notification): Action()
        object Timeout: Action()
        object Destroy: Action()
    }

    private companion object {
        const val TASK_ID = "UpdateNotificationService-task"

        /** Id of the foreground notification */
        const val NOTIFICATION_ID = -1231646415
    }
}
