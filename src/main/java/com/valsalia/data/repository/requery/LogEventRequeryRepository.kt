/*
 * Stores log entries through a coroutine entity store and converts between domain entries and
 * entity models with a mapper that uses Gson. Inserts go in one at a time. Reads return the oldest
 * entries by creation time. Removals by id run inside one withTransaction block, in fixed-size
 * chunks.
 */
package com.valsalia.data.repository.requery

import com.google.gson.Gson
import com.valsalia.domain.log.LogEvent as LogEntry
import com.valsalia.domain.log.PersistedLogEvent
import com.valsalia.domain.repository.LogRepository2
import com.valsalia.requery.CoroutineEntityStore
import logevent.LogEvent
import logevent.LogEventMapper
import logevent.LogEventModel
import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.Selection
import io.requery.query.Result
import java.util.UUID

class LogEventRequeryRepository(
    private val database: CoroutineEntityStore,
    private val gson: Gson,
) : LogRepository2 {

    override suspend fun insert(entry: LogEntry) {
        val entity = LogEventModel().also { LogEventMapper.fillFromDomain(it, entry, gson) }
        database.insert(entity)
    }

    /**
     * Returns the limit earliest-created entries, oldest first, mapped back to domain events,
     * without removing them.
     */
    override suspend fun deleteOlderThan(limit: Int): List<PersistedLogEvent> {
        val entities = database.select(LogEvent::class) {
            selectLogEventAt(limit)
        }
        return entities.map { entity -> LogEventMapper.toDomain(entity, gson) }
    }

    override suspend fun deleteByIds(ids: List<UUID>) {
        database.withTransaction {
            deleteInChunks(ids)
        }
    }

    private fun BlockingEntityStore<Persistable>.deleteInChunks(ids: List<UUID>): Int {
        var deleted = 0
        // Splits the ids into groups of at most 100 for the IN clause, and the deleted row counts
        // are summed; 250 ids give three deletes of 100, 100 and 50.
        ids.chunked(DELETE_CHUNK_SIZE).forEach { chunk ->
            deleted += delete(LogEvent::class)
                .where(LogEventModel.ID.`in`(chunk))
                .get()
                .call()
        }
        return deleted
    }

    private fun Selection<out Result<LogEvent>>.selectLogEventAt(limit: Int) =
        orderBy(LogEventModel.CREATED_AT.asc())
            .limit(limit)
            .get()

    companion object {
        private const val DELETE_CHUNK_SIZE = 100
    }
}
