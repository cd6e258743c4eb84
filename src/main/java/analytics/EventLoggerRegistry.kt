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

    fun logMessage(event: String, params: Map<String, Any?>) {
        // One line for the event, then one indented "key: value" line per param; null values print
        // as null.
        val message = StringBuilder().apply {
            append("${event}\n")
            params.forEach { (key, value) ->
                append(" $key: $value\n")
            }
        }.toString()
        loggers.forEach { it.log(message) }
    }
}
