/*
 * Keeps dining options in a Requery database and mirrors the full list, sorted by ORDER ascending,
 * in a state flow for observers. Merge and clear each write inside a transaction, then re-read the
 * table and publish the result. Refresh does the same read but blocks its caller. The flow starts
 * as null, so observeAll emits nothing until the first load.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.DiningOptionRequery
import com.valsalia.data.entity.DiningOptionRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Refreshable
import com.valsalia.domain.DiningOption
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.Selection
import io.requery.query.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking

class DiningOptionRequeryRepository(private val db: CoroutineEntityStore) :
    DiningOptionRepository, Refreshable {

    /**
     * Null means the list has not been loaded yet; each load replaces it with a fresh sorted list.
     */
    private val brivoTraFlow = MutableStateFlow<List<DiningOption>?>(null)

    override fun refresh() {
        // Because refresh does not suspend, runBlocking holds the calling thread until the query
        // returns.
        runBlocking { brivoTraFlow.value = getBrivoTra() }
    }

    override suspend fun mergeBrivoTra(diningOption: List<DiningOption>) {
        db.withTransaction { upsertBrivoTra(diningOption, this) }
        // The list is re-read rather than taken from the input, so observers also see rows that
        // were already stored and not part of this merge.
        brivoTraFlow.value = getBrivoTra()
    }

    override suspend fun getBrivoTra(): List<DiningOption> {
        return db.select(DiningOptionRequery::class) { queryBrivoTra(this) }
            .map { it.toDomain() }
    }

    override suspend fun clear() {
        db.withTransaction { deleteAllRows(this) }
        brivoTraFlow.value = getBrivoTra()
    }

    /**
     * Observers get nothing until refresh or mergeBrivoTra has loaded the list once.
     */
    override fun observeAll(): Flow<List<DiningOption>?> {
        return brivoTraFlow.filterNotNull()
    }

    /**
     * Returns the row with the lowest ORDER value, or null when the table is empty.
     */
    override suspend fun getDefaultDiningOption(): DiningOption? {
        return db.select(DiningOptionRequery::class) { queryDefaultDiningOption(this) }
            .firstOrNull()?.toDomain()
    }

    companion object {
        private fun upsertBrivoTra(
            diningOption: List<DiningOption>,
            store: BlockingEntityStore<Persistable>
        ): Iterable<DiningOptionRequeryEntity> {
            // Each domain item becomes a new entity filled from it before the batch upsert.
            val optionRequeryEntities = diningOption.map {
                DiningOptionRequeryEntity().apply { fillFromDomain(it) }
            }
            return store.upsert(optionRequeryEntities)
        }

        private fun queryBrivoTra(select: Selection<out Result<DiningOptionRequery>>): Result<DiningOptionRequery> =
            select.orderBy(DiningOptionRequeryEntity.ORDER.asc()).get()

        private fun queryDefaultDiningOption(select: Selection<out Result<DiningOptionRequery>>): Result<DiningOptionRequery> =
            select.orderBy(DiningOptionRequeryEntity.ORDER.asc()).limit(1).get()

        /**
         * Removes every dining option row.
         */
        private fun deleteAllRows(store: BlockingEntityStore<Persistable>) =
            store.delete(DiningOptionRequery::class).get().call()
    }
}
