/*
 * Runs analytics as a started service: each start command that carries an interval schedules
 * IntervalTimer and adds a ServiceRun that listens to the AnalyticsManager state. A run ends by
 * stopping the service for its own startId and leaving the list. Both onDestroy and a run's
 * self-removal synchronize on that list.
 */
package com.torlatro.sdk.analytics

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.TimeUnit
import analyticscore.AnalyticsManager
import analyticscore.IntervalTimer
import logging.Logger
import state.StateListener

internal class AnalyticsService : Service() {

    /**
     * Runs still listening for state changes, one per accepted start command.
     */
    private val jobs = mutableListOf<ServiceRun>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        synchronized(jobs) {
            super.onDestroy()
            // Detaches the listener of every run, but the list itself is not cleared.
            jobs.forEach { it.stop() }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // -1 marks a missing extra; a value of 60000, for example, is passed to IntervalTimer
            // as 60000 ms.
            val interval = it.getLongExtra("KEY_EXTRA_INTERVAL_MS", -1)
            if (interval != -1L) {
                IntervalTimer.schedule(this, interval, TimeUnit.MILLISECONDS).start()
                jobs += ServiceRun(startId, AnalyticsManager[this@AnalyticsService]).also {
                    it.start()
                }
            } else throw AssertionError("Missing value on key KEY_EXTRA_INTERVAL_MS")
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which schedules the timer and adds a run again.
        return START_REDELIVER_INTENT
    }

    inner class ServiceRun(val startId: Int, private val analyticsManager: AnalyticsManager) {
        private var active = true
        /**
         * Only a Finished state in the first callback flushes. Every callback clears active, so a
         * later Finished stops the service for this startId, and this run stops listening and
         * leaves the list.
         */
        private val stateListener =
            StateListener<AnalyticsManager.State> {
                val finished = it is AnalyticsManager.State.Finished
                if (finished && active) analyticsManager.flush()
                if (finished && !active) {
                    // stopSelf(startId) stops the service only if startId is the most recent
                    // start, so with starts 1 and 2, run 1 ending leaves the service running.
                    stopSelf(startId)
                    stop()
                    synchronized(jobs) { jobs.remove(this@ServiceRun) }
                }
                active = false
            }

        fun start() {
            Logger.analytics.info("Starting Job with startId $startId")
            analyticsManager.state.addListener(stateListener)
        }

        fun stop() {
            Logger.analytics.info("Stopping Job with startId $startId")
            analyticsManager.state.removeListener(stateListener)
        }
    }
}
