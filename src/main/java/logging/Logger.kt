package logging

import timber.log.Timber

/**
 * Process-wide log calls; every line goes to the planted Timber trees.
 */
object Logger {

    fun e(error: Throwable) = Timber.e(error)

    fun d(error: Throwable) = Timber.d(error)

    fun d(tag: String, message: String, error: Throwable? = null) = Timber.tag(tag).d(error, message)

    fun log(message: String) = Timber.d(message)

    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    fun logWithTag(tag: String, message: String) = Timber.tag(tag).i(message)

    /** Lines about the analytics upload jobs. */
    object analytics {
        fun info(message: String) = Timber.tag("analytics").i(message)
    }
}
