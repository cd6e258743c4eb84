/*
 * Sends debug, error, event and metric calls to every registered LogConsumer, in the order they
 * were added. Consumers join through addConsumer, and the shared list is locked on its own
 * monitor. Each call copies the list under the lock and then calls the consumers outside it. A
 * consumer added during a call only sees later calls. With no consumers, every call does nothing.
 */
package app.logging2

object Logger {

    interface LogConsumer {
        fun onMetric(
            tag: String?,
            title: String,
            params: Map<String, Any?>
        )
        fun onEvent(
            tag: String?,
            title: String,
            params: Map<String, Any?>,
        )
        fun onDebug(
            tag: String?,
            message: String
        )

        fun onError(
            tag: String?,
            message: String?,
            throwable: Throwable?
        )
    }

    /**
     * Duplicates are kept, so a consumer added twice gets each call twice; use this list only
     * inside synchronized(consumers).
     */
    private val consumers = mutableListOf<LogConsumer>()

    fun addConsumer(consumer: LogConsumer) {
        synchronized(consumers) {
            consumers.add(consumer)
        }
    }

    fun debug(
        tag: String? = null,
        message: String,
    ) {
        // Calling consumers on a copy means one that calls addConsumer can't cause a
        // ConcurrentModificationException, and a slow one doesn't hold the lock.
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.onDebug(tag, message)
        }
    }

    fun error(
        tag: String? = null,
        message: String? = null,
        throwable: Throwable? = null,
    ) {
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.onError(tag, message, throwable)
        }
    }

    /**
     * message becomes the consumer's title and attributes its params; event and metric differ only
     * in the callback they call.
     */
    fun event(
        tag: String?,
        message: String,
        attributes: Map<String, Any?>,
    ) {
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.onEvent(tag, message, attributes)
        }
    }

    fun metric(
        tag: String?,
        message: String,
        attributes: Map<String, Any?>,
    ) {
        for (consumer in synchronized(consumers) { consumers.toList() }) {
            consumer.onMetric(tag, message, attributes)
        }
    }
}
