package com.torlatro.sdk.commons.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

interface EventsLoop {

    /**
     * Informs the loop that the task with the given [tag] can be safely canceled and skipped.
     */
    fun cancel(tag: String): Unit

    /**
     * Posts action to the event loop
     */
    fun post(action: () -> Unit): Unit

    /**
     * Returns a [CoroutineDispatcher] for this [EventsLoop]
     */
    fun asDispatcher(): CoroutineDispatcher

    /**
     * Schedules an action after the given delay in [EventsLoop]
     */
    fun schedule(tag: String, delay: Long, unit: TimeUnit, action: () -> Unit): Unit

    companion object {
        /**
         * Returns before the thread's looper exists; work posted meanwhile is queued and replayed
         * once attachHandler runs on that thread.
         */
        fun startLoop(name: String): EventsLoop =
            createImpl(null).also { eventsLoop ->
                MonitoredThreads.handlerThread(name) { looper ->
                    eventsLoop.attachHandler(Handler(looper))
                }.start()
            }

        private fun createImpl(handler: Handler?) =
            EventsLoopImpl({ SystemClock.uptimeMillis() }, Build.VERSION.SDK_INT, handler)

        /**
         * The main loop has its handler from the start; the background thread starts only on first
         * access.
         */
        val mainLoop: EventsLoop by lazy { createImpl(Handler(Looper.getMainLooper())) }

        val backgroundLoop: EventsLoop by lazy { startLoop("background") }
    }
}
