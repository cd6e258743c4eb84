package com.valsalia.data.repository.requery

import com.valsalia.data.entity.LastSyncRequery
import com.valsalia.data.entity.LastSyncRequeryEntity
import com.valsalia.domain.Dismissible
import com.valsalia.domain.repository.LocalCacheRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.Persistable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps one in-memory copy of the last-sync row and writes the whole row back on each field
 * update.
 */
class LastTimeStampsRequeryRepository(private val db: CoroutineEntityStore<Persistable>) : LocalCacheRepository,
    Dismissible {

    private lateinit var lastSyncs: LastSyncRequery
    private val refreshedAtFlow = MutableStateFlow<Long?>(null)
    /**
     * Serializes every read and write of the shared lastSyncs entity, so one field change and its
     * db.update finish before another starts.
     */
    private val mutex = Mutex()

    /**
     * Blocks the calling thread until the row is loaded. It must run before any other method, or
     * the lateinit lastSyncs throws on access.
     */
    override fun initResource() = runBlocking {
        mutex.withLock {
            // The single last-sync row is stored under key 1; create it if missing
            lastSyncs = db.findByKey(LastSyncRequery::class, 1) ?: LastSyncRequeryEntity().apply { id = 1L }
            refreshedAtFlow.value = lastSyncs.tsRefreshedAtArchiveReceipt
        }
    }

    override suspend fun updateOutdatedInfoLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastOutdateInfo = timestamp
        db.update(lastSyncs)
        Unit
    }

    override suspend fun updateFavoritesLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastFavorites = timestamp
        db.update(lastSyncs)
        Unit
    }

    override suspend fun updateProductLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncProduct = timestamp
        db.update(lastSyncs)
        Unit
    }

    override suspend fun updateTabLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncTab = timestamp
        db.update(lastSyncs)
        Unit
    }

    /**
     * Until initResource sets the first value, collectors receive nothing rather than a null.
     */
    override fun observeItems(): Flow<Long> = refreshedAtFlow.filterNotNull()

    override suspend fun updateProductStockLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastProductStock = timestamp
        db.update(lastSyncs)
        Unit
    }

    override suspend fun updateOpenReceiptCursor(cursor: String) = mutex.withLock {
        lastSyncs.openReceiptCursor = cursor
        db.update(lastSyncs)
        Unit
    }

    override suspend fun updateArchiveReceiptRefreshedAt(timestamp: Long) {
        mutex.withLock {
            lastSyncs.tsRefreshedAtArchiveReceipt = timestamp
            db.update(lastSyncs)
            Unit
        }
        // Published only after the lock is released and db.update has returned, so observers never
        // see a value that failed to persist.
        refreshedAtFlow.value = timestamp
    }

    override suspend fun updateCustomersLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncCustomer = timestamp
        db.update(lastSyncs)
        Unit
    }

    override suspend fun getFavoritesLastSync(): Long = mutex.withLock { lastSyncs.tsLastFavorites }

    override suspend fun getCustomersLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncCustomer }

    override suspend fun getArchiveReceiptRefreshedAt(): Long = mutex.withLock { lastSyncs.tsRefreshedAtArchiveReceipt }

    override suspend fun getOutdatesInfoLastSync(): Long = mutex.withLock { lastSyncs.tsLastOutdateInfo }

    override suspend fun getTabLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncTab }

    override suspend fun getOpenReceiptCursor(): String = mutex.withLock { lastSyncs.openReceiptCursor }

    override suspend fun getProductLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncProduct }

    override suspend fun getProductStockLastSync(): Long = mutex.withLock { lastSyncs.tsLastProductStock }
}
