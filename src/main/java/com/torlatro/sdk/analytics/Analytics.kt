package com.torlatro.sdk.analytics

import android.content.Context
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The SDK's analytics engine: events are queued and handed in batches to every adapter, each time
 * the flush interval has passed. Events from a point-of-sale device are marked so.
 */
class Analytics private constructor(
    private val adapters: List<Adapter>,
    val isPosDevice: Boolean,
    private val debugLogging: Boolean,
) : EventReporter {

    /** Where a batch of events goes (one backend each). */
    fun interface Adapter {
        fun send(events: List<AnalyticsEvent2>, isPosDevice: Boolean)
    }

    private val queue = ArrayList<AnalyticsEvent2>()

    override fun send(event: AnalyticsEvent2) {
        if (debugLogging) Timber.tag(TAG).d("%s/%s/%s: %s", event.category, event.action, event.label, event.name)
        synchronized(queue) { queue += event }
    }

    /** Hands the queued events to the adapters; nothing happens when none are queued. */
    fun flush() {
        val batch = synchronized(queue) { queue.toList().also { queue.clear() } }
        if (batch.isEmpty()) return
        adapters.forEach { adapter ->
            runCatching { adapter.send(batch, isPosDevice) }.onFailure { Timber.tag(TAG).w(it, "Analytics adapter failed") }
        }
    }

    class Builder(private val context: Context, private val isPosDevice: Boolean) {
        private val adapters = ArrayList<Adapter>()
        private var interval = 1L
        private var intervalUnit = TimeUnit.HOURS
        private var debugLogging = false

        fun addAdapter(adapter: Adapter) = apply { adapters += adapter }

        fun flushInterval(interval: Long, unit: TimeUnit) = apply {
            this.interval = interval
            intervalUnit = unit
        }

        fun enableDebugLogging() = apply { debugLogging = true }

        fun build(): Analytics = Analytics(adapters.toList(), isPosDevice, debugLogging).also { analytics ->
            scheduler.scheduleAtFixedRate({ analytics.flush() }, interval, interval, intervalUnit)
        }
    }

    private companion object {
        const val TAG = "Analytics"

        val scheduler: ScheduledExecutorService by lazy {
            Executors.newSingleThreadScheduledExecutor { Thread(it, "sdk-analytics").apply { isDaemon = true } }
        }
    }
}
