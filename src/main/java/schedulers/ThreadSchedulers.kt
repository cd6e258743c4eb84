package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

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
}
