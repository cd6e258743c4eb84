/*
 * Fans debug and error log calls out to every registered LogConsumer.
 */
package logging2

object Logger2 {

    interface LogConsumer {
        fun debug(tag: String?, message: String?)
        fun error(tag: String?, message: String?, exception: Throwable?)
    }

    /**
     * Guarded by its own monitor; readers take a snapshot under the lock and call the consumers
     * outside it.
     */
    private val consumers: MutableList<LogConsumer> = ArrayList()

    /** The one logger, for callers that reach it through an instance or the app channel. */
    val instance: Logger2
        get() = this

    val app: Logger2
        get() = this

    fun addConsumer(consumer: LogConsumer) {
        synchronized(consumers) {
            consumers.add(consumer)
        }
    }

    fun debug(tag: String? = null, message: String) {
        // Because of the snapshot, a consumer added during this loop gets only later messages.
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.debug(tag, message)
        }
    }

    fun error(tag: String? = null, message: String? = null, exception: Throwable? = null) {
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.error(tag, message, exception)
        }
    }

    /**
     * Short form of error() with no tag.
     */
    fun e(message: String? = null, throwable: Throwable? = null) = error(message = message, exception = throwable)
}
