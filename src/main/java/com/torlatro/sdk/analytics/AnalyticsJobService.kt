/*
 * Runs analytics work under JobScheduler: each started job becomes a JobRun that listens to the
 * AnalyticsManager state and ends itself through jobFinished. All runs live in one list, and every
 * read or change of it holds that list's own lock.
 */
package com.torlatro.sdk.analytics

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import analyticscore.AnalyticsManager
import logging.Logger
import state.StateListener

@SuppressLint("SpecifyJobSchedulerIdRange")
internal class AnalyticsJobService : JobService() {

    /**
     * Runs still listening for state changes, guarded by synchronizing on this list.
     */
    private val jobs = mutableListOf<JobRun>()

    override fun onDestroy() {
        synchronized(jobs) {
            super.onDestroy()
            // Detaches the listener of every run, but the list itself is not cleared.
            jobs.forEach { it.stop() }
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        synchronized(jobs) {
            // start runs before the run is added to the list, and both happen while the lock is
            // held.
            jobs += JobRun(params, AnalyticsManager[this@AnalyticsJobService]).also { it.start() }
        }
        // True tells the system the work goes on after this returns, so the job stays open until
        // jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        synchronized(jobs) {
            jobs
                .filter { it.params.jobId == params.jobId }
                .forEach { it.stop() }
            jobs.removeAll { it.params.jobId == params.jobId }
        }
        // True asks JobScheduler to reschedule the stopped job.
        return true
    }

    inner class JobRun(val params: JobParameters, private val analyticsManager: AnalyticsManager) {

        private var active = true
        /**
         * Only a Finished state in the first callback flushes. Every callback clears active, so
         * any later Finished ends the job, which then stops listening and leaves the list.
         */
        private val stateListener =
            StateListener<AnalyticsManager.State> {
                val finished = it is AnalyticsManager.State.Finished
                if (finished && active) analyticsManager.flush()
                if (finished && !active) {
                    // False reports the work as done and asks for no reschedule.
                    jobFinished(params, false)
                    stop()
                    // Takes the same lock as the service callbacks that iterate this list.
                    synchronized(jobs) { jobs.remove(this@JobRun) }
                }
                active = false
            }

        fun start() {
            Logger.analytics.info("Starting Job with jobId ${params.jobId}")
            analyticsManager.state.addListener(stateListener)
        }

        fun stop() {
            Logger.analytics.info("Stopping Job with jobId ${params.jobId}")
            analyticsManager.state.removeListener(stateListener)
        }
    }
}
