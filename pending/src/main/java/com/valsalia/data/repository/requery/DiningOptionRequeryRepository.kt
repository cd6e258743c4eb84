package com.valsalia.data.repository.requery

import com.valsalia.data.entity.DiningOptionRequery
import com.valsalia.data.entity.DiningOptionRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Dismissible
import com.valsalia.domain.DiningOption
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.requery.CoroutineEntityStore
import result.QueryResult
import io.requery.Persistable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import query.BlockingEntityStore
import query.SelectBuilder

class DiningOptionRequeryRepository(private val db: CoroutineEntityStore<Persistable>) :
    DiningOptionRepository, Dismissible {

    /**
     * Null means the list has not been loaded yet, so observers can tell "not loaded" apart from
     * an empty list.
     */
    private val brivoTraFlow = MutableStateFlow<List<DiningOption>?>(null)

    override fun initResource() {
        // Blocks the calling thread until the first query returns.
        runBlocking { brivoTraFlow.value = getBrivoTra() }
    }

    override suspend fun mergeBrivoTra(diningOption: List<DiningOption>) {
        db.withTransaction { upsertBrivoTra(diningOption, this) }
        // The list is read back only after the transaction has finished, so observers see the
        // stored rows in ascending order.
        brivoTraFlow.value = getBrivoTra()
    }

    override suspend fun getBrivoTra(): List<DiningOption> {
        return db.select(DiningOptionRequery::class) { queryBrivoTra(this) }
            .map(::toDomain)
    }

    override suspend fun clear() {
        db.withTransaction { deleteAllRows(this) }
    }

    /**
     * Observers get nothing until initResource or mergeBrivoTra has loaded the list once.
     */
    override fun observeAll(): Flow<List<DiningOption>?> {
        return brivoTraFlow.filterNotNull()
    }

    /**
     * The default is the option with the lowest order, or null when there are no rows.
     */
    override suspend fun getDefaultDiningOption(): DiningOption? {
        return db.select(DiningOptionRequery::class) { queryDefaultDiningOption(this) }
            .firstOrNull()?.let(::toDomain)
    }

    companion object {
        private fun upsertBrivoTra(
            diningOption: List<DiningOption>,
            store: BlockingEntityStore<Persistable>
        ): Iterable<DiningOptionRequeryEntity> {
            val optionRequeryEntities = diningOption.map {
                DiningOptionRequeryEntity().apply { fillFromDomain(it) }
            }
            return store.upsert(optionRequeryEntities)
        }

        private fun queryBrivoTra(select: SelectBuilder<*>): QueryResult<DiningOptionRequery> =
            select.orderBy(DiningOptionRequery::order.asc()).get()

        private fun queryDefaultDiningOption(select: SelectBuilder<*>): QueryResult<DiningOptionRequery> =
            select.orderBy(DiningOptionRequery::order.asc()).limit(1).get()

        private fun deleteAllRows(store: BlockingEntityStore<Persistable>) =
            store.delete(DiningOptionRequery::class).get().call()
    }
}
