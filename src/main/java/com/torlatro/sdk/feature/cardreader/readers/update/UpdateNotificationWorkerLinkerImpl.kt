/*
 * Keeps a background update worker in step with notification worker events, using a two-state
 * Idle/Active machine. Started moves Idle to Active, and Stopped moves Active to Idle. A repeated
 * event leaves the state unchanged. The state holder reports each change to mutate, which
 * schedules the worker on entering Active and cancels it on entering Idle.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationWorkerLinker.WorkerEvent

internal class UpdateNotificationWorkerLinkerImpl(
    private val worker: UpdateScheduler
) : UpdateNotificationWorkerLinker {
    sealed class State {
        object Idle : State()

        object Active : State()
    }

    /**
     * Starts Idle, so a Stopped event that arrives first changes nothing and cancels nothing.
     */
    private val state = MutableState.create<State>(State.Idle, ::mutate)

    fun State.reduce(workerEvent: WorkerEvent): State {
        return when (this) {
            is State.Idle -> reduceFromIdle(workerEvent)
            is State.Active -> reduceFromActive(workerEvent)
        }
    }

    private fun State.Idle.reduceFromIdle(workerEvent: WorkerEvent): State {

        return when (workerEvent) {
            is WorkerEvent.Started -> State.Active
            is WorkerEvent.Stopped -> this
        }
    }

    private fun State.Active.reduceFromActive(workerEvent: WorkerEvent): State {

        return when (workerEvent) {
            is WorkerEvent.Started -> this
            is WorkerEvent.Stopped -> State.Idle
        }
    }

    override fun onStateChanged(event: WorkerEvent) {
        state.update { it.reduce(event) }
    }

    // Stops or starts the worker when the linker enters the matching state.
    internal fun mutate(old: State, new: State) {

        // The checks compare old and new, so a call where the state is unchanged schedules and
        // cancels nothing.
        if (old !is State.Idle && new is State.Idle) {
            worker.cancel()
        }

        if (old !is State.Active && new is State.Active) {
            worker.schedule()
        }
    }
}
