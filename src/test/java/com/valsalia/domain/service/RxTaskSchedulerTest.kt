package com.valsalia.domain.service

import com.valsalia.domain.interactor.notification.NotificationType
import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Registered notification types reach the synchronization dispatcher, also after a restart. */
class RxTaskSchedulerTest {

    private val dispatched = CopyOnWriteArrayList<NotificationType>()
    private var done = CountDownLatch(2)
    private val dispatcher = object : RxTaskScheduler.TaskDispatcher {
        override fun dispatch(task: NotificationType) = Completable.fromAction { dispatched += task; done.countDown() }
        override fun stop() = Unit
    }

    @Test
    fun registeredTypesAreDispatchedInOrderAndAfterRestart() {
        val scheduler = RxTaskScheduler(dispatcher)
        Thread.sleep(SUBSCRIBED) // the stream subscribes to the subject on its own thread

        scheduler.register(NotificationType.WaresUpdated)
        scheduler.register(NotificationType.SaleEventSend)
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(NotificationType.WaresUpdated, NotificationType.SaleEventSend), dispatched.toList())

        done = CountDownLatch(1)
        scheduler.start()
        Thread.sleep(SUBSCRIBED)
        scheduler.register(NotificationType.WaresUpdated)
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(3, dispatched.size)
    }

    @Test
    fun aTypeRegisteredRightAfterConstructionIsDispatched() {
        done = CountDownLatch(1)
        RxTaskScheduler(dispatcher).register(NotificationType.WaresUpdated)
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    private companion object {
        const val SUBSCRIBED = 300L
    }
}
