/*
 * Declares a receiver of worker Started/Stopped events; the companion factory wires its
 * implementation to a WorkManagerUpdateScheduler built from the given Context.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context

internal interface UpdateNotificationWorkerLinker {

    sealed class WorkerEvent {
        object Started : WorkerEvent()
        object Stopped : WorkerEvent()
    }

    fun onStateChanged(event: WorkerEvent)

    companion object UpdateNotificationWorkerLinkerFactory {
        fun create(context: Context): UpdateNotificationWorkerLinker {
            return UpdateNotificationWorkerLinkerImpl(WorkManagerUpdateScheduler(context))
        }
    }
}
