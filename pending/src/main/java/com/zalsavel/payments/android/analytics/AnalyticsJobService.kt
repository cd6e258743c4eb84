/*
 * Runs analytics flushes as scheduled JobScheduler work. Each onStartJob wraps its parameters in
 * an ActiveJob that observes the AnalyticsManager state. The first Idle update triggers a flush,
 * and a later Idle update finishes the job, unregisters the observer and removes the job from the
 * list. onStopJob and onDestroy unregister observers, and every change to jobs is made while
 * holding jobs as the lock.
 */
package com.zalsavel.payments.android.analytics

import android.app.job.JobParameters
import android.app.job.JobService

import logging.Log

import metrics.AnalyticsManager
import metrics.analytics

import observable.Observer

internal class AnalyticsJobService : JobService() {
    private var jobs = mutableListOf<ActiveJob>()

    override fun onDestroy() {
        synchronized(jobs) {
            super.onDestroy()
            jobs.forEach { it.stop() }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        synchronized(jobs) {
            ActiveJob(
                params,
                AnalyticsManager.getInstance(this)
            ).apply { start() }.also { jobs += it }
        }
        // Returning true tells the system the work continues asynchronously until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        synchronized(jobs) {
            jobs.filter { it.params.jobId == params.jobId }
                .forEach { it.stop() }
            jobs.removeAll { it.params.jobId == params.jobId }
        }
        // Returning true asks the system to reschedule the stopped job.
        return true
    }

    internal inner class ActiveJob(
        val params: JobParameters,
        private val analytics: AnalyticsManager
    ) {
        private var active = true

        // The first idle update flushes the manager, any later idle update finishes the job
        private val stateListener = object : Observer<AnalyticsManager.State> {
            override fun onChanged(state: AnalyticsManager.State) {
                when {
                    state is AnalyticsManager.State.Idle && active ->
                        analytics.flush()
                }
                when {
                    state is AnalyticsManager.State.Idle && !active -> {
                        // Passing false means the job is not rescheduled.
                        jobFinished(params, false)
                        stop()
                        synchronized(jobs) { jobs.remove(this@ActiveJob) }
                    }
                }
                // Any update, idle or not, clears active. If the first update is not Idle, no
                // flush happens, and the next Idle update finishes the job.
                active = false
            }
        }

        fun start() {
            Log.analytics.debug("Starting Job with jobId ${params.jobId}")
            analytics.apply {
                state.addObserver(stateListener)
            }
        }

        fun stop() {
            Log.analytics.debug("Stopping Job with jobId ${params.jobId}")
            analytics.apply {
                state.removeObserver(stateListener)
            }
        }
    }
}
