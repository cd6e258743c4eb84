package monitoring

import android.os.HandlerThread
import android.os.Looper

/** Makes named threads whose uncaught exceptions go to [exceptionHandler]. */
class MonitoredThreadFactory(val exceptionHandler: ChainedExceptionHandler) {

    /** A handler thread that hands its looper to [function] once the looper is ready. */
    fun handlerThread(tag: String, function: (Looper) -> Unit): HandlerThread =
        object : HandlerThread(tag) {
            override fun onLooperPrepared() = function(looper)
        }.also { it.uncaughtExceptionHandler = exceptionHandler }

    fun thread(tag: String, isDaemon: Boolean, function: () -> Unit): Thread =
        Thread(function, tag).also {
            it.isDaemon = isDaemon
            it.uncaughtExceptionHandler = exceptionHandler
        }
}
