/*
 * Wraps a MutableStateFlow by delegation and collects it once per listener in its own coroutine on
 * the given scope. Each listener gets every state up to and including the first that isFinal
 * accepts, delivered on the main thread. When the last live subscription ends at a final state,
 * the whole scope is cancelled.
 */
package com.belrono.unifiedepossdk.commons.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import logging2.Logger

class StateFlowSubscription<State : Any>(
    private val initialState: State,
    val isFinal: (State) -> Boolean,
    private val scope: CoroutineScope,
    private val logger: Logger,
    private val tag: String,
    state: MutableStateFlow<State> = MutableStateFlow<State>(initialState)
) : MutableStateFlow<State> by state {

    interface Listener {
        fun getTag(): Any

        fun onValue(state: Any)

        fun onUnsubscribe() {}
    }

    /**
     * Holds only live subscriptions, because each job's completion handler removes its own entry.
     */
    private val jobs: MutableMap<Listener, Job> = mutableMapOf()

    private val hasSubscribers: Flow<Boolean> = flow {
        emitAll(
            state.subscriptionCount
                .map { it > 0 }
                .distinctUntilChanged()
        )
    }

    private fun onSubscriberCompleted(
        subscription: StateFlowSubscription<State>,
        listener: Listener,
        job: Job,
        cause: Throwable?
    ) {
        subscription.jobs.remove(listener)

        // A StateFlow never completes by itself, so a job that ends without cancellation has
        // stopped at a final state.
        if (!job.isCancelled
            && subscription.jobs.isEmpty()
        ) {
            subscription.logger.info("${subscription.tag} | all done -> cancelling scope")
            subscription.scope.cancel()
        }

        if (job.isCancelled) {
            subscription.logger.info("${subscription.tag} | subscriber cancelled, calling onUnsubscribe")
            // Only cancelled subscriptions get onUnsubscribe, whether cancelled by unsubscribe or
            // by scope cancellation.
            runOnUiThread { listener.onUnsubscribe() }
        }
    }

    fun subscribe(listener: Listener) {
        if (!scope.isActive) {
            // Once the scope is cancelled nothing can be collected, so the listener receives just
            // the current value once.
            runOnUiThread { listener.onValue(value) }
            return
        }

        val job = scope.launch {
            // Forward values up to and including the first final state
            transformWhile {
                emit(it)
                !isFinal(it)
            }.collect {
                runOnUiThread { listener.onValue(it) }
            }
        }
        jobs[listener] = job
        job.invokeOnCompletion { onSubscriberCompleted(this@StateFlowSubscription, listener, job, it) }
    }

    fun unsubscribe(listener: Listener) {
        jobs[listener]?.cancel()
    }

    fun unsubscribeByTag(tag: Any) {
        // filter copies the keys first, since each cancel may remove entries from jobs.
        jobs.keys.filter { it.getTag() == tag }.forEach { unsubscribe(it) }
    }
}
