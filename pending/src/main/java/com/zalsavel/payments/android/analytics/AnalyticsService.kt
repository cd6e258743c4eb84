/*
 * A started service that schedules periodic analytics work with AnalyticsScheduler and flushes the
 * AnalyticsManager. Each start command reads the required interval, schedules it, and registers an
 * ActiveService for that startId that observes manager state. The first Idle update triggers a
 * flush. A later Idle update stops that start, unregisters the observer and removes the
 * ActiveService from jobs under the jobs lock. onDestroy unregisters all remaining observers.
 */
package com.zalsavel.payments.android.analytics

import android.app.Service
import android.content.Intent
import android.os.IBinder

import logging.Log

import metrics.AnalyticsManager
import metrics.AnalyticsScheduler
import metrics.analytics

import observable.Observer

import java.util.concurrent.TimeUnit

internal class AnalyticsService : Service() {
    private var jobs = mutableListOf<ActiveService>()

    override fun onDestroy() {
        synchronized(jobs) {
            super.onDestroy()
            jobs.forEach { it.stop() }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent schedules and registers nothing.
        if (intent != null) {
            val interval =
                intent.getLongExtra("KEY_EXTRA_INTERVAL_MS", -1L).let {
                    if (it == -1L) throw AssertionError("Missing value on key KEY_EXTRA_INTERVAL_MS")
                    else it
                }
            AnalyticsScheduler.create(
                this,
                interval,
                TimeUnit.MILLISECONDS
            ).schedule()

            ActiveService(
                startId,
                AnalyticsManager.getInstance(this)
            ).apply { start() }.also { jobs += it }
        }
        // START_REDELIVER_INTENT has the system redeliver the last intent after the process is
        // killed, so the interval is read again.
        return START_REDELIVER_INTENT
    }

    /**
     * The service is only started, never bound, so it returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    internal inner class ActiveService(
        val startId: Int,
        private val analytics: AnalyticsManager
    ) {
        private var active = true

        // The first idle update flushes the manager, any later idle update stops this start
        private val stateListener = object : Observer<AnalyticsManager.State> {
            override fun onChanged(state: AnalyticsManager.State) {
                when {
                    state is AnalyticsManager.State.Idle && active ->
                        analytics.flush()
                }
                when {
                    state is AnalyticsManager.State.Idle && !active -> {
                        // stopSelf(startId) stops the service only when startId is the latest
                        // start, so an older start finishing leaves newer ones running.
                        stopSelf(startId)
                        stop()
                        synchronized(jobs) { jobs.remove(this@ActiveService) }
                    }
                }
                // Any update clears active, so only the very first update can trigger a flush.
                active = false
            }
        }

        fun start() {
            Log.analytics.debug("Starting Job with startId $startId")
            analytics.apply {
                state.addObserver(stateListener)
            }
        }

        fun stop() {
            Log.analytics.debug("Stopping Job with startId $startId")
            analytics.apply {
                state.removeObserver(stateListener)
            }
        }
    }
}
