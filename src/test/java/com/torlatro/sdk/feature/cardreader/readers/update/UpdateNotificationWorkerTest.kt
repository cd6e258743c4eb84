package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationStateObserver.NotificationState
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationWorkerLinker.WorkerEvent
import dependencies.KeyTag
import dependencies.TagScope
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * While a reader's software update runs, the update notification manager starts the update
 * notification worker, which keeps the update's progress notification in the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateNotificationWorkerTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    private val foreground = CompletableDeferred<ForegroundInfo>()

    private fun params(): WorkerParameters {
        val direct = Executor { it.run() }
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> done() },
            { _, _, info -> foreground.complete(info); done() },
        )
    }

    private val loop = object : EventsLoop {
        override fun cancel(tag: String) = Unit
        override fun post(action: () -> Unit) = action()
        override fun asDispatcher() = Dispatchers.Unconfined
        override fun schedule(tag: String, delay: Long, unit: TimeUnit, action: () -> Unit) = action()
    }

    @Test
    fun anUpdateInProgressIsShownInTheForegroundByTheWorker() {
        val progress = Notification()
        val statuses = mutableListOf<NotificationFactory.NotificationStatus>()
        val factory = object : NotificationFactory {
            override fun createNotification(status: NotificationFactory.NotificationStatus): UpdateNotificationBuilder {
                statuses += status
                return UpdateNotificationBuilder { progress }
            }
        }
        val workerEvents = mutableListOf<WorkerEvent>()
        val readerUpdates = MutableState.create<NotificationState>(NotificationState.Empty)
        val manager = UpdateNotificationManagerImpl(
            factory,
            object : NotificationManagerWrapper { override fun notify(tag: Int, builder: UpdateNotificationBuilder) = Unit },
            object : UpdateNotificationWorkerLinker { override fun onStateChanged(event: WorkerEvent) { workerEvents += event } },
            object : UpdateNotificationStateObserver { override fun getState() = readerUpdates },
            loop,
        )
        val session = TagScope.instance.initialize()
        session.open(KeyTag(UpdateNotificationManager::class.java)) { _, _ -> manager }
        try {
            readerUpdates.update { NotificationState.Loaded(listOf(UpdateStatus.Progress("reader-1", 40))) }

            // the manager asks for the worker and the worker shows the progress notification
            assertEquals(listOf<WorkerEvent>(WorkerEvent.Started), workerEvents)
            assertEquals(40, (statuses.single() as NotificationFactory.NotificationStatus.ProgressStatus).progress)
            runBlocking {
                val work = async(Dispatchers.Default) { UpdateNotificationWorker(app, params()).doWork() }
                val info = withTimeout(5_000) { foreground.await() }
                work.cancel()
                assertEquals(-1231646415, info.notificationId)
                assertSame(progress, info.notification)
            }
        } finally {
            session.close()
            com.torlatro.sdk.SdkProcessState.forgetRegistrations()
        }
    }
}
