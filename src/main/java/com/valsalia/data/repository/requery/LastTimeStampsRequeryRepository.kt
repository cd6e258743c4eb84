/*
 * Keeps a single database row of sync timestamps and an open-receipt cursor in memory, and exposes
 * it through typed getters and updaters and through the LocalDataRepository calls that map onto
 * them. dismiss() loads or creates that row and must run first: the getters and updaters read the
 * lateinit field and throw if it was never set. A mutex guards the row, so each update changes one
 * field and writes the whole row back before another caller can read or change it. The
 * archive-receipt refresh time is also mirrored into a state flow for observers.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.LastSyncRequery
import com.valsalia.data.entity.LastSyncRequeryEntity
import com.valsalia.domain.Dismissible
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.requery.CoroutineEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LastTimeStampsRequeryRepository(private val db: CoroutineEntityStore) : LocalDataRepository,
    Dismissible {

    /**
     * In-memory copy of the stored row; each updater mutates it and then calls db.update, so
     * memory and storage stay in step.
     */
    private lateinit var lastSyncs: LastSyncRequery
    /**
     * Starts null so observeItems emits nothing until dismiss has loaded the row.
     */
    private val refreshedAtFlow = MutableStateFlow<Long?>(null)
    /**
     * Mutex is not reentrant, so code already inside withLock must not call another method here
     * that locks.
     */
    private val mutex = Mutex()

    /**
     * Blocks the calling thread until the row is loaded or inserted.
     */
    override fun dismiss() = runBlocking {
        mutex.withLock {
            // The single last-sync row is stored under key 1; create it if missing
            lastSyncs = db.findByKey(LastSyncRequery::class, 1L) ?: db.insert(LastSyncRequeryEntity().apply { setId(1L) })
            // Publishes the stored refresh time so observers get a value as soon as the row is
            // loaded.
            refreshedAtFlow.value = lastSyncs.tsRefreshedAtArchiveReceipt
        }
    }

    /**
     * Setting the field and writing the row under one lock means two concurrent updates to
     * different fields cannot overwrite each other with a stale row.
     */
    suspend fun updateOutdatedInfoLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastOutdateInfo = timestamp
        db.update(lastSyncs)
        Unit
    }

    suspend fun updateFavoritesLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastFavorites = timestamp
        db.update(lastSyncs)
        Unit
    }

    suspend fun updateProductLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncProduct = timestamp
        db.update(lastSyncs)
        Unit
    }

    suspend fun updateTabLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncTab = timestamp
        db.update(lastSyncs)
        Unit
    }

    /**
     * filterNotNull hides the initial null; the state flow drops a value equal to the current one,
     * so repeating the same timestamp emits nothing.
     */
    fun observeItems(): Flow<Long> = refreshedAtFlow.filterNotNull()

    suspend fun updateProductStockLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastProductStock = timestamp
        db.update(lastSyncs)
        Unit
    }

    suspend fun updateOpenReceiptCursor(cursor: String?) = mutex.withLock {
        lastSyncs.openReceiptCursor = cursor
        db.update(lastSyncs)
        Unit
    }

    suspend fun updateArchiveReceiptRefreshedAt(timestamp: Long) {
        mutex.withLock {
            lastSyncs.tsRefreshedAtArchiveReceipt = timestamp
            db.update(lastSyncs)
            Unit
        }
        // Set only after db.update has returned, so the flow never shows a time the stored row
        // lacks.
        refreshedAtFlow.value = timestamp
    }

    suspend fun updateCustomersLastSync(timestamp: Long) = mutex.withLock {
        lastSyncs.tsLastSyncCustomer = timestamp
        db.update(lastSyncs)
        Unit
    }

    /**
     * Reads take the lock too, so they never see the row mid-update.
     */
    suspend fun getFavoritesLastSync(): Long = mutex.withLock { lastSyncs.tsLastFavorites }

    suspend fun getCustomersLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncCustomer }

    suspend fun getArchiveReceiptRefreshedAt(): Long = mutex.withLock { lastSyncs.tsRefreshedAtArchiveReceipt }

    suspend fun getOutdatesInfoLastSync(): Long = mutex.withLock { lastSyncs.tsLastOutdateInfo }

    suspend fun getTabLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncTab }

    suspend fun getOpenReceiptCursor(): String? = mutex.withLock { lastSyncs.openReceiptCursor }

    suspend fun getProductLastSync(): Long = mutex.withLock { lastSyncs.tsLastSyncProduct }

    suspend fun getProductStockLastSync(): Long = mutex.withLock { lastSyncs.tsLastProductStock }

    /**
     * A pull of products asked for while a sync may be running (nonzero: the time it was asked).
     * Kept in memory; a restart syncs products anew anyway.
     */
    @Volatile
    private var pendingProductPull = 0L

    // LocalDataRepository, under the names its callers use (the synchronizers and cases).
    override fun observeAll(): Flow<Long> = observeItems()
    override suspend fun beginLocal(): Long = getProductLastSync()
    /**
     * The id argument carries a timestamp here: markDeleted(1700) stores 1700 as the product sync
     * time.
     */
    override suspend fun markDeleted(id: Long): Any = updateProductLastSync(id)
    override suspend fun updateById(id: Long): Any = updateProductStockLastSync(id)
    override suspend fun endLocal(): Long = getProductStockLastSync()
    override suspend fun resetLocal(): Any {
        // Records when the pull was asked for; syncLocal returns it, and 0 means none is pending.
        pendingProductPull = System.currentTimeMillis()
        return Unit
    }
    override suspend fun syncLocal(): Long = pendingProductPull
    /** Clears the pending pull a finished sync started with; one asked for since stays. */
    override suspend fun restoreById(id: Long): Any {
        // If a sync started with 500 and a pull was asked for at 600, restoreById(500) leaves 600
        // pending.
        if (pendingProductPull == id) pendingProductPull = 0L
        return Unit
    }
    override suspend fun getById(id: Long): Any = updateTabLastSync(id)
    override suspend fun rollbackLocal(): Long = getTabLastSync()
    override suspend fun getCountById(id: Long): Any = updateFavoritesLastSync(id)
    override suspend fun clearAll(): Long = getFavoritesLastSync()
    override suspend fun archiveById(id: Long): Any = updateCustomersLastSync(id)
    override suspend fun loadAll(): Long = getCustomersLastSync()
    override suspend fun deleteById(id: Long): Any = updateOutdatedInfoLastSync(id)
    override suspend fun flushLocal(): Long = getOutdatesInfoLastSync()
    /**
     * Goes through updateArchiveReceiptRefreshedAt, so the observed flow updates as well.
     */
    override suspend fun removeRange(id: Long): Any = updateArchiveReceiptRefreshedAt(id)
    override suspend fun countAll(): Long = getArchiveReceiptRefreshedAt()
    /**
     * A null value is stored as is and clears the cursor.
     */
    override suspend fun findByName(value: String?): Any = updateOpenReceiptCursor(value)
    override suspend fun commitLocal(): String? = getOpenReceiptCursor()
}
