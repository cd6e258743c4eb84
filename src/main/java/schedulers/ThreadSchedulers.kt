package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Schedulers for work kept off the main thread: device discovery, printer and display connections.
 */
object ThreadSchedulers {

    /** Long-running or blocking background work such as network scans. */
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()

    /** Blocking I/O such as binding to and talking with a printer service. */
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    private val singleThreadIndex = AtomicInteger()

    /**
     * A scheduler on one thread of its own, named with a running index, for one ordered stream; the
     * thread ends after 30 idle seconds.
     */
    @JvmStatic
    fun actuallyIndexedSingleThreadPool(): Scheduler {
        val name = "single-" + singleThreadIndex.incrementAndGet()
        val executor = ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, LinkedBlockingQueue()) { r ->
            Thread(r, name).apply { isDaemon = true }
        }
        executor.allowCoreThreadTimeOut(true)
        return Schedulers.from(executor)
    }
}
