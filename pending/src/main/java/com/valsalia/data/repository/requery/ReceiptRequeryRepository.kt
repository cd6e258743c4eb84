package com.valsalia.data.repository.requery

import calculation.SaleReceiptCalculator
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
import com.valsalia.domain.repository.ReceiptRepository.AllHistoryReceiptChunk
import com.valsalia.domain.repository.ReceiptRepository.ModifiedAndDeletedOpenReceipts
import com.valsalia.domain.repository.ReceiptRepository.OpenReceiptsReconciliation
import com.valsalia.domain.repository.ReceiptRepository.OpenReceiptsReconciliation.MemoryOnlyReceipt
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.retryWithExponentialBackoff
import com.valsalia.domain.service.OpenReceiptMergeConflictException
import com.valsalia.requery.CoroutineEntityStore
import io.requery.TransactionIsolation
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KProperty1
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import receipts.ArchiveReceipt
import app.receipt.OpenReceipt
import app.receipt.ReceiptDetails
import tracking.TimeTracker

/**
 * Requery-backed implementation of [ReceiptRepository].
 *
 * Open receipts are additionally kept in an in-memory cache that mirrors the database.
 */
class ReceiptRequeryRepository(
    val db: CoroutineEntityStore,
    private val saleReceiptCalculator: SaleReceiptCalculator,
    private val productRepository: ProductRepository,
    private val timeRepository: TimeRepository
) : ReceiptRepository,
    InitializableResource {

    companion object

    // ── In-memory cache for open receipts ─────────────────────────────

    private val openReceiptsCache = ConcurrentHashMap<Long, OpenReceipt>()
    /**
     * getOpenReceipts, countOpenReceipts and observers read this snapshot, not the map.
     */
    private val openReceiptsState = MutableStateFlow<List<OpenReceipt>>(emptyList())

    /** Emits when history receipts have been marked as sent. */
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
     * Stored figures are never used as is: every loaded receipt is recalculated first. The cast
     * throws ClassCastException if the calculator returns another type.
     */
    private fun mapOpenReceipt(container: ReceiptOpenContainer): OpenReceipt =
        saleReceiptCalculator.recalculate("ReceiptRequeryRepository", container.receipt.mapToDomain()) as OpenReceipt

    /** A history receipt without a parent archive is an archive and gets its refunds attached. */
    private fun zp.b_2.mapHistoryReceipt(container: ReceiptHistoryContainer): ReceiptDetails {
        if (container.receipt.parentBelroRioLocalUUID == null) {
            val condition = ReceiptHistoryContainerEntity.PARENT_RECEIPT_ARCHIVE_LOCAL_UUID
                .m(container.receipt.localUUID)
            // Refunds are looked up by PARENT_RECEIPT_ARCHIVE_LOCAL_UUID against this receipt's
            // local UUID and each is mapped with mapToRefund.
            val refunds = (e(ReceiptHistoryContainer::class).f(condition).get() as Iterable<*>)
                .map { refund -> (refund as ReceiptHistoryContainer).receipt.mapToRefund() }
            return container.receipt.mapToArchive(refunds)
        }
        return container.receipt.mapToRefund()
    }

    /** Deletes sent history receipts historied before the 501st most recent one. */
    private fun zp.b_2.deleteOldSentHistoryReceipts() {
        // With 500 or fewer history rows there is no boundary value and nothing is deleted.
        val tsHistoried = ReceiptHistoryContainerEntity.TS_HISTORIED
        val boundary = ((o(tsHistoried).d(tsHistoried.J()) as zp.m_2).d0(1).e(500).get() as bq.v_2)
            .firstOrNull()
            ?.let { (it as bq.a0_2).get(0) as Long? }
        if (boundary != null) {
            (a(ReceiptHistoryContainerEntity::class)
                .f(ReceiptHistoryContainerEntity.SENT.m(true).b(tsHistoried.Q(boundary)))
                .get() as bq.x_2).call()
        }
    }

    /** Resolves the query attribute behind [property] of [T]. */
    private inline fun <reified T : Any> findQueryAttribute(property: KProperty1<T, *>): io.requery.meta.c_2 {
        // The first type whose class or base type is T wins.
        val type = (io.requery.meta.c_2.d.a() as Iterable<*>)
            .map { it as io.requery.meta.v_2 }
            .filter { it.b() == T::class.java || it.baseType == T::class.java }
            .firstOrNull()
            ?: throw UnsupportedOperationException(
                T::class.java.simpleName + "." + property.name + " cannot be used in query"
            )
        // The getter name loses its first "get" and is compared ignoring case, e.g. "getTsSaved"
        // becomes "TsSaved", which matches the property tsSaved.
        val attribute = (type.attributes as Iterable<*>)
            .filter {
                (it as io.requery.meta.a_2).B().replaceFirst("get", "").equals(property.name, ignoreCase = true)
            }
            .firstOrNull()
        // A match of another attribute kind, or no match at all, since null fails the is-check, is
        // rejected with the same message.
        if (attribute !is io.requery.meta.c_2) {
            throw UnsupportedOperationException(
                T::class.java.simpleName + "." + property.name + " cannot be used in query"
            )
        }
        return attribute
    }

    /**
     * Every row goes through mapHistoryReceipt, so an unsent archive comes with its refunds, and
     * unsent refunds also appear as entries of their own.
     */
    override suspend fun getHistoryReceiptsNotSent(limit: Int): List<ReceiptDetails> {
        return db.query {
            ((e(ReceiptHistoryContainer::class)
                .f(ReceiptHistoryContainerEntity.SENT.m(false))
                .d(ReceiptHistoryContainerEntity.PRINTED_NO.g0()) as zp.m_2)
                .d0(limit)
                .get() as Iterable<*>)
                .map { container -> mapHistoryReceipt(container as ReceiptHistoryContainer) }
        }
    }

    /**
     * Served from the cache only; ids with no cached receipt are skipped, and the order follows
     * syncIds.
     */
    override suspend fun getOpenReceiptsBySyncIds(syncIds: Collection<Long>): List<OpenReceipt> =
        syncIds.mapNotNull { syncId -> openReceiptsCache[syncId] }

    override fun initResource() {
        // runBlocking blocks the calling thread until the load finishes.
        val loaded = runBlocking {
            db.query {
                (e(ReceiptOpenContainer::class).get() as Iterable<*>)
                    .map { container -> mapOpenReceipt(container as ReceiptOpenContainer) }
            }
        }
        // Cleared first so a repeated init drops entries no longer in the database.
        openReceiptsCache.clear()
        // When rows share a syncId, the last one loaded wins.
        loaded.associateByTo(openReceiptsCache) { it.syncId }
        openReceiptsState.value = openReceiptsCache.values.toList()
    }

    override suspend fun deleteOpenReceiptsBySyncIds(
        syncIds: Set<Long>,
        reason: DeletedOpenReceipt.Reason,
        merchantId: Long
    ) {
        val deletedCount = db.withTransaction {
            val deleted = syncIds.chunked(100).map { chunk ->
                (a(ReceiptOpenContainerEntity::class)
                    .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                    .get() as bq.x_2).call() as Int
            }.sum()
            val timestamp = timeRepository.currentTimeMillis()
            if (deleted > 0) {
                // One tombstone per requested syncId, all with the same timestamp.
                val deletedReceipts = syncIds.associateWith { syncId ->
                    DeletedOpenReceipt(syncId, reason, merchantId, timestamp)
                }
                B(deletedReceipts.values.map { DeletedOpenReceiptRequeryEntity().fillFromDomain(it) })
                TimeTracker.track(syncIds.toSet(), timeRepository.currentTimeMillis())
            }
            deleted
        }

        // The cache changes only after the transaction block returns, so an exception from it
        // leaves memory as it was. Ids still cached but already gone from the database are also
        // evicted here.
        if (deletedCount > 0 || syncIds.any { openReceiptsCache.containsKey(it) }) {
            openReceiptsCache.keys.removeAll(syncIds)
            openReceiptsState.value = openReceiptsCache.values.toList()
        }
    }

    override suspend fun getOpenReceipts(): List<OpenReceipt> = openReceiptsState.value

    override suspend fun getHistoryReceiptByOpenReceiptUuid(openReceiptUuid: UUID): ReceiptDetails? {
        return db.query {
            val container = (e(ReceiptHistoryContainer::class)
                .f(ReceiptHistoryContainerEntity.OPEN_RECEIPT_REF.m(openReceiptUuid))
                .get() as bq.v_2).firstOrNull() as ReceiptHistoryContainer?
            container?.let { mapHistoryReceipt(it) }
        }
    }

    override suspend fun countOpenReceipts(): Int = openReceiptsState.value.size

    override fun observeOpenReceipts(): Flow<List<OpenReceipt>> = openReceiptsState.asStateFlow()

    override fun receiptsFlow(): Flow<Unit> = receiptEvents.asSharedFlow()

    /**
     * The summed delete counts are discarded.
     */
    override suspend fun deleteSendReceiptToEmailEvents(ids: Set<Long>) {
        db.withTransaction {
            ids.chunked(100).map { chunk ->
                (a(SendReceiptToEmailEventRequery::class)
                    .f(SendReceiptToEmailEventRequeryEntity.ID.r(chunk))
                    .get() as bq.x_2).call() as Int
            }.sum()
        }
    }

    override suspend fun insertSendReceiptEmailEvent(item: SendReceiptToEmailEvent) {
        db.query {
            val entity = SendReceiptToEmailEventRequeryEntity()
            entity.fillFromDomain(item)
            C(entity) as SendReceiptToEmailEventRequeryEntity
        }
    }

    /**
     * Modified receipts come from the cache, so a modified row with no cache entry is left out.
     */
    override suspend fun getAllOpenReceipts(): ModifiedAndDeletedOpenReceipts {
        return db.query {
            val deleted = (e(DeletedOpenReceiptRequery::class).get() as Iterable<*>)
                .map { (it as DeletedOpenReceiptRequery).toDomain() }
            val modifiedSyncIds = (o(ReceiptOpenContainerEntity.SYNC_ID)
                .f(ReceiptOpenContainerEntity.MODIFIED.m(true))
                .get() as Iterable<*>)
                .map { tuple -> (tuple as bq.a0_2).get(ReceiptOpenContainerEntity.SYNC_ID) as Long }
                .toSet()
            val modified = modifiedSyncIds.mapNotNull { syncId -> openReceiptsCache[syncId] }

            ModifiedAndDeletedOpenReceipts(modified, deleted, deleted.map { it.syncId }.toSet())
        }
    }

    override suspend fun reconcileOpenReceiptsWithDb(): OpenReceiptsReconciliation {
        // Taken from the published snapshot before the database is read, so it may differ from the
        // map used below if other calls change the cache meanwhile.
        val memoryCount = countOpenReceipts()

        val (removedCandidates, addedCandidates, dbCount) = db.query {
            val dbSyncIds = (o(ReceiptOpenContainerEntity.SYNC_ID).get() as Iterable<*>)
                .map { tuple -> (tuple as bq.a0_2).get(ReceiptOpenContainerEntity.SYNC_ID) as Long }
                .toSet()

            // Receipts cached in memory whose syncId has no database row.
            val removed = openReceiptsCache.values.filter { !dbSyncIds.contains(it.syncId) }

            // Database rows with no cache entry, loaded 100 syncIds per query (250 ids give 3
            // queries: 100, 100, 50) and recalculated like any loaded receipt.
            val added = (dbSyncIds - openReceiptsCache.keys).chunked(100)
                .flatMap { chunk ->
                    e(ReceiptOpenContainerEntity::class)
                        .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                        .get() as Iterable<*>
                }
                .map { mapOpenReceipt(it as ReceiptOpenContainerEntity) }

            Triple(removed, added, dbSyncIds.size)
        }

        // remove(key, value) drops an entry only if it still holds this exact receipt, so one
        // replaced in the cache while the query ran is kept rather than lost.
        val removed = removedCandidates.filter { openReceiptsCache.remove(it.syncId, it) }
        // putIfAbsent keeps any receipt put into the cache meanwhile; only receipts actually
        // inserted here are reported as added.
        val added = addedCandidates.filter { openReceiptsCache.putIfAbsent(it.syncId, it) == null }

        if (removed.isNotEmpty() || added.isNotEmpty()) {
            openReceiptsState.value = openReceiptsCache.values.toList()
        }

        // For each removed receipt, rows with the same local UUID are looked up, which shows
        // whether it is stored under another syncId; the map value is null when no such row
        // exists.
        val dbSyncIdsByUuid: Map<UUID, Long> = if (removed.isEmpty()) {
            emptyMap()
        } else {
            db.query {
                removed.map { it.localUuid }.toSet().chunked(100)
                    .flatMap { chunk ->
                        e(ReceiptOpenContainerEntity::class)
                            .f(ReceiptOpenContainerEntity.LOCAL_UUID.r(chunk))
                            .get() as Iterable<*>
                    }
                    .map { it as ReceiptOpenContainerEntity }
                    .associate { it.localUUID to it.syncId }
            }
        }

        return OpenReceiptsReconciliation(
            removed.map { MemoryOnlyReceipt(it.syncId, it.localUuid, dbSyncIdsByUuid[it.localUuid], it.tsSaved) },
            added.map { it.syncId }.toSet(),
            dbCount,
            memoryCount
        )
    }

    override suspend fun markHistoryReceiptsWithNoAsSent(serverIdsByPrintedNo: Map<Int, Long>) {
        db.withTransaction {
            val containers = serverIdsByPrintedNo.keys.chunked(100)
                .flatMap { chunk ->
                    e(ReceiptHistoryContainer::class)
                        .f(ReceiptHistoryContainerEntity.PRINTED_NO.r(chunk))
                        .get() as Iterable<*>
                }
                .map { it as ReceiptHistoryContainer }
            for (container in containers) {
                // The row's printed number comes from the map's own keys, so a row returned for a
                // number that is not a key throws IllegalArgumentException.
                val serverId = requireNotNull(serverIdsByPrintedNo[container.printedNo])
                container.serverId = serverId
                container.isSent = true
                // The columns and the embedded receipt are both updated so they agree.
                container.receipt = container.receipt.copy(serverId = serverId, isSent = true)
            }
            B(containers)
        }

        // Emitted after the transaction block returns. tryEmit never suspends; with one buffer
        // slot and DROP_OLDEST, a slow collector sees at most one pending signal.
        receiptEvents.tryEmit(Unit)

        // A SERVER_ID of 0 counts as a receipt without a server id.
        val withoutServerIdCount = db.query {
            (n(ReceiptHistoryContainerEntity::class)
                .f(ReceiptHistoryContainerEntity.SERVER_ID.m(0L))
                .get() as bq.x_2).value() as Int
        }
        syncingState.value = withoutServerIdCount > 0
    }

    /**
     * Only the first matching row is updated; with no match nothing happens.
     */
    override suspend fun updateHistoryReceiptEmail(openReceiptUuid: UUID, email: String) {
        db.query {
            val container = (e(ReceiptHistoryContainer::class)
                .f(ReceiptHistoryContainerEntity.OPEN_RECEIPT_REF.m(openReceiptUuid))
                .get() as bq.v_2).firstOrNull() as ReceiptHistoryContainer?
            if (container != null) {
                container.receipt = container.receipt.copy(email = email)
                o0(container)
            }
        }
    }

    override suspend fun getReceiptByUuid(uuid: UUID): ReceiptDetails? {
        return db.query {
            val container = S(ReceiptHistoryContainer::class, uuid) as ReceiptHistoryContainer?
            container?.let { mapHistoryReceipt(it) }
        }
    }

    override suspend fun deleteOpenReceiptWithEarliestDate(count: Int) {
        val deletedIds = db.withTransaction {
            val selection = e(ReceiptOpenContainerEntity::class)
            val openReceiptWithEarliestDate =
                ((selection.d(findQueryAttribute(ReceiptOpenContainerEntity::tsSaved).g0()) as zp.m_2)
                    .d0(count)
                    .get() as bq.v_2).toList()
                    .map { it as ReceiptOpenContainerEntity }
            val syncIds = openReceiptWithEarliestDate.map { it.syncId }.toSet()
            // With no rows found, the delete is skipped.
            if (openReceiptWithEarliestDate.isNotEmpty()) {
                openReceiptWithEarliestDate.map { it.syncId }.chunked(100).map { chunk ->
                    (a(ReceiptOpenContainer::class)
                        .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                        .get() as bq.x_2).call() as Int
                }.sum()
            }
            // The time is read once per receipt, so tombstones in one batch may carry different
            // timestamps.
            val deletedReceipts = openReceiptWithEarliestDate.map { entity ->
                DeletedOpenReceipt(
                    entity.syncId,
                    DeletedOpenReceipt.Reason.LIMIT_EXCEEDED,
                    entity.receipt.merchantId,
                    timeRepository.currentTimeMillis()
                )
            }
            B(deletedReceipts.map { DeletedOpenReceiptRequeryEntity().fillFromDomain(it) })
            syncIds
        }

        // The cache is changed only when rows were found, after the transaction block returns.
        if (deletedIds.isNotEmpty()) {
            TimeTracker.track(deletedIds, timeRepository.currentTimeMillis())
            openReceiptsCache.keys.removeAll(deletedIds)
            openReceiptsState.value = openReceiptsCache.values.toList()
        }
    }

    override suspend fun deleteSyncedOpenReceipts() {
        val deletedIds = db.withTransaction {
            // Unmodified rows count as synced; their syncIds are collected for deletion.
            val syncIds = (o(ReceiptOpenContainerEntity.SYNC_ID)
                .f(ReceiptOpenContainerEntity.MODIFIED.m(false))
                .get() as Iterable<*>)
                .map { tuple -> (tuple as bq.a0_2).get(ReceiptOpenContainerEntity.SYNC_ID) as Long }
                .toSet()
            syncIds.chunked(100).map { chunk ->
                (a(ReceiptOpenContainerEntity::class)
                    .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                    .get() as bq.x_2).call() as Int
            }.sum()
            syncIds
        }

        // The cache is touched only when something was selected for deletion.
        if (deletedIds.isNotEmpty()) {
            openReceiptsCache.keys.removeAll(deletedIds)
            openReceiptsState.value = openReceiptsCache.values.toList()
        }
    }

    override suspend fun markAndMergeOpenReceipts(
        receipts: Collection<OpenReceipt>,
        deletedSyncIds: Set<Long>,
        tsSavedBySyncId: Map<Long, Long>
    ) {
        val recalculated = receipts.map { receipt ->
            saleReceiptCalculator.recalculate("ReceiptRequeryRepository-markAndMergeOpenReceipts", receipt) as OpenReceipt
        }
        val receiptsBySyncId = recalculated.associateBy { it.syncId }

        // Recalculation happens above, outside the transaction, so a retry or conflict does not
        // repeat it.
        val merged = db.withTransaction {
            // A locally modified row whose saved timestamp differs from the known one is a conflict
            val conflictingSyncIds = (receiptsBySyncId.keys - deletedSyncIds).chunked(100)
                .flatMap { chunk ->
                    e(ReceiptOpenContainerEntity::class)
                        .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                        .get() as Iterable<*>
                }
                .asSequence()
                .map { it as ReceiptOpenContainerEntity }
                .filter { it.isModified && tsSavedBySyncId[it.syncId] != it.tsSaved }
                .map { it.syncId }
                .toSet()
            // The check runs before any delete or insert in this transaction, so a conflict throws
            // before any row is changed here.
            if (conflictingSyncIds.isNotEmpty()) {
                throw OpenReceiptMergeConflictException(conflictingSyncIds)
            }

            (deletedSyncIds + receiptsBySyncId.keys).chunked(100).map { chunk ->
                (a(ReceiptOpenContainerEntity::class)
                    .f(ReceiptOpenContainerEntity.SYNC_ID.r(chunk))
                    .get() as bq.x_2).call() as Int
            }.sum()

            // The prepared receipts, not the recalculated ones, are what both the database and the
            // cache receive.
            val prepared = prepareOpenReceiptsForInsert(recalculated)
            s0(prepared.map { receipt ->
                val entity = ReceiptOpenContainerEntity()
                // Stored with false here, where saveOpenReceiptsAsModified passes true.
                entity.fillFromDomain(receipt, false)
                entity
            })

            // Tombstones for the deleted syncIds are cleared in the same transaction as the rows.
            deletedSyncIds.chunked(100).map { chunk ->
                (a(DeletedOpenReceiptRequery::class)
                    .f(DeletedOpenReceiptRequeryEntity.SYNC_ID.r(chunk))
                    .get() as bq.x_2).call() as Int
            }.sum()

            prepared
        }

        // putAll runs before removeAll, so a syncId that is both merged and listed as deleted ends
        // up absent from the cache.
        openReceiptsCache.putAll(merged.associateBy { it.syncId })
        openReceiptsCache.keys.removeAll(deletedSyncIds)
        openReceiptsState.value = openReceiptsCache.values.toList()
    }

    override suspend fun getHistoryReceiptEntriesRange(offset: Int, limit: Int): AllHistoryReceiptChunk {
        return db.query {
            val selection = e(ReceiptHistoryContainer::class)
            val receiptList =
                ((selection.d(findQueryAttribute(ReceiptHistoryContainer::tsHistoried).J()) as zp.m_2)
                    .d0(limit)
                    .e(offset)
                    .get() as Iterable<*>)
                    .map { mapHistoryReceipt(it as ReceiptHistoryContainer) }
            // This counts every history row, with no filter.
            val totalCount = (n(ReceiptHistoryContainer::class).get() as bq.x_2).call() as Int
            AllHistoryReceiptChunk(receiptList, totalCount, totalCount > limit * offset)
        }
    }

    override suspend fun saveHistoryReceipts(isSent: Boolean, receipts: List<ReceiptDetails>) {
        db.withTransaction(TransactionIsolation.READ_UNCOMMITTED) {
            // Refund UUIDs of archives are included so that existing refund rows are reused too.
            val localUuids = receipts.flatMap { receipt ->
                val refundUuids = if (receipt is ArchiveReceipt) receipt.refunds.map { it.localUuid } else emptyList()
                listOf(receipt.localUuid) + refundUuids
            }

            val existingByUuid = localUuids.chunked(100)
                .flatMap { chunk ->
                    e(ReceiptHistoryContainer::class)
                        .f(ReceiptHistoryContainerEntity.LOCAL_UUID.r(chunk))
                        .get() as Iterable<*>
                }
                .associateBy { (it as ReceiptHistoryContainer).localUUID }

            val containerEntities = receipts.flatMap { receipt ->
                val refundEntities = if (receipt is ArchiveReceipt) {
                    receipt.refunds.map { refund ->
                        val entity = existingByUuid[refund.localUuid] as? ReceiptHistoryContainerEntity
                            ?: ReceiptHistoryContainerEntity()
                        entity.fillFromDomain(refund)
                        entity
                    }
                } else {
                    emptyList()
                }

                // An existing row is reused so saving updates it instead of adding a second row; a
                // loaded container that is not a ReceiptHistoryContainerEntity falls back to a new
                // entity.
                val entity = existingByUuid[receipt.localUuid] as? ReceiptHistoryContainerEntity
                    ?: ReceiptHistoryContainerEntity()
                entity.fillFromDomain(receipt)

                // Each receipt's own row comes first, followed by its refunds.
                listOf(entity) + refundEntities
            }

            B(containerEntities)

            if (isSent) {
                // Sent history receipts that are not among the saved ones are removed
                (a(ReceiptHistoryContainer::class)
                    .f(
                        ReceiptHistoryContainerEntity.LOCAL_UUID.W(receipts.map { it.localUuid })
                            .b(ReceiptHistoryContainerEntity.SENT.m(true))
                    )
                    .get() as bq.x_2).call()
            } else {
                // Unsent saves trim old sent history instead; see deleteOldSentHistoryReceipts.
                deleteOldSentHistoryReceipts()
            }
        }
    }

    /**
     * Only the sent flag changes; SERVER_ID, the embedded receipt, receiptEvents and syncingState
     * are left as they are.
     */
    override suspend fun markHistoryReceiptsAsSentByPrintedNo(printedNo: Int) {
        db.query {
            (g(ReceiptHistoryContainer::class)
                .w(ReceiptHistoryContainerEntity.SENT, true)
                .f(ReceiptHistoryContainerEntity.PRINTED_NO.m(printedNo))
                .get() as bq.x_2).call() as Int
        }
    }

    override suspend fun getOpenReceipt(syncId: Long): OpenReceipt? = openReceiptsCache[syncId]

    override suspend fun getHistoryReceiptEntriesBeforeDate(
        timestamp: Long,
        limit: Int,
        outlet: Outlet?,
        customerId: Long?
    ): AllHistoryReceiptChunk {
        return db.query {
            var condition: zp.n_2 = findQueryAttribute(ReceiptHistoryContainer::tsHistoried).Q(timestamp)
            if (outlet != null) {
                val cashRegisterNos = outlet.cashRegisters.map { it.number }
                // An outlet with no cash registers gives an empty number list.
                condition = condition.b(ReceiptHistoryContainerEntity.CASH_REGISTER_NO.r(cashRegisterNos)) as zp.n_2
            }
            if (customerId != null) {
                condition = condition.b(ReceiptHistoryContainerEntity.CUSTOMER_ID.m(customerId)) as zp.n_2
            }
            val selection = e(ReceiptHistoryContainer::class).f(condition)
            val receiptList =
                ((selection.d(findQueryAttribute(ReceiptHistoryContainer::tsHistoried).J()) as zp.m_2)
                    .d0(limit)
                    .get() as Iterable<*>)
                    .map { mapHistoryReceipt(it as ReceiptHistoryContainer) }
            // Counted with the same condition, so this is the number of all matches, not just the
            // returned page.
            val totalCount = (n(ReceiptHistoryContainer::class).f(condition).get() as bq.x_2).call() as Int
            AllHistoryReceiptChunk(receiptList, totalCount, totalCount > limit)
        }
    }

    override suspend fun saveOpenReceiptsAsModified(receipts: Collection<OpenReceipt>) {
        val updatedReceipts = receipts.map { receipt ->
            saleReceiptCalculator.recalculate("ReceiptRequeryRepository-saveOpenReceiptsAsModified", receipt) as OpenReceipt
        }
        val receiptsBySyncId = updatedReceipts.associateBy { it.syncId }
        // Fetched once, before the retries, so every attempt and the tracking below use the same
        // timestamp.
        val timestamp = timeRepository.fetchCurrentTime()

        // Each attempt reruns the whole transaction with the same receipts. shouldRetry accepts
        // every exception.
        val replacedSyncIds = retryWithExponentialBackoff(
            times = 3,
            initialDelayMs = 1000L,
            maxDelayMs = 5000L,
            shouldRetry = { true }
        ) {
            db.withTransaction {
                val replaced = findReplacedSyncIds(updatedReceipts, timestamp)
                // Stored with true here, where markAndMergeOpenReceipts passes false.
                B(updatedReceipts.map { receipt ->
                    val entity = ReceiptOpenContainerEntity()
                    entity.fillFromDomain(receipt, true)
                    entity
                })
                replaced
            }
        }

        if (replacedSyncIds.isNotEmpty()) {
            TimeTracker.track(replacedSyncIds, timestamp)
        }
        // Replaced ids are removed before putAll, so an id that is both replaced and among the
        // saved receipts ends up holding the new receipt.
        openReceiptsCache.keys.removeAll(replacedSyncIds)
        openReceiptsCache.putAll(receiptsBySyncId)
        openReceiptsState.value = openReceiptsCache.values.toList()
    }

    override suspend fun findHistoryReceiptByOpenReceiptUuid(openReceiptUuid: UUID): ReceiptDetails? {
        return db.query {
            val container = (e(ReceiptHistoryContainer::class)
                .f(ReceiptHistoryContainerEntity.OPEN_RECEIPT_REF.m(openReceiptUuid))
                .get() as bq.v_2).firstOrNull() as ReceiptHistoryContainer?
            val receipt = container?.let { mapHistoryReceipt(it) } ?: return@query null
            receipt
        }
    }

    override suspend fun updateHistoryReceiptCustomer(
        openReceiptUuid: UUID,
        customerId: Long?,
        pointsEarned: Long,
        pointsBalance: Long?
    ) {
        db.query {
            val container = (e(ReceiptHistoryContainer::class)
                .f(ReceiptHistoryContainerEntity.OPEN_RECEIPT_REF.m(openReceiptUuid))
                .get() as bq.v_2).firstOrNull() as ReceiptHistoryContainer?
            if (container != null) {
                // The column and the embedded receipt are both updated so they agree.
                container.customerId = customerId
                container.receipt = container.receipt.copy(
                    customerId = customerId,
                    pointsBalance = pointsBalance,
                    pointsEarned = pointsEarned
                )
                o0(container) as ReceiptHistoryContainer
            } else {
                null
            }
        }
    }

    override suspend fun getSendReceiptToEmailEvents(): List<SendReceiptToEmailEvent> {
        return db.query {
            (e(SendReceiptToEmailEventRequery::class).get() as Iterable<*>)
                .map { (it as SendReceiptToEmailEventRequery).toDomain() }
        }
    }

    suspend fun saveHistoryReceipt(
        receipt: ArchiveReceipt,
        onReceiptSaved: suspend (ArchiveReceipt) -> Unit
    ) {
        retryWithExponentialBackoff(
            times = 3,
            initialDelayMs = 1000L,
            maxDelayMs = 5000L,
            shouldRetry = { true }
        ) {
            onReceiptSaved(receipt)
        }

        // Set only after the retry call returns.
        syncingState.value = true
    }
}
