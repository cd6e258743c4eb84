/*
 * Runs a WorkManager coroutine job that keeps its worker in the foreground while update
 * notifications arrive. doWork collects the stateFlow of an UpdateNotificationManager fetched
 * lazily from TagScope. Each UpdateNotified state builds its notification and passes it to
 * setForeground, and other states are ignored. The job succeeds only when collection ends, and any
 * IllegalStateException other than cancellation is logged and turned into a failure result.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.torlatro.sdk.commons.util.Log
import com.zalsavel.payments.android.core.HealthMonitorException
import dependencies.KeyTag
import dependencies.TagScope
import java.util.concurrent.CancellationException

/**
 * Created on first use and shared through the log extension on the Log companion.
 */
private val logger by lazy {
    Log.create("UpdateNotificationWorker")
}

val Log.Companion.log: Log
    get() = logger

class UpdateNotificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    private val notificationState: UpdateNotificationManager by lazy {
        TagScope.instance.get(KeyTag(UpdateNotificationManager::class.java), null)
    }

    private suspend fun observeNotificationState() {
        notificationState.stateFlow.collect { event ->
            when (event) {
                is UpdateNotificationManager.State.UpdateNotified -> setForegroundNotification(event.notificationProvider.build())
                else -> Unit
            }
        }
    }

    /**
     * Android 14 and later need a foreground service type, so the data sync type is passed there.
     * The same notification id is used on both paths.
     */
    private suspend fun setForegroundNotification(notification: Notification) {
        setForeground(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundInfo(-1231646415, notification)
            } else {
                ForegroundInfo(
                    -1231646415,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            }
        )
    }

    override suspend fun doWork(): Result {
        return try {
            // Suspends for as long as the flow keeps emitting, so success is returned only after
            // it completes.
            observeNotificationState()
            Result.success()
        } catch (exception: IllegalStateException) {
            // CancellationException is an IllegalStateException and must keep propagating
            if (exception is CancellationException) {
                throw exception
            }

            val message = "UpdateNotificationWorker - ${exception.message}"
            Log.log.e(message, HealthMonitorException("UpdateNotificationWorker", message, exception))

            Result.failure()
        }
    }
}
