package app.valsalia

import com.valsalia.domain.log.LogEvent

/**
 * Sends a batch of the app's log events to the backend.
 */
interface EventLogRemote {
    suspend fun logEvents(events: List<LogEvent>)
}
