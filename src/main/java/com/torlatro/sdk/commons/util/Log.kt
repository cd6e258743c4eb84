package com.torlatro.sdk.commons.util

/**
 * The SDK's tagged logger. Each instance carries a tag; child loggers append a sub-tag
 * ("Bluetooth/Scanner"). Messages go to the Android log.
 */
class Log private constructor(val tag: String) {

    /** A disabled log drops its messages. */
    @Volatile
    var isEnabled: Boolean = true

    fun v(message: String, throwable: Throwable? = null) = print(android.util.Log.VERBOSE, message, throwable)
    fun trace(message: String, throwable: Throwable? = null) = v(message, throwable)
    fun write(message: String, throwable: Throwable? = null) = v(message, throwable)

    fun d(message: String, throwable: Throwable? = null) = print(android.util.Log.DEBUG, message, throwable)
    fun debug(message: String, throwable: Throwable? = null) = d(message, throwable)
    fun log(message: String, throwable: Throwable? = null) = d(message, throwable)

    fun i(message: String, throwable: Throwable? = null) = print(android.util.Log.INFO, message, throwable)
    fun info(message: String, throwable: Throwable? = null) = i(message, throwable)

    fun w(message: String, throwable: Throwable? = null) = print(android.util.Log.WARN, message, throwable)
    fun warn(message: String, throwable: Throwable? = null) = w(message, throwable)
    fun warning(message: String, throwable: Throwable? = null) = w(message, throwable)

    fun e(message: String, throwable: Throwable? = null) = print(android.util.Log.ERROR, message, throwable)
    fun error(message: String, throwable: Throwable? = null) = e(message, throwable)

    /** A child logger whose tag is this tag followed by [subTag]. */
    operator fun get(subTag: String): Log = Log("$tag/$subTag")

    private fun print(priority: Int, message: String, throwable: Throwable?) {
        if (!isEnabled) return
        val text = if (throwable == null) message else message + '\n' + android.util.Log.getStackTraceString(throwable)
        android.util.Log.println(priority, tag, text)
    }

    override fun toString(): String = "Log($tag)"

    /** The importance of a log entry, as the Android log's priorities. */
    enum class Priority { VERBOSE, DEBUG, INFO, WARN, ERROR }

    /** Takes the SDK's log entries (a sink such as app.diagnostics.CompositeLogSink). */
    interface Sink {
        fun log(priority: Priority, tag: String, message: String, throwable: Throwable?)
    }

    companion object {
        val paymentConfigurationLogger: Log = Log("PaymentConfiguration")

        fun create(tag: String): Log = Log(tag)
        operator fun get(tag: String): Log = Log(tag)
        operator fun invoke(tag: String): Log = Log(tag)
        fun forTag(tag: String): Log = Log(tag)
        fun of(tag: String): Log = Log(tag)
        fun withTag(tag: String): Log = Log(tag)
        fun logger(tag: String): Log = Log(tag)

        fun d(tag: String, message: String) = Log(tag).d(message)
        fun w(tag: String, message: String) = Log(tag).w(message)
    }
}
