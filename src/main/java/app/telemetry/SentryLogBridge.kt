package app.telemetry

import io.sentry.Sentry
import io.sentry.SentryLogLevel
import io.sentry.SentryAttributes
import io.sentry.logger.SentryLogParameters
import app.logging2.Logger
import app.logging2.redact

/**
 * Forwards metric and event log calls to Sentry structured logs.
 * Debug and error calls are not forwarded.
 */
class SentryLogBridge : Logger.LogConsumer {

    private fun capture(level: SentryLogLevel, tag: String?, message: String, attributes: Map<String, Any?>) {
        // Only the message is redacted here. Attribute values are redacted in toAttributeValue.
        Sentry.logger().log(level, SentryLogParameters.create(toSentryLog(tag, attributes)), redact(message))
    }

    /**
     * Metrics go out at WARN and events at INFO.
     */
    override fun onMetric(tag: String?, message: String, attributes: Map<String, Any?>) =
        capture(SentryLogLevel.WARN, tag, message, attributes)

    override fun onEvent(tag: String?, message: String, attributes: Map<String, Any?>) =
        capture(SentryLogLevel.INFO, tag, message, attributes)

    // Debug and error calls are not forwarded.
    override fun onDebug(tag: String?, message: String) {}
    override fun onError(tag: String?, message: String?, throwable: Throwable?) {}

    companion object {
        /**
         * Null attribute values are skipped. The tag is put last, so it overwrites an attribute
         * also keyed "log.tag".
         */
        fun toSentryLog(tag: String?, attributes: Map<String, Any?>): SentryAttributes {
            val logAttributes = buildMap {
                for ((key, value) in attributes) {
                    if (value != null) put(key, value.toAttributeValue())
                }
                if (tag != null) put("log.tag", tag)
            }
            return SentryAttributes.fromMap(logAttributes)
        }

        // Boolean, int, long, double and float values are kept as they are.
        // All other types are stringified and redacted.
        private fun Any.toAttributeValue(): Any = when (this) {
            is Boolean -> this
            is Int     -> this
            is Long    -> this
            is Double  -> this
            is Float   -> this
            else       -> redact(toString())
        }
    }

}
