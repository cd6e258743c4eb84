package logging

import timber.log.Timber

/**
 * Logs on behalf of a [LogTagProvider], under its tag.
 */
object Log2 {
    fun warn(source: LogTagProvider, message: String, error: Throwable? = null) =
        Timber.tag(source.logTag).w(error, message)

    fun w(source: LogTagProvider, message: String) = Timber.tag(source.logTag).w(message)

    fun d(source: LogTagProvider, message: String) = Timber.tag(source.logTag).d(message)
}
