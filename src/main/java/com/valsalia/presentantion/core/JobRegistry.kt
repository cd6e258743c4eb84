package com.valsalia.presentantion.core

import java.io.Closeable
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * A registry for named coroutine [Job]s that enforces the
 * "only one active instance per key" invariant.
 *
 * When [launchUnique] is called with a [key] that already has an active job,
 * the method logs an exception with Timber and returns the *existing* job
 * instead of creating a new one.
 *
 * Completed/cancelled jobs are not removed automatically;
 * [close] clears the entire map when the registry is no longer needed.
 *
 * @see launchUnique for usage details
 */
internal class JobRegistry : Closeable {
    private val jobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * Creates a job via [create] and registers it under [key].
     *
     * If a running job already exists for [key], the method logs an exception and
     * returns that existing job without calling [create].
     *
     * @param key    unique identifier for this job
     * @param create lambda that returns the coroutine [Job]
     * @return the registered (possibly pre-existing) job
     */
    fun launchUnique(key: String, create: () -> Job): Job {
        val previousJob = jobs[key]
        // A finished or cancelled job under the same key does not block; it is overwritten below.
        if (previousJob?.isActive == true) {
            Timber.e(IllegalStateException("Job with key $key is already running"))
            return previousJob
        } else {
            // The entry is stored only after create returns, so if create throws, the previous
            // entry stays.
            val job = create()
            jobs[key] = job
            return job
        }
    }

    override fun close() {
        // Only the references are dropped; running jobs are not cancelled.
        jobs.clear()
    }
}
