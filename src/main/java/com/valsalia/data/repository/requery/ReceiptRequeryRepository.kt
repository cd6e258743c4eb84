/*
 * Stores open and history receipts through a coroutine requery store and keeps the open receipts
 * in a concurrent map, which is copied into a state flow after each change. initResource loads
 * every open row into the map. Writes to open rows then adjust the map after their transaction
 * returns and republish it, so getAllOpenReceipts, countOpenReceipts, getOpenReceiptByUuid and
 * observeOpenReceipts answer from the last snapshot without a query. History receipts are always
 * read from the database. Some history writes signal a shared flow that makes
 * observeHistoryReceipts query again. Id sets are split into chunks of 100 for each IN clause.
 */
package com.valsalia.data.repository.requery

import pricing.ReceiptDiscountCalculator
import com.valsalia.data.entity.DeletedOpenReceiptRequery
import com.valsalia.data.entity.DeletedOpenReceiptRequeryEntity
import com.valsalia.data.entity.SendReceiptToEmailEventRequery
import com.valsalia.data.entity.SendReceiptToEmailEventRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.receipt.history.ReceiptHistoryContainer
import com.valsalia.data.entity.receipt.history.ReceiptHistoryContainerEntity
import com.valsalia.data.entity.receipt.history.fillFromDomain
import com.valsalia.data.entity.receipt.history.mapToArchive
import com.valsalia.data.entity.receipt.history.mapToRefund
import com.valsalia.data.entity.receipt.open.ReceiptOpenContainer
import com.valsalia.data.entity.receipt.open.ReceiptOpenContainerEntity
import com.valsalia.data.entity.receipt.open.fillFromDomain
import com.valsalia.data.entity.receipt.open.mapToDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.InitializableResource
import com.valsalia.domain.Outlet
import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ReceiptRepository2.AllHistoryReceiptChunk
import com.valsalia.domain.repository.ReceiptRepository2.ModifiedAndDeletedOpenReceipts
import com.valsalia.domain.repository.ReceiptRepository2.OpenReceiptsReconciliation
import com.valsalia.domain.repository.ReceiptRepository2.OpenReceiptsReconciliation.MemoryOnlyReceipt
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.retryWithExponentialBackoff
import com.valsalia.domain.service.OpenReceiptMergeConflictException
import com.valsalia.requery.CoroutineEntityStore
import io.requery.Persistable
import io.requery.TransactionIsolation
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.`in`
import io.requery.kotlin.notIn
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptWithPayments
import tracking.TimeTracker

/**
 * Requery-backed implementation of [ReceiptRepository].
 *
 * Open receipts are additionally kept in an in-memory cache that mirrors the database.
 */
class ReceiptRequeryRepository(
    val db: CoroutineEntityStore,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val productRepository: ProductRepository,
    private val timeRepository: TimeRepository
) : ReceiptRepository,
    InitializableResource {

    companion object {
        /** History receipts per page of [getHistoryReceiptsPage]. */
        private const val HISTORY_PAGE_SIZE = 50
    }

    // ── In-memory cache for open receipts ─────────────────────────────

    private val openReceiptsCache = ConcurrentHashMap<Long, OpenReceipt>()
    /**
     * getAllOpenReceipts, countOpenReceipts and observers read this snapshot, not the map.
     */
    private val openReceiptsState = MutableStateFlow<List<OpenReceipt>>(emptyList())

    /** Emits when history receipts have been saved or marked as sent. */
    private val receiptEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Whether history receipts are still waiting for the server.
     * Set to `true` when a history receipt is saved, and after receipts are marked as sent
     * it tells whether receipts without a server id are left.
     */
    private val syncingState = MutableStateFlow(false)

    /**
     * Copies the map values into a new list, in the map's iteration order, which is not insertion
     * order. A StateFlow skips a value equal to the current one, so republishing unchanged
     * contents does not notify collectors.
     */
    private fun publishOpenReceipts() {
        openReceiptsState.value = openReceiptsCache.values.toList()
    }

    /**
     * Every open receipt read from a row goes through the discount calculator before it is cached.
     * The cast throws ClassCastException if the calculator returns anything other than an
     * OpenReceipt.
     */
    private fun mapOpenReceipt(container: ReceiptOpenContainer): OpenReceipt =
        saleReceiptCalculator.calculateReceipt("ReceiptRequeryRepository", container.receipt.mapToDomain()) as OpenReceipt

    /** A history receipt without a parent archive is an archive and gets its refunds attached. */
    private fun BlockingEntityStore<Persistable>.mapHistoryReceipt(container: ReceiptHistoryContainer): ReceiptWithPayments {
        // Each archive costs one extra query for its refunds, so mapping a list of 40 archives
        // runs 40 refund queries on top of the list query.
        if (container.parentBelroRioLocalUUID == null) {
            val refunds = select(ReceiptHistoryContainer::class)
                .where(ReceiptHistoryContainerEntity.PARENT_RECEIPT_ARCHIVE_LOCAL_UUID.eq(container.localUUID))
                .get().toList()
                .map { refund -> refund.receipt.mapToRefund() }
            return container.receipt.mapToArchive(refunds)
        }
        // A row that has a parent is returned on its own as a refund, with no link back to its
        // archive.
        return container.receipt.mapToRefund()
    }

    /** Deletes sent history receipts historied before the 501st most recent one. */
    private fun BlockingEntityStore<Persistable>.deleteOldSentHistoryReceipts() {
        // Offset 500 on the newest-first order picks the 501st newest timestamp, counted over all
        // rows, sent or not.
        val tsHistoried = ReceiptHistoryContainerEntity.TS_HISTORIED
        val boundary = select(tsHistoried).orderBy(tsHistoried.desc()).limit(1).offset(500).get()
            .firstOrNull()
            ?.get<Long>(0)
        // With 600 rows the boundary is the 501st newest timestamp, and only sent rows strictly
        // older than it are deleted. The 501st row, rows with the same timestamp and unsent rows
        // stay. With 500 rows or fewer there is no boundary and nothing is deleted.
        if (boundary != null) {
            delete(ReceiptHistoryContainer::class)
                .where(ReceiptHistoryContainerEntity.SENT.eq(true).and(tsHistoried.lt(boundary)))
                .get().value()
        }
    }

    /**
     * The query has no ordering, so if several history rows reference the same open receipt, which
     * one is returned is not fixed.
     */
    private fun BlockingEntityStore<Persistable>.historyByOpenReceiptRef(openReceiptUuid: UUID): ReceiptHistoryContainer? =
        select(ReceiptHistoryContainer::class)
            .where(ReceiptHistoryContainerEntity.OPEN_RECEIPT_REF.eq(openReceiptUuid))
            .get().firstOrNull()

    /**
     * Unsent rows come out in ascending printed number, and limit caps the batch. Archives in the
     * batch also pull in their refunds through mapHistoryReceipt.
     */
    override suspend fun getHistoryReceiptsNotSent(limit: Int): List<ReceiptWithPayments> {
        return db.query {
            select(ReceiptHistoryContainer::class)
                .where(ReceiptHistoryContainerEntity.SENT.eq(false))
                .orderBy(ReceiptHistoryContainerEntity.PRINTED_NO.asc())
                .limit(limit)
                .get().toList()
                .map { container -> mapHistoryReceipt(container) }
        }
    }

    override fun initResource() {
        // runBlocking holds the calling thread until the load ends. Until this runs, the snapshot
        // is the initial empty list.
        val loaded = runBlocking {
            db.query {
                select(ReceiptOpenContainer::class).get().toList()
                    .map { container -> mapOpenReceipt(container) }
            }
        }
        // Clearing first means a repeated init drops cached receipts whose rows no longer exist.
        openReceiptsCache.clear()
        // Keys are each receipt's createdAt, which the rest of the class compares with the SYNC_ID
        // column. If two receipts share a createdAt, the one loaded last wins.
        loaded.associateByTo(openReceiptsCache) { it.createdAt }
        publishOpenReceipts()
    }

    override suspend fun deleteOpenReceiptsBySyncIds(
        syncIds: Set<Long>,
        reason: DeletedOpenReceipt.Reason,
        merchantId: Long
    ) {
        // The time is read once so the tombstones and the tracking call carry the same timestamp.
        val timestamp = timeRepository.currentTimeMillis()
        val deletedCount = db.withTransaction {
            // The row counts of all chunks are summed, so the result is the total number of rows
            // removed.
            val deleted = syncIds.chunked(100).sumOf { chunk ->
                delete(ReceiptOpenContainer::class)
                    .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                    .get().value()
            }
            // Tombstones are written only when at least one row was removed, and then one is
            // written for each id in syncIds.
            if (deleted > 0) {
                val deletedReceipts = syncIds.associateWith { syncId ->
                    DeletedOpenReceipt(syncId, reason, merchantId, timestamp)
                }
                insert(deletedReceipts.values.map { DeletedOpenReceiptRequeryEntity().fillFromDomain(it) })
                TimeTracker.track(syncIds.toSet(), timestamp)
            }
            deleted
        }

        // The cache is pruned when rows were deleted or when any of the ids is still cached, so a
        // cached receipt whose row is already gone is still removed. Otherwise nothing is
        // republished.
        if (deletedCount > 0 || syncIds.any { openReceiptsCache.containsKey(it) }) {
            openReceiptsCache.keys.removeAll(syncIds)
            publishOpenReceipts()
        }
    }

    /**
     * Answers from the published snapshot, with no database read.
     */
    override suspend fun getAllOpenReceipts(): List<OpenReceipt> = openReceiptsState.value

    /** The cached open receipts whose rows are marked as changed here. */
    override suspend fun getOpenReceiptsToSync(): List<OpenReceipt> = db.query {
        // A sync id flagged modified but missing from the cache is skipped, so the list can be
        // shorter than the number of modified rows.
        modifiedSyncIds().mapNotNull { syncId -> openReceiptsCache[syncId] }
    }

    /**
     * Distinct SYNC_ID values of rows whose MODIFIED column is true. The result is shared by
     * getOpenReceiptsToSync and getModifiedAndDeletedOpenReceipts.
     */
    private fun BlockingEntityStore<Persistable>.modifiedSyncIds(): Set<Long> =
        select(ReceiptOpenContainerEntity.SYNC_ID)
            .where(ReceiptOpenContainerEntity.MODIFIED.eq(true))
            .get().toList()
            .map { tuple -> tuple.get<Long>(0) }
            .toSet()

    /**
     * Linear scan of the snapshot. The first receipt with a matching local UUID is returned, or
     * null.
     */
    override suspend fun getOpenReceiptByUuid(uuid: UUID): OpenReceipt? =
        openReceiptsState.value.firstOrNull { it.localUUID == uuid }

    override suspend fun getHistoryReceiptByOpenReceiptUuid(openReceiptUuid: UUID): ReceiptWithPayments? {
        return db.query {
            historyByOpenReceiptRef(openReceiptUuid)?.let { mapHistoryReceipt(it) }
        }
    }

    /**
     * Counts the published snapshot, not the table.
     */
    override suspend fun countOpenReceipts(): Int = openReceiptsState.value.size

    /**
     * A new collector gets the current snapshot at once, then each later distinct snapshot.
     */
    override fun observeOpenReceipts(): Flow<List<OpenReceipt>> = openReceiptsState.asStateFlow()

    /** All history receipts, newest first, again each time history receipts are saved or marked sent. */
    override fun observeHistoryReceipts(): Flow<List<ReceiptWithPayments>> =
        receiptEvents.asSharedFlow()
            .onStart { emit(Unit) }
            .map {
                // Each signal reloads the whole table, newest first. The event flow has no replay
                // and one buffered slot that drops the oldest value, so tryEmit never suspends, a
                // burst of signals can fold into fewer reloads, and a signal sent with no
                // collector is lost. onStart supplies the first load.
                db.query {
                    select(ReceiptHistoryContainer::class)
                        .orderBy(ReceiptHistoryContainerEntity.TS_HISTORIED.desc())
                        .get().toList()
                        .map { mapHistoryReceipt(it) }
                }
            }

    override suspend fun deleteSendReceiptToEmailEvents(ids: Set<UUID>) {
        // All chunks are deleted in one transaction. The summed count is discarded.
        db.withTransaction {
            ids.chunked(100).sumOf { chunk ->
                delete(SendReceiptToEmailEventRequery::class)
                    .where(SendReceiptToEmailEventRequeryEntity.ID.`in`(chunk))
                    .get().value()
            }
        }
    }

    override suspend fun sendReceiptToEmail(event: SendReceiptToEmailEvent) {
        db.query {
            // A new entity is filled from the event and inserted, so each call adds a row.
            val entity = SendReceiptToEmailEventRequeryEntity()
            entity.fillFromDomain(event)
            insert(entity)
        }
    }

    override suspend fun getModifiedAndDeletedOpenReceipts(): ModifiedAndDeletedOpenReceipts {
        return db.query {
            // Every tombstone is returned, with no filter on reason or merchant.
            val deleted = select(DeletedOpenReceiptRequery::class).get().toList()
                .map { it.toDomain() }
            val modified = modifiedSyncIds().mapNotNull { syncId -> openReceiptsCache[syncId] }

            // The third argument is the set of tombstone sync ids, with duplicates collapsed.
            ModifiedAndDeletedOpenReceipts(modified, deleted, deleted.map { it.syncId }.toSet())
        }
    }

    override suspend fun reconcileOpenReceipts(): OpenReceiptsReconciliation {
        // Memory count is taken from the snapshot before the database is read.
        val memoryCount = countOpenReceipts()

        // dbCount is the number of distinct SYNC_ID values, not a row count.
        val (removedCandidates, addedCandidates, dbCount) = db.query {
            val dbSyncIds = select(ReceiptOpenContainerEntity.SYNC_ID).get().toList()
                .map { tuple -> tuple.get<Long>(0) }
                .toSet()

            // Removed candidates are cached receipts whose createdAt has no row. Added candidates
            // are rows whose sync id is not cached, loaded and recalculated.
            val removed = openReceiptsCache.values.filter { !dbSyncIds.contains(it.createdAt) }

            val added = (dbSyncIds - openReceiptsCache.keys).chunked(100)
                .flatMap { chunk ->
                    select(ReceiptOpenContainer::class)
                        .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                        .get().toList()
                }
                .map { mapOpenReceipt(it) }

            Triple(removed, added, dbSyncIds.size)
        }

        // The two-argument remove only deletes a key still mapped to this same receipt, and
        // putIfAbsent never overwrites. A cache change made between the query and here wins.
        // Example: cache {1:A, 2:B}, rows {2, 3} gives removed [A] and added [row 3]; if A was
        // replaced by A2 meanwhile, remove(1, A) fails and A2 stays.
        val removed = removedCandidates.filter { openReceiptsCache.remove(it.createdAt, it) }
        val added = addedCandidates.filter { openReceiptsCache.putIfAbsent(it.createdAt, it) == null }

        if (removed.isNotEmpty() || added.isNotEmpty()) {
            publishOpenReceipts()
        }

        // For removed receipts, rows are looked up by local UUID. A receipt whose row exists under
        // another sync id gets that id, otherwise null. If a UUID matches several rows, the last
        // one wins.
        val dbSyncIdsByUuid: Map<UUID, Long> = if (removed.isEmpty()) {
            emptyMap()
        } else {
            db.query {
                removed.map { it.localUUID }.toSet().chunked(100)
                    .flatMap { chunk ->
                        select(ReceiptOpenContainer::class)
                            .where(ReceiptOpenContainerEntity.LOCAL_UUID.`in`(chunk))
                            .get().toList()
                    }
                    .associate { it.localUUID to it.syncId }
            }
        }

        // Each memory-only receipt carries its createdAt, UUID, the database sync id or null, and
        // its sequence number. Alongside go the added ids, the distinct database count and the
        // earlier memory count.
        return OpenReceiptsReconciliation(
            removed.map { MemoryOnlyReceipt(it.createdAt, it.localUUID, dbSyncIdsByUuid[it.localUUID], it.sequenceNumber) },
            added.map { it.createdAt }.toSet(),
            dbCount,
            memoryCount
        )
    }

    /**
     * Stores the server ids the backend gave the sent history receipts (by local UUID) and marks
     * them sent.
     */
    override suspend fun updateReceiptSyncIds(syncInfo: Map<UUID, Long>) {
        db.withTransaction {
            // Only rows whose local UUID is a key of syncInfo are loaded. A key with no row is
            // ignored.
            val containers = syncInfo.keys.chunked(100)
                .flatMap { chunk ->
                    select(ReceiptHistoryContainer::class)
                        .where(ReceiptHistoryContainerEntity.LOCAL_UUID.`in`(chunk))
                        .get().toList()
                }
            for (container in containers) {
                // Each loaded row's UUID came from syncInfo's keys, so this lookup finds a value
                // for every row loaded.
                val serverId = requireNotNull(syncInfo[container.localUUID])
                container.serverId = serverId
                container.sent = true
                // The column and the embedded receipt both get the server id and the sent flag, so
                // they agree.
                container.receipt = container.receipt.copy(serverId = serverId, sent = true)
            }
            // One batch update inside the same transaction, so the whole map is committed together
            // or not at all.
            update(containers)
        }

        // Signals observers only after the transaction has committed.
        receiptEvents.tryEmit(Unit)

        // A server id of 0 counts as none, as in getSyncIdByUuid and saveReceiptRecord.
        val withoutServerIdCount = db.query {
            count(ReceiptHistoryContainer::class)
                .where(ReceiptHistoryContainerEntity.SERVER_ID.eq(0L))
                .get().value()
        }
        // Stays true while any history row still has server id 0, counted over the whole table,
        // not only this batch.
        syncingState.value = withoutServerIdCount > 0
    }

    /**
     * Sets the e-mail on the history receipt closed from the open receipt [uuid]. Only the first
     * matching row is updated; with no match nothing happens.
     */
    override suspend fun updateReceiptByUuid(uuid: UUID, value: String) {
        db.query {
            val container = historyByOpenReceiptRef(uuid)
            if (container != null) {
                // Only the embedded receipt changes. No separate column is set, unlike
                // updateReceiptDbSyncId, which also sets customerId.
                container.receipt = container.receipt.copy(customerEmail = value)
                update(container)
            }
        }
    }

    override suspend fun getReceiptByUuid(uuid: UUID): ReceiptWithPayments? {
        return db.query {
            // Looks the history row up by its key, which here is a UUID. Archives also get their
            // refunds attached.
            findByKey(ReceiptHistoryContainer::class, uuid)?.let { mapHistoryReceipt(it) }
        }
    }

    override suspend fun deleteOpenReceiptWithEarliestDate(count: Int) {
        // The time is read once so every tombstone and the tracking call share it.
        val timestamp = timeRepository.currentTimeMillis()
        val deletedIds = db.withTransaction {
            // count bounds how many of the oldest rows by saved timestamp are taken.
            val openReceiptWithEarliestDate = select(ReceiptOpenContainer::class)
                .orderBy(ReceiptOpenContainerEntity.TS_SAVED.asc())
                .limit(count)
                .get().toList()
            val syncIds = openReceiptWithEarliestDate.map { it.syncId }.toSet()
            if (openReceiptWithEarliestDate.isNotEmpty()) {
                // The delete matches on SYNC_ID, so any other row sharing a selected sync id is
                // removed as well.
                openReceiptWithEarliestDate.map { it.syncId }.chunked(100).sumOf { chunk ->
                    delete(ReceiptOpenContainer::class)
                        .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                        .get().value()
                }
            }
            // Tombstones carry LIMIT_EXCEEDED and the merchant from each row's embedded receipt.
            // They are inserted in the same transaction as the delete.
            val deletedReceipts = openReceiptWithEarliestDate.map { entity ->
                DeletedOpenReceipt(
                    entity.syncId,
                    DeletedOpenReceipt.Reason.LIMIT_EXCEEDED,
                    entity.receipt.merchantId,
                    timestamp
                )
            }
            insert(deletedReceipts.map { DeletedOpenReceiptRequeryEntity().fillFromDomain(it) })
            syncIds
        }

        // Tracking and the cache update run only after commit and only when rows were selected.
        if (deletedIds.isNotEmpty()) {
            TimeTracker.track(deletedIds, timestamp)
            openReceiptsCache.keys.removeAll(deletedIds)
            publishOpenReceipts()
        }
    }

    override suspend fun deleteSyncedOpenReceipts() {
        val deletedIds = db.withTransaction {
            // Rows not flagged modified are taken as synced. Modified rows are left in place and
            // stay cached.
            val syncIds = select(ReceiptOpenContainerEntity.SYNC_ID)
                .where(ReceiptOpenContainerEntity.MODIFIED.eq(false))
                .get().toList()
                .map { tuple -> tuple.get<Long>(0) }
                .toSet()
            syncIds.chunked(100).sumOf { chunk ->
                delete(ReceiptOpenContainer::class)
                    .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                    .get().value()
            }
            syncIds
        }

        // Nothing is republished when no synced rows existed.
        if (deletedIds.isNotEmpty()) {
            openReceiptsCache.keys.removeAll(deletedIds)
            publishOpenReceipts()
        }
    }

    override suspend fun markAndMergeOpenReceipts(
        receipts: Collection<OpenReceipt>,
        deletedSyncIds: Set<Long>,
        tsSavedBySyncId: Map<Long, Long>
    ) {
        // Receipts are recalculated before anything is written, so the cache and the rows hold
        // calculator output. If two receipts share a createdAt, the last one wins in
        // receiptsBySyncId.
        val recalculated = receipts.map { receipt ->
            saleReceiptCalculator.calculateReceipt("ReceiptRequeryRepository-markAndMergeOpenReceipts", receipt) as OpenReceipt
        }
        val receiptsBySyncId = recalculated.associateBy { it.createdAt }

        val merged = db.withTransaction {
            // A locally modified row whose saved timestamp differs from the known one is a conflict
            val conflictingSyncIds = (receiptsBySyncId.keys - deletedSyncIds).chunked(100)
                .flatMap { chunk ->
                    select(ReceiptOpenContainer::class)
                        .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                        .get().toList()
                }
                .asSequence()
                .filter { it.isModified && tsSavedBySyncId[it.syncId] != it.tsSaved }
                .map { it.syncId }
                .toSet()
            // Example: row 7 is modified with saved timestamp 1000. tsSavedBySyncId {7:1000}
            // passes, while {7:900} or a missing entry throws. The exception rolls back the
            // transaction and the cache is left untouched. Ids in deletedSyncIds are never
            // checked.
            if (conflictingSyncIds.isNotEmpty()) {
                throw OpenReceiptMergeConflictException(conflictingSyncIds)
            }

            (deletedSyncIds + receiptsBySyncId.keys).chunked(100).sumOf { chunk ->
                delete(ReceiptOpenContainer::class)
                    .where(ReceiptOpenContainerEntity.SYNC_ID.`in`(chunk))
                    .get().value()
            }

            @Suppress("UNCHECKED_CAST")
            val prepared = OpenReceiptMerger.dedupeOpenReceiptItems(this, recalculated) as List<OpenReceipt>
            insert(prepared.map { receipt ->
                val entity = ReceiptOpenContainerEntity()
                // Inserted with false, the counterpart of true in saveOpenReceiptsAsModified.
                entity.fillFromDomain(receipt, false)
                entity
            })

            // Tombstones for the deleted ids are cleared in the same transaction as the row
            // changes.
            deletedSyncIds.chunked(100).sumOf { chunk ->
                delete(DeletedOpenReceiptRequery::class)
                    .where(DeletedOpenReceiptRequeryEntity.SYNC_ID.`in`(chunk))
                    .get().value()
            }

            prepared
        }

        // Removal runs after putAll, so an id that is both among the receipts and in
        // deletedSyncIds ends up out of the cache.
        openReceiptsCache.putAll(merged.associateBy { it.createdAt })
        openReceiptsCache.keys.removeAll(deletedSyncIds)
        publishOpenReceipts()
    }

    /**
     * Page 0 covers offsets 0 to 49 and page 2 covers offsets 100 to 149.
     */
    override suspend fun getHistoryReceiptsPage(page: Int): AllHistoryReceiptChunk =
        getHistoryReceiptEntriesRange(page * HISTORY_PAGE_SIZE, HISTORY_PAGE_SIZE)

    override suspend fun getHistoryReceiptEntriesRange(offset: Int, limit: Int): AllHistoryReceiptChunk {
        return db.query {
            val receiptList = select(ReceiptHistoryContainer::class)
                .orderBy(ReceiptHistoryContainerEntity.TS_HISTORIED.desc())
                .limit(limit)
                .offset(offset)
                .get().toList()
                .map { mapHistoryReceipt(it) }
            // The total is counted over all history rows, in a separate query.
            val totalCount = count(ReceiptHistoryContainer::class).get().value()
            // With 120 rows, offset 50 and limit 50 give 120 > 100, so more pages follow. Offset
            // 100 gives 120 > 150, which is false.
            AllHistoryReceiptChunk(receiptList, totalCount, totalCount > offset + limit)
        }
    }

    /**
     * The numbers serve as offset and count on the newest-first order: 10 to 30 yields the 20
     * entries at offsets 10 to 29.
     */
    override suspend fun getReceiptsInRange(fromReceiptNumber: Int, toReceiptNumber: Int): List<ReceiptWithPayments> =
        getHistoryReceiptEntriesRange(fromReceiptNumber, toReceiptNumber - fromReceiptNumber).list

    override suspend fun saveHistoryReceipts(clear: Boolean, list: List<ReceiptWithPayments>) {
        // The whole save runs as one transaction at READ_UNCOMMITTED isolation.
        db.withTransaction(TransactionIsolation.READ_UNCOMMITTED) {
            // Collects each receipt's UUID plus, for a BelroRio, the UUIDs of its refunds. The
            // clear branch below uses the same list.
            val localUuids = list.flatMap { receipt ->
                val refundUuids = if (receipt is BelroRio) receipt.listRefundedReceipts.map { it.localUUID } else emptyList()
                listOf(receipt.localUUID) + refundUuids
            }

            // Existing rows are loaded so that their entities are refilled and upserted in place
            // of new ones.
            val existingByUuid = localUuids.chunked(100)
                .flatMap { chunk ->
                    select(ReceiptHistoryContainer::class)
                        .where(ReceiptHistoryContainerEntity.LOCAL_UUID.`in`(chunk))
                        .get().toList()
                }
                .associateBy { it.localUUID }

            val containerEntities = list.flatMap { receipt ->
                val refundEntities = if (receipt is BelroRio) {
                    receipt.listRefundedReceipts.map { refund ->
                        val entity = existingByUuid[refund.localUUID] as? ReceiptHistoryContainerEntity
                            ?: ReceiptHistoryContainerEntity()
                        entity.fillFromDomain(refund)
                        entity
                    }
                } else {
                    emptyList()
                }

                val entity = existingByUuid[receipt.localUUID] as? ReceiptHistoryContainerEntity
                    ?: ReceiptHistoryContainerEntity()
                entity.fillFromDomain(receipt)

                // The parent entity comes first, then its refunds, all in one flat list.
                listOf(entity) + refundEntities
            }

            upsert(containerEntities)

            // Unsent rows are kept even when they are not in the list, so receipts still waiting
            // for the server survive a clear.
            if (clear) {
                // Sent history receipts that are not among the saved ones are removed
                delete(ReceiptHistoryContainer::class)
                    .where(
                        ReceiptHistoryContainerEntity.LOCAL_UUID.notIn(localUuids)
                            .and(ReceiptHistoryContainerEntity.SENT.eq(true))
                    )
                    .get().value()
            } else {
                // Without clear, only sent rows beyond the newest 500 are pruned.
                deleteOldSentHistoryReceipts()
            }
        }
        // Observers are signalled after commit.
        receiptEvents.tryEmit(Unit)
    }

    override suspend fun markReceiptsSent(ids: Collection<UUID>) {
        db.query {
            // Only the SENT column is set. The embedded receipt and the server id stay as they
            // are, and no event is emitted, unlike updateReceiptSyncIds.
            ids.chunked(100).sumOf { chunk ->
                update(ReceiptHistoryContainer::class)
                    .set(ReceiptHistoryContainerEntity.SENT, true)
                    .where(ReceiptHistoryContainerEntity.LOCAL_UUID.`in`(chunk))
                    .get().value()
            }
        }
    }

    override suspend fun getHistoryReceiptEntriesBeforeDate(
        timestamp: Long,
        limit: Int,
        outlet: Outlet?,
        customerId: Long?
    ): AllHistoryReceiptChunk {
        return db.query {
            // The filters are ANDed: strictly before the timestamp, then optionally the outlet's
            // registers and the customer.
            var condition: io.requery.kotlin.Logical<*, *> = ReceiptHistoryContainerEntity.TS_HISTORIED.lt(timestamp)
            if (outlet != null) {
                val cashRegisterNos = outlet.listRegisters.map { it.registerNo }
                condition = condition.and(ReceiptHistoryContainerEntity.CASH_REGISTER_NO.`in`(cashRegisterNos))
            }
            if (customerId != null) {
                condition = condition.and(ReceiptHistoryContainerEntity.CUSTOMER_ID.eq(customerId))
            }
            val receiptList = select(ReceiptHistoryContainer::class)
                .where(condition)
                .orderBy(ReceiptHistoryContainerEntity.TS_HISTORIED.desc())
                .limit(limit)
                .get().toList()
                .map { mapHistoryReceipt(it) }
            // The total uses the same filter. With 80 matches and limit 50, hasMore is true since
            // 80 > 50.
            val totalCount = count(ReceiptHistoryContainer::class).where(condition).get().value()
            AllHistoryReceiptChunk(receiptList, totalCount, totalCount > limit)
        }
    }

    override suspend fun saveOpenReceiptsAsModified(receipts: Collection<OpenReceipt>) {
        // Recalculation runs once, outside the retry, so each attempt writes the same receipts.
        val updatedReceipts = receipts.map { receipt ->
            saleReceiptCalculator.calculateReceipt("ReceiptRequeryRepository-saveOpenReceiptsAsModified", receipt) as OpenReceipt
        }
        val receiptsBySyncId = updatedReceipts.associateBy { it.createdAt }
        // The timestamp is fixed before the retries, so every attempt and the tracking call use
        // one value.
        val timestamp = timeRepository.currentTimeMillis()

        // Each attempt reruns the whole transaction with the same receipts; every exception is
        // retried, at most 3 attempts, 1 s apart doubling up to 5 s.
        val replacedSyncIds = retryWithExponentialBackoff(
            maxAttempts = 3,
            initialDelay = 1000L,
            maxDelay = 5000L,
        ) {
            db.withTransaction {
                @Suppress("UNCHECKED_CAST")
                val replaced = OpenReceiptMerger.removeStaleOpenReceipts(this, updatedReceipts, timestamp) as Set<Long>
                // Rows are keyed by local UUID, so a replaced row is overwritten by the upsert.
                // Stored with true here, where markAndMergeOpenReceipts passes false.
                upsert(updatedReceipts.map { receipt ->
                    val entity = ReceiptOpenContainerEntity()
                    entity.fillFromDomain(receipt, true)
                    entity
                })
                replaced
            }
        }

        // Tracking runs only after a successful commit and only when ids were replaced.
        if (replacedSyncIds.isNotEmpty()) {
            TimeTracker.track(replacedSyncIds, timestamp)
        }
        // Removal comes before putAll, so a replaced id that is also an incoming createdAt stays
        // cached. Example: replaced {5}, incoming {5, 6} leaves 5 and 6 in the cache.
        openReceiptsCache.keys.removeAll(replacedSyncIds)
        openReceiptsCache.putAll(receiptsBySyncId)
        publishOpenReceipts()
    }

    /**
     * Sets the customer and the points on the history receipt closed from the open receipt
     * [localUuid]: the column and the embedded receipt are both updated so they agree.
     */
    override suspend fun updateReceiptDbSyncId(localUuid: UUID, newSyncId: Long?, dbSyncId: Long, tsSaved: Long?) {
        db.query {
            // Uses the same lookup as updateReceiptByUuid, so only the first matching row is
            // changed.
            val container = historyByOpenReceiptRef(localUuid)
            if (container != null) {
                container.customerId = newSyncId
                container.receipt = container.receipt.copy(
                    customerId = newSyncId,
                    customerBonusBalance = tsSaved,
                    totalBonusEarned = dbSyncId
                )
                update(container)
            } else {
                // No row means no update. The lambda's value is discarded.
                null
            }
        }
    }

    override suspend fun getSendReceiptToEmailEvents(): List<SendReceiptToEmailEvent> {
        return db.query {
            // Every stored event is returned, in the order the query yields them.
            select(SendReceiptToEmailEventRequery::class).get().toList()
                .map { it.toDomain() }
        }
    }

    override suspend fun saveReceiptRecord(receiptNo: Long, cashRegisterNo: Int, outlet: Outlet, dbSyncId: Long?) {
        // The history receipt with this printed number on this register takes the server id; one
        // with a server id counts as sent.
        db.query {
            // toInt keeps only the low 32 bits of receiptNo, so a match needs the number to fit in
            // an Int. Every row with this number and register is updated, with no event emitted
            // and no change to syncingState.
            update(ReceiptHistoryContainer::class)
                .set(ReceiptHistoryContainerEntity.SERVER_ID, dbSyncId ?: 0L)
                .set(ReceiptHistoryContainerEntity.SENT, dbSyncId != null)
                .where(
                    ReceiptHistoryContainerEntity.PRINTED_NO.eq(receiptNo.toInt())
                        .and(ReceiptHistoryContainerEntity.CASH_REGISTER_NO.eq(cashRegisterNo))
                )
                .get().value()
        }
    }

    /**
     * Counts all history rows for the register, sent or not.
     */
    override suspend fun getReceiptCountByRegister(cashRegisterId: Int): Int = db.query {
        count(ReceiptHistoryContainer::class)
            .where(ReceiptHistoryContainerEntity.CASH_REGISTER_NO.eq(cashRegisterId))
            .get().value()
    }

    override suspend fun deleteOpenReceiptsByIds(ids: Set<UUID>) {
        val deletedSyncIds = db.withTransaction {
            // Rows are read before the delete because the cache is pruned by sync id, not by UUID.
            val rows = ids.chunked(100).flatMap { chunk ->
                select(ReceiptOpenContainer::class)
                    .where(ReceiptOpenContainerEntity.LOCAL_UUID.`in`(chunk))
                    .get().toList()
            }
            ids.chunked(100).sumOf { chunk ->
                delete(ReceiptOpenContainer::class)
                    .where(ReceiptOpenContainerEntity.LOCAL_UUID.`in`(chunk))
                    .get().value()
            }
            rows.map { it.syncId }.toSet()
        }
        // A UUID with no row adds nothing, so a cached receipt without a row is not removed here.
        if (deletedSyncIds.isNotEmpty()) {
            openReceiptsCache.keys.removeAll(deletedSyncIds)
            publishOpenReceipts()
        }
    }

    /** Records tombstones for the cached open receipts with these uuids. */
    override suspend fun insertDeletedReceipts(uuids: Set<UUID>, reason: DeletedOpenReceipt.Reason, timeStamp: Long) {
        val deleted = openReceiptsState.value
            .filter { it.localUUID in uuids }
            .map { DeletedOpenReceipt(it.createdAt, reason, it.revision, timeStamp) }
        // An empty match skips the transaction.
        if (deleted.isEmpty()) return
        db.withTransaction {
            insert(deleted.map { DeletedOpenReceiptRequeryEntity().fillFromDomain(it) })
        }
    }

    override suspend fun deleteAllOpenReceipts() {
        // Tombstones are not written here. The cache is emptied after the delete commits.
        db.withTransaction { delete(ReceiptOpenContainer::class).get().value() }
        openReceiptsCache.clear()
        publishOpenReceipts()
    }

    override suspend fun applyReceiptChanges(
        upsert: Collection<ReceiptWithPayments>,
        deleteIds: Set<UUID>,
        syncByLocal: Map<UUID, Long>
    ) {
        // The steps run in this order, each in its own transaction. A failure in a later step
        // leaves the earlier ones committed. A UUID that is both upserted and deleted ends up
        // deleted.
        if (upsert.isNotEmpty()) saveHistoryReceipts(false, upsert.toList())
        if (deleteIds.isNotEmpty()) deleteReceiptsByUuid(deleteIds)
        if (syncByLocal.isNotEmpty()) updateReceiptSyncIds(syncByLocal)
    }

    override suspend fun deleteReceiptsByUuid(ids: Collection<UUID>) {
        // All chunks are deleted in one transaction. Refund rows are removed only if their own
        // UUIDs are passed.
        db.withTransaction {
            ids.chunked(100).sumOf { chunk ->
                delete(ReceiptHistoryContainer::class)
                    .where(ReceiptHistoryContainerEntity.LOCAL_UUID.`in`(chunk))
                    .get().value()
            }
        }
        receiptEvents.tryEmit(Unit)
    }

    /**
     * Removes every history row older than the timestamp, sent or not, then signals observers.
     */
    override suspend fun deleteReceiptsOlderThan(timestamp: Long) {
        db.withTransaction {
            delete(ReceiptHistoryContainer::class)
                .where(ReceiptHistoryContainerEntity.TS_HISTORIED.lt(timestamp))
                .get().value()
        }
        receiptEvents.tryEmit(Unit)
    }

    override suspend fun getSyncIdByUuid(uuid: UUID): Long? = db.query {
        // A server id of 0 maps to null, as does a missing row.
        findByKey(ReceiptHistoryContainer::class, uuid)?.serverId?.takeIf { it != 0L }
    }

    suspend fun saveHistoryReceipt(
        receipt: BelroRio,
        onReceiptSaved: suspend (BelroRio) -> Unit
    ) {
        // No store write happens here. onReceiptSaved does the saving and is retried with the same
        // settings as saveOpenReceiptsAsModified.
        retryWithExponentialBackoff(
            maxAttempts = 3,
            initialDelay = 1000L,
            maxDelay = 5000L,
        ) {
            onReceiptSaved(receipt)
        }

        // Set only after the callback has returned. updateReceiptSyncIds clears it once no row
        // with server id 0 remains.
        syncingState.value = true
    }
}
