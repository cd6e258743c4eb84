/*
 * Writes each event-logger message to Timber at debug level.
 */
package analytics

import timber.log.Timber

data class TimberEventLogger(
    private val name: String = "TimberDebugEventLogger"
) : EventLogger {

    override fun log(message: String) {
        Timber.d(message)
    }
}
