package monitoring

/**
 * Uncaught-exception handler of the SDK's threads: the handler set by the integrator runs first,
 * then the one [fallback] returns at the time of the crash.
 */
class ChainedExceptionHandler(
    private val fallback: () -> Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    @Volatile
    private var handler: Thread.UncaughtExceptionHandler? = null

    fun setHandler(handler: Thread.UncaughtExceptionHandler) {
        this.handler = handler
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        handler?.uncaughtException(thread, throwable)
        fallback()?.takeIf { it !== this }?.uncaughtException(thread, throwable)
    }
}
