package app.factories

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import concurrent.TaskExecutor
import timber.log.Timber

class SlowTaskLoggingExecutor(private val name: String) : TaskExecutor {

    /**
     * Single worker with an unbounded queue, so DiscardPolicy drops tasks silently only once the
     * pool is shut down.
     */
    private val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, LinkedBlockingQueue(), NamedThreadFactory(name), ThreadPoolExecutor.DiscardPolicy())

    override fun execute(runnable: Runnable) {
        val t1 = System.currentTimeMillis()
        executor.execute(runnable)
        // This times only the hand-off to the pool, not the task's own run.
        val time = System.currentTimeMillis() - t1
        if (time >= SLOW_TIMEOUT_MS) {
            Timber.e(Exception("Executor: $name. Too much time to complete the task $time"))
        }
    }

    companion object {
        private const val SLOW_TIMEOUT_MS: Long = 1000
    }
}
