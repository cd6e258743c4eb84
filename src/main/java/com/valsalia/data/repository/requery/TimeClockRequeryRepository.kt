/*
 * Persists time card events in the requery database. Single events are upserted, recent events are
 * read back as domain objects, and stored events are removed by their TS_EVENT values.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.TimeCardEventRequery
import com.valsalia.data.entity.TimeCardEventRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.kotlin.`in`

class TimeClockRequeryRepository (private val database: CoroutineEntityStore) : TimeEventRepository {

    override suspend fun saveAll(events: Collection<*>) {
        database.withTransaction {
            // Deletes the matching events in chunks of 100
            events.map { it as Long }.chunked(100).map {
                delete(TimeCardEventRequery::class).where(TimeCardEventRequeryEntity.TS_EVENT.`in`(it)).get().call()
            }.sum()
        }
    }

    override suspend fun getRecent(limit: Int) =
        database.select(TimeCardEventRequery::class) { limit(limit).get() }
            .map { it.toDomain() }

    /**
     * Upsert means saving an event whose key is already stored updates that row instead of adding
     * a second one.
     */
    override suspend fun saveEvent(timeEvent: TimeCardEvent) {
        database.upsert(TimeCardEventRequeryEntity().apply { fillFromDomain(timeEvent) })
    }
}
