package com.valsalia.data.repository.requery

import com.google.gson.Gson
import com.valsalia.domain.log.LogEntry
import com.valsalia.domain.repository.LogEventRepository
import com.valsalia.requery.CoroutineEntityStore
import logevent.LogEvent
import logevent.LogEventMapper
import logevent.LogEventModel
import store.SelectScope
import store.TransactionScope

class LogEventRequeryRepository(
    private val database: CoroutineEntityStore,
    private val gson: Gson,
) : LogEventRepository {

    override suspend fun insert(entry: LogEntry) {
        val entity = LogEventModel().also { LogEventMapper.fillFromDomain(it, entry, gson) }
        database.insert(entity)
    }

    override suspend fun getOldest(limit: Int): List<LogEntry> {
        val entities = database.select(LogEvent::class) {
            selectLogEventAt(limit)
        }
        return entities.map { entity -> LogEventMapper.toDomain(entity, gson) }
    }

    override suspend fun deleteByIds(ids: List<Int>) {
        database.withTransaction {
            deleteInChunks(ids)
        }
    }

    private fun TransactionScope<Any>.deleteInChunks(ids: List<Int>): Int {
        var deleted = 0
        // Runs inside the caller's transaction, so a failure in any chunk keeps the earlier chunks
        // from committing. 250 ids run as deletes of 100, 100 and 50; an empty list runs none and
        // returns 0.
        ids.chunked(DELETE_CHUNK_SIZE).forEach { chunk ->
            deleted += delete(LogEvent::class)
                .where(LogEventModel.ID.r(chunk))
                .get()
                .call()
        }
        return deleted
    }

    /**
     * The limit caps how many rows are returned.
     */
    private fun SelectScope<Any>.selectLogEventAt(limit: Int) =
        orderBy(LogEventModel.CREATED_AT.g0())
            .limit(limit)
            .get()

    companion object {
        private const val DELETE_CHUNK_SIZE = 100
    }
}
