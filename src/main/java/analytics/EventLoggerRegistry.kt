/*
 * Formats an event with its params into one text and passes that same text to every added
 * EventLogger.
 */
package analytics

object EventLoggerRegistry {

    private val loggers: MutableSet<EventLogger> = mutableSetOf()

    fun addLogger(logger: EventLogger) {
        loggers.add(logger)
    }

    fun logWithTag(tag: String, event: String) {
        logMessage(
            event, mapOf("TAG" to tag)
        )
    }

    /** The same tagged line under the names the repositories and payment screens call. */
    fun log(tag: String, event: String) = logWithTag(tag, event)

    /**
     * Same output as log; no separate debug level is applied.
     */
    fun logDebug(tag: String, event: String) = logWithTag(tag, event)

    val instance: EventLoggerRegistry
        get() = this

    /**
     * The event goes on the first line, then one indented "key: value" line per param;
     * logWithTag("Pay", "start") yields "start\n TAG: Pay\n".
     */
    fun logMessage(event: String, params: Map<String, Any?>) {
        val message = StringBuilder().apply {
            append("${event}\n")
            params.forEach { (key, value) ->
                append(" $key: $value\n")
            }
        }.toString()
        loggers.forEach { it.log(message) }
    }
}
