/*
 * Runs tasks one at a time on a single named thread and logs an error when a task takes a second
 * or longer.
 */
package app.factories

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.valsalia.core.common.LogException
import concurrent.TaskExecutor
import timber.log.Timber

class SlowTaskLoggingExecutor(private val name: String) : TaskExecutor {

    /**
     * DiscardPolicy drops rejected tasks silently, and with an unbounded queue rejection happens
     * only once the pool is shut down.
     */
    private val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, LinkedBlockingQueue(), NamedThreadFactory(name), ThreadPoolExecutor.DiscardPolicy())

    override fun execute(runnable: Runnable) {
        executor.execute {
            // If the task throws, the exception leaves this wrapper before any time is measured or
            // logged.
            val t1 = System.currentTimeMillis()
            runnable.run()
            // This times the task's own run on the pool thread.
            val time = System.currentTimeMillis() - t1
            // The check is inclusive, so a task taking exactly 1000 ms is reported.
            if (time >= SLOW_TIMEOUT_MS) {
                Timber.e(LogException("Executor: $name. Too much time to complete the task $time"))
            }
        }
    }

    companion object {
        private const val SLOW_TIMEOUT_MS: Long = 1000
    }
}
