/*
 * Starts an observer for each reader when it connects and tears it down when that reader reports
 * an error, keyed by tag. Each observer folds reader events and network-online signals into a
 * small state machine through reduce, and reacts to transitions in onStateChanged. Entering Failed
 * starts a repeating 30-second retry timer on eventsLoop, leaving Failed cancels it, and entering
 * Retrying asks the reader to configure again. Disconnects keep the retry count, while a Connected
 * or Ready event resets it.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import coroutines.CoroutineScopes
import events.EventObserver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderCallback2
import app.network.NetworkClientFactory
import app.network.NetworkConnection

internal class ReaderConfiguratorStarter(private val stateSource: NetworkClientFactory, private val eventsLoop: EventsLoop) :
    ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * Registration runs under the lock, so a duplicate tag throws AssertionError instead of
     * replacing the running observer. start() runs only after the lock is released.
     */
    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        val observer = synchronized(this) {
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(tag, reader, stateSource, eventsLoop)
                .also { observers[tag] = it }
        }
        observer.start()
    }

    /**
     * Unknown tags are ignored, because remove returns null and stop is skipped.
     */
    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }
            ?.stop()
    }

    class ReaderStateObserver(readerTag: String, private val listener: ReaderStateSource,
                              private val stateSource: NetworkClientFactory,
                              private val eventsLoop: EventsLoop) {
        /**
         * Key for every timer this observer schedules on eventsLoop, so that stop and leaving
         * Failed can cancel them by tag. For example, readerTag "A" gives
         * "ReaderConfiguratorStarterA".
         */
        private val tag: String = "ReaderConfiguratorStarter$readerTag"
        private val scope = CoroutineScopes.createScope("ReaderStateObserver", dispatcher = eventsLoop.asDispatcher())
        private val state = MutableState.create<ObserverState>(ObserverState.Idle(0), ::onStateChanged)
        private var registrationJob: Job? = null

        private val stateListener = object : EventObserver<ReaderEvent> {
            override fun onNext(event: ReaderEvent) {
                // Any event kind other than the three listed here is treated as Disconnected, not
                // only disconnects.
                when (event) {
                    is ConfigurationFailed -> updateState(ObserverAction.ErrorReport(event.error))
                    is ReaderEvent.Ready, is ReaderEvent.Connected -> updateState(ObserverAction.Connected)
                    else -> updateState(ObserverAction.Disconnected)
                }
            }
        }

        private fun updateState(action: ObserverAction) =
            state.update { reduce(it, action) }

        /**
         * Reschedules itself before applying the action, so the action repeats every ms units
         * under the same tag until that tag is cancelled. A value of zero or less runs it once.
         * The repeat is queued before updateState can leave Failed, whose handler cancels this
         * tag.
         */
        private fun processAction(tag: String, action: ObserverAction, ms: Long, timeUnit: TimeUnit) {
            if (ms > 0) {
                eventsLoop.schedule(tag, ms, timeUnit) {
                    processAction(tag, action, ms, timeUnit)
                }
            }
            updateState(action)
        }

        // While configuration is failed, retry every 30 seconds; ask the reader to configure once retrying starts
        fun onStateChanged(old: ObserverState, new: ObserverState) {
            if (old !is ObserverState.Failed && new is ObserverState.Failed) {
                // The first retry comes 30 seconds after entering Failed, then one every 30
                // seconds. Every error value is listed, so any Failed state qualifies.
                scheduleProcessAction(tag, ObserverAction.RetryErrors(ReaderConfigurator.Error.values().toList()), 30, 30, TimeUnit.SECONDS)
            }
            if (old is ObserverState.Failed && new !is ObserverState.Failed) {
                eventsLoop.cancel(tag)
            }
            if (old !is ObserverState.Retrying && new is ObserverState.Retrying) {
                // Fires once for each entry into Retrying, for example when Failed(2) becomes
                // Retrying(3).
                listener.handle(ReaderConfigurator.Configuration2.NotConfigured)
            }
        }

        fun start() {
            listener.state.subscribe(stateListener, eventsLoop)

            // Cancels a job from an earlier start, so only one network collector stays active.
            // Each Online emission triggers an immediate retry, which has an effect only in
            // Failed.
            registrationJob?.cancel()
            @Suppress("UNCHECKED_CAST")
            registrationJob = (stateSource.connectionFlow as Flow<NetworkConnection>)
                .onEach { if (it is NetworkConnection.Online) updateState(ObserverAction.RetryErrors(ReaderConfigurator.Error.values().toList())) }
                .launchIn(scope)
        }

        fun stop() {
            listener.state.unsubscribe(stateListener)
            registrationJob?.cancel()
            registrationJob = null
            // Removes any pending retry timer. The state itself is left unchanged.
            eventsLoop.cancel(tag)
        }

        fun reduce(state: ObserverState, action: ObserverAction): ObserverState = when (action) {
            is ObserverAction.Connected -> applyConnected(state, action)
            is ObserverAction.Disconnected -> applyDisconnected(state, action)
            is ObserverAction.ErrorReport -> applyError(state, action)
            is ObserverAction.RetryErrors -> applyRetryErrors(state, action)
        }

        private fun scheduleProcessAction(tag: String, action: ObserverAction, ms: Long, delay: Long, timeUnit: TimeUnit) {
            eventsLoop.schedule(tag, ms, timeUnit) { processAction(tag, action, delay, timeUnit) }
        }

        // Gives up after ten retries; only retries for errors listed in the action
        private fun applyRetryErrors(state: ObserverState, action: ObserverAction.RetryErrors): ObserverState = when (state) {
            is ObserverState.Failed -> when {
                // Trace: Failed(0) retries to Retrying(1). Each further failure and retry raises
                // the count until Failed(10) becomes Exhausted, after ten calls to handle.
                state.count >= 10 -> ObserverState.Exhausted
                state.count < 10 && action.errors.any { it == state.error } -> ObserverState.Retrying(state.count + 1)
                else -> state
            }
            else -> state
        }

        /**
         * Every state, including the terminal Exhausted, returns to Idle with the count cleared.
         */
        private fun applyConnected(state: ObserverState, action: ObserverAction.Connected): ObserverState = ObserverState.Idle(0)

        /**
         * Keeps the count, so a later error resumes counting from it.
         */
        private fun applyDisconnected(state: ObserverState, action: ObserverAction.Disconnected): ObserverState = when (state) {
            is ObserverState.Failed -> ObserverState.Idle(state.count)
            is ObserverState.Retrying -> ObserverState.Idle(state.count)
            else -> state
        }

        /**
         * An error while Failed or Exhausted leaves the state unchanged, so the first error is
         * kept and the timer is not restarted.
         */
        private fun applyError(state: ObserverState, action: ObserverAction.ErrorReport): ObserverState = when (state) {
            is ObserverState.Idle -> ObserverState.Failed(state.count, action.error)
            is ObserverState.Retrying -> ObserverState.Failed(state.count, action.error)
            else -> state
        }

        sealed class ObserverState {
            object Exhausted : ObserverState()
            class Idle(val count: Int) : ObserverState()
            class Retrying(val count: Int) : ObserverState()
            class Failed(val count: Int, val error: ReaderConfigurator.Error) : ObserverState()
        }

        sealed class ObserverAction {
            object Connected : ObserverAction()
            object Disconnected : ObserverAction()
            class ErrorReport(val error: ReaderConfigurator.Error) : ObserverAction()
            class RetryErrors(val errors: List<ReaderConfigurator.Error>) : ObserverAction()
        }
    }
}
