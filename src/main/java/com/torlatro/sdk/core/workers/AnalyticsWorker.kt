package com.torlatro.sdk.core.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import analyticscore.AnalyticsManager
import logging.Logger

/**
 * The analytics upload work (AnalyticsWorkFactory's request): uploads the SDK's queued events; a
 * failed upload is retried with the request's backoff.
 */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result =
        try {
            Logger.analytics.info("Uploading analytics (debug ${inputData.getBoolean("torlatro.analytics.debug", false)})")
            AnalyticsManager[applicationContext].flushNow()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
}
