/*
 * Turns reader configuration events into analytics events, with one tracking observer per
 * connected reader tag. onConnected builds a ReaderConfigurationStateObserver, stores it in the
 * tag map and subscribes it to the reader's state on the events loop, and onError removes it and
 * unsubscribes it. Each observer folds ReaderEvent values into a small state machine (Idle,
 * Started, Failed, Finished) through reduce and finished. mutate compares the old and new state
 * and sends a Started, Failed or Finished report for the matching transitions. The chunk size in
 * failure and finish reports is read from the configurator's state flow at the moment the event
 * arrives.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import connection.connectionType
import device2.Clock
import device2.PaymentSettings
import events.EventObserver
import java.util.UUID
import org.json.JSONObject
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource

internal class ReaderConfigurationAnalyticsReporter(
    private val readerConfigurator: ReaderConfigurator,
    private val analytics: EventReporter,
    private val eventsLoop: EventsLoop,
    private val sdkInfo: PaymentSettings,
    private val clock: Clock,
) : ReaderCallback2 {

    /**
     * Keyed by reader tag and only touched inside synchronized(this) blocks, while subscribe and
     * unsubscribe run after the lock is released.
     */
    private val observers = mutableMapOf<String, ReaderConfigurationStateObserver>()

    class ReaderConfigurationStateObserver(
        private val configurator: ReaderConfigurator,
        private val reader: ReaderStateSource,
        private val analytics: EventReporter,
        private val sdkInfo: PaymentSettings,
        private val clock: Clock,
    ) {
        // Begins at Idle, and mutate is passed as the change callback with (old, current)
        // parameters, so reports come from state transitions rather than from the events
        // themselves.
        private val state = MutableState.create<State>(State.Idle, ::mutate)

        private val stateObserver = EventObserver<ReaderEvent> { event ->
            state.update {
                // Configuration events go to reduce and Configured goes to finished, while any
                // other reader event returns the same state object unchanged.
                when (event) {
                    is ReaderEvent.Configuration -> reduce(it, event)
                    is ReaderEvent.Configured -> finished(it, event)
                    else -> it
                }
            }
        }

        // Keeps the current state's session id, so a Started session ends with the id its Started
        // report carried; the chunk size is whatever the configurator flow holds now, possibly
        // null.
        fun finished(state: State, finished: ReaderEvent.Configured): State {
            return State.Finished(
                sessionId = state.sessionId,
                serialNumber = finished.info.serial,
                readerType = finished.info.model.identifier(finished.info.capabilities),
                sdkVersion = sdkInfo.sdkVersion,
                chunkSize = configurator.state.value,
            )
        }

        // ConfigurationChanged always opens a new session with a fresh UUID and start time, even
        // over an existing Started state; ConfigurationFailure keeps the current session id; other
        // Configuration events leave the state as is.
        fun reduce(state: State, event: ReaderEvent.Configuration): State {
            return when (event) {
                is ConfigurationChanged -> State.Started(
                    sessionId = UUID.randomUUID().toString(),
                    serialNumber = event.info.serial,
                    readerType = event.info.model.identifier(event.info.capabilities),
                    sdkVersion = sdkInfo.sdkVersion,
                    startedAt = clock.now(),
                )

                is ConfigurationFailure -> State.Failed(
                    sessionId = state.sessionId,
                    serialNumber = event.info.serial,
                    readerType = event.info.model.identifier(event.info.capabilities),
                    error = event.error,
                    sdkVersion = sdkInfo.sdkVersion,
                    chunkSize = configurator.state.value,
                )

                else -> state
            }
        }

        // Uses the same units as Clock.now: for example, startedAt 1000 and now 4500 give 3500.
        private fun sessionDuration(state: State.Started) = clock.now() - state.startedAt

        // Reports an analytics event for each configuration state transition.
        internal fun mutate(old: State, current: State) {
            // Only Idle to Started counts as a start, so a ConfigurationChanged arriving after
            // Failed, Finished or another Started produces a Started state but sends no Started
            // event.
            if (old is State.Idle && current is State.Started) {
                report(name = "Started", JSONObject().apply {
                    put("configurationSessionId", current.sessionId)
                    put("serialNumber", current.serialNumber)
                    put("readerType", current.readerType)
                    put("sdkVersionV2", current.sdkVersion)
                    // The connection type key is added only when connectionType returns non-null.
                    reader.connectionType()?.let {
                        put("readerConnectionType", it)
                    }
                    put("uiMode", "Headful")
                })
            }

            // Requires a Started predecessor, which also supplies the duration, so a failure
            // arriving straight from Idle changes state but sends nothing.
            if (old is State.Started && current is State.Failed) {
                report(name = "Failed", JSONObject().apply {
                    put("configurationSessionId", current.sessionId)
                    put("serialNumber", current.serialNumber)
                    put("readerType", current.readerType)
                    put("error", current.error.toString())
                    put("sdkVersionV2", current.sdkVersion)
                    reader.connectionType()?.let {
                        put("readerConnectionType", it)
                    }
                    // A null chunk size leaves the key out instead of writing a null value.
                    current.chunkSize?.let {
                        put("chunkSize", it)
                    }
                    put("duration", sessionDuration(old))
                    put("uiMode", "Headful")
                })
            }

            if (old is State.Started && current is State.Finished) {
                report(name = "Finished", JSONObject().apply {
                    put("configurationSessionId", current.sessionId)
                    put("serialNumber", current.serialNumber)
                    put("readerType", current.readerType)
                    put("sdkVersionV2", current.sdkVersion)
                    reader.connectionType()?.let {
                        put("readerConnectionType", it)
                    }
                    current.chunkSize?.let {
                        put("chunkSize", it)
                    }
                    put("duration", sessionDuration(old))
                    put("uiMode", "Headful")
                })
            }
        }

        // Every report shares the same four leading AnalyticsEvent2 arguments, and only the name
        // and JSON payload differ.
        private fun report(name: String, json: JSONObject) {
            analytics.send(AnalyticsEvent2("CardReader", "Configuration", "Background", name, json))
        }

        // Registers stateObserver on the given loop; onError later undoes this with unsubscribe.
        fun subscribe(loop: EventsLoop) {
            reader.state.addObserver(stateObserver, loop)
        }

        fun unsubscribe() {
            reader.state.removeObserver(stateObserver)
        }
    }

    // State of a single configuration session, as tracked for analytics.
    sealed interface State {
        val sessionId: String

        /**
         * A single object, so its UUID is created once and shared by every observer, and a Failed
         * or Finished state built from Idle inherits that id.
         */
        object Idle : State {
            override val sessionId: String = UUID.randomUUID().toString()
        }

        class Started(
            override val sessionId: String,
            val serialNumber: String,
            val readerType: String,
            val sdkVersion: String,
            val startedAt: Long,
        ) : State {
            /**
             * Leaves out the session id and the start time.
             */
            override fun toString() = "ReaderConfigurationStarted(serial: $serialNumber, readerType: $readerType, sdkVersion: $sdkVersion)"
        }

        class Failed(
            override val sessionId: String,
            val serialNumber: String,
            val readerType: String,
            val error: ReaderConfigurator.Error,
            val sdkVersion: String,
            val chunkSize: Int?,
        ) : State {
            override fun toString() = "ReaderConfigurationFailed(" +
                "serial: $serialNumber, " +
                "readerType: $readerType, " +
                "error: $error, " +
                "sdkVersion: $sdkVersion)"
        }

        class Finished(
            override val sessionId: String,
            val serialNumber: String,
            val readerType: String,
            val sdkVersion: String,
            val chunkSize: Int?,
        ) : State {
            override fun toString() = "ReaderConfigurationFinished(" +
                "serial: $serialNumber, " +
                "readerType: $readerType, " +
                "sdkVersion: $sdkVersion)"
        }
    }

    /**
     * Removes the entry under the lock but unsubscribes outside it, and an unknown tag yields null
     * so nothing happens.
     */
    override fun onError(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unsubscribe()
    }

    /**
     * A tag already in the map throws AssertionError before any observer is built; otherwise the
     * new observer is stored under the lock and subscribed once the lock is released.
     */
    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderConfigurationStateObserver(readerConfigurator, reader, analytics, sdkInfo, clock).also {
                observers[tag] = it
            }
        }.subscribe(eventsLoop)
    }
}
