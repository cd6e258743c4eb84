/*
 * Runs tasks on a fixed pool of three "cds_"-named threads, with extra tasks waiting in an
 * unbounded queue.
 */
package app.factories

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import threading2.TaskExecutor

class CdsExecutor : TaskExecutor {

    /**
     * Core and maximum sizes are equal, so the pool never grows past three threads.
     */
    private val executor = ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("cds"))

    override fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private const val POOL_SIZE = 3
    }
}
