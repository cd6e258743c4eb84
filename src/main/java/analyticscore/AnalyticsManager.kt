package analyticscore

import android.content.Context
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.analytics.Analytics
import state.StateListener
import java.util.concurrent.Executors

/**
 * Uploads the SDK's queued analytics events (its [Analytics] engine, built when the SDK is
 * configured) for the analytics services and worker. [state] is Finished while no upload runs and
 * Uploading while one does; a listener hears the current state when it is added.
 */
class AnalyticsManager internal constructor(private val analytics: () -> Analytics?) {

    sealed class State {
        object Uploading : State()
        object Finished : State()
    }

    class StateHolder internal constructor(initial: State) {
        private val listeners = ArrayList<StateListener<State>>()

        @Volatile
        var value: State = initial
            private set

        fun addListener(listener: StateListener<State>) {
            synchronized(listeners) { listeners += listener }
            listener.onStateChanged(value)
        }

        fun removeListener(listener: StateListener<State>) {
            synchronized(listeners) { listeners -= listener }
        }

        internal fun set(state: State) {
            value = state
            synchronized(listeners) { listeners.toList() }.forEach { it.onStateChanged(state) }
        }
    }

    val state = StateHolder(State.Finished)

    /** Starts an upload in the background; while one runs, this does nothing. */
    fun flush() {
        // The Uploading state is set on the upload thread: a listener that calls flush() from its own
        // callback hears it after that callback returns, not inside it.
        executor.execute { if (begin()) upload() }
    }

    /** Uploads on the caller's thread (the worker's), unless an upload already runs. */
    fun flushNow() {
        if (begin()) upload()
    }

    private fun begin(): Boolean = synchronized(this) {
        if (state.value is State.Uploading) return false
        state.set(State.Uploading)
        true
    }

    private fun upload() {
        try {
            // Before the SDK is configured there is no engine and nothing queued.
            analytics()?.flush()
        } finally {
            synchronized(this) { state.set(State.Finished) }
        }
    }

    companion object {
        private val executor by lazy {
            Executors.newSingleThreadExecutor { Thread(it, "sdk-analytics-upload").apply { isDaemon = true } }
        }

        private val instance by lazy { AnalyticsManager { TorlatroSDKImpl.analytics } }

        /** The process's manager, on the SDK's analytics. */
        operator fun get(context: Context): AnalyticsManager = instance
    }
}
