package com.zalsavel.android.auth.log

/** A class that logs under its own tag. */
interface Loggable {
    val logger: Logger
    val logTag: String

    fun debug(message: String) = logger.debug(logTag, message)
    fun info(message: String) = logger.info(logTag, message)
    fun error(message: String, error: Throwable? = null) = logger.error(logTag, message, error)
}

/** The message followed by the calling stack, to tell where a flow was started from. */
fun String.withStackTrace(): String =
    this + Throwable().stackTrace.drop(1).joinToString(prefix = "\n", separator = "\n") { "    at $it" }
