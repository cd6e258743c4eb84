package com.valsalia.domain.repository

import com.valsalia.domain.log.LogEvent
import com.valsalia.domain.log.PersistedLogEvent
import java.util.UUID

/**
 * Log events kept on the POS until they are sent in batches.
 */
interface LogRepository2 {
    suspend fun insert(logEvent: LogEvent)

    /** The oldest stored events, at most [days] of them, in storage order. */
    suspend fun deleteOlderThan(days: Int): List<PersistedLogEvent>
    suspend fun deleteByIds(ids: List<UUID>)
}
