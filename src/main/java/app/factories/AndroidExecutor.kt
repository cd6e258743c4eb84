/*
 * Wraps a fixed-size thread pool so tasks run on between three and six threads named "android_0",
 * "android_1" and so on, queued without limit.
 */
package app.factories

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import concurrent.TaskExecutor

class AndroidExecutor : TaskExecutor {

    private companion object {
        /**
         * One more than the processor count, clamped to 3..6: 8 processors give 9, cut to 6; 1
         * processor gives 2, raised to 3.
         */
        private val poolSize: Int = (Runtime.getRuntime().availableProcessors() + 1).coerceIn(3, 6)
    }

    private val executor = ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("android"))

    override fun execute(runnable: Runnable) = executor.execute(runnable)
}
