/*
 * Exposes receipt storage as a ReceiptRepository2 by handing every call, with its arguments
 * unchanged, to the injected ReceiptRequeryRepository and returning its result or flow as is. The
 * only added behaviour is in getHistoryReceiptsNotSent, which runs ReceiptTotalChecker over each
 * fetched receipt before returning the list. The class keeps no state of its own. Any ordering,
 * transaction or threading rules are therefore those of the delegate, and each suspend method
 * suspends only as long as the delegate call does.
 */
package com.valsalia.data.repository

import app.receipt.ReceiptDetails
import com.valsalia.data.repository.requery.ReceiptRequeryRepository
import com.valsalia.domain.Outlet
import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.ReceiptRepository2
import kotlinx.coroutines.flow.Flow
import java.util.UUID

class ReceiptLogRepository(
    private val requeryRepository: ReceiptRequeryRepository
): ReceiptRepository2 {
    override suspend fun getHistoryReceiptsNotSent(from: Int): List<ReceiptDetails> {
        // onEach runs the check on every element and returns the same list, so the check never
        // filters, reorders or changes the result. It only writes logs, even for receipts that
        // fail. An empty list comes back empty with nothing logged.
        return requeryRepository.getHistoryReceiptsNotSent(from).onEach {
            ReceiptTotalChecker.logReceiptInconsistencies(it)
        }
    }

    override suspend fun markReceiptsSent(uuids: Collection<UUID>) {
        return requeryRepository.markReceiptsSent(uuids)
    }

    override suspend fun insertDeletedReceipts(
        ids: Set<UUID>,
        deleteReason: DeletedOpenReceipt.Reason,
        deletedAt: Long
    ) {
        return requeryRepository.insertDeletedReceipts(ids, deleteReason, deletedAt)
    }

    override suspend fun deleteAllOpenReceipts() {
        return requeryRepository.deleteAllOpenReceipts()
    }

    override suspend fun getOpenReceiptByUuid(uuid: UUID): ReceiptDetails? {
        return requeryRepository.getOpenReceiptByUuid(uuid)
    }

    override suspend fun deleteOpenReceiptsNotSent() {
        return requeryRepository.deleteOpenReceiptsNotSent()
    }

    /**
     * The delegate's flow is returned without wrapping, so receipts emitted here, like those from
     * the other read methods, skip the consistency check done in getHistoryReceiptsNotSent.
     */
    override fun observeOpenReceipts(): Flow<ReceiptDetails> {
        return requeryRepository.observeOpenReceipts()
    }

    override fun observeOpenReceiptCount(): Flow<Int> {
        return requeryRepository.observeOpenReceiptCount()
    }

    override suspend fun deleteOpenReceiptsByIds(ids: Set<Long>) {
        return requeryRepository.deleteOpenReceiptsByIds(ids)
    }

    override suspend fun insertSendReceiptEmailEvent(event: SendReceiptToEmailEvent) {
        return requeryRepository.insertSendReceiptEmailEvent(event)
    }

    override suspend fun getAllOpenReceipts(): List<ReceiptDetails> {
        return requeryRepository.getAllOpenReceipts()
    }

    override suspend fun countOpenReceipts(): Int {
        return requeryRepository.countOpenReceipts()
    }

    /**
     * Values in this map may be null, unlike the sync id map taken by applyReceiptChanges. Both
     * maps go straight to the delegate.
     */
    override suspend fun updateReceiptSyncIds(syncIds: Map<UUID, String?>) {
        return requeryRepository.updateReceiptSyncIds(syncIds)
    }

    override suspend fun updateSyncId(uuid: UUID, syncId: String?) {
        return requeryRepository.updateSyncId(uuid, syncId)
    }

    override suspend fun getSyncIdByUuid(uuid: UUID): String? {
        return requeryRepository.getSyncIdByUuid(uuid)
    }

    override suspend fun getReceiptCountByRegister(registerId: Int): Long {
        return requeryRepository.getReceiptCountByRegister(registerId)
    }

    override suspend fun reconcileOpenReceipts() {
        return requeryRepository.reconcileOpenReceipts()
    }

    override suspend fun applyReceiptChanges(
        receipts: Collection<ReceiptDetails>,
        deletedIds: Set<UUID>,
        syncIds: Map<UUID, String>
    ) {
        return requeryRepository.applyReceiptChanges(receipts, deletedIds, syncIds)
    }

    override suspend fun getReceiptsInRange(
        minId: Int,
        maxId: Int
    ): List<ReceiptDetails> {
        return requeryRepository.getReceiptsInRange(minId, maxId)
    }

    /**
     * Receipts saved here are written without the consistency logging that
     * getHistoryReceiptsNotSent applies when reading.
     */
    override suspend fun saveHistoryReceipts(
        syncImmediately: Boolean,
        receipts: List<ReceiptDetails>
    ) {
        return requeryRepository.saveHistoryReceipts(syncImmediately, receipts)
    }

    override suspend fun getHistoryReceiptsPage(page: Int): ReceiptRangeResult {
        return requeryRepository.getHistoryReceiptsPage(page)
    }

    override suspend fun deleteReceiptsOlderThan(timestamp: Long) {
        return requeryRepository.deleteReceiptsOlderThan(timestamp)
    }

    /**
     * fromReceiptId may be null and is forwarded as is. What null selects is decided by the
     * delegate.
     */
    override suspend fun getHistoryReceiptsBeforeDate(
        dateBefore: Long,
        limit: Int,
        outlet: Outlet,
        fromReceiptId: Long?
    ): ReceiptRangeResult {
        return requeryRepository.getHistoryReceiptsBeforeDate(dateBefore, limit, outlet, fromReceiptId)
    }

    override suspend fun deleteReceiptsByUuid(uuids: Collection<UUID>) {
        return requeryRepository.deleteReceiptsByUuid(uuids)
    }

    override suspend fun getReceiptByUuid(uuid: UUID): ReceiptDetails? {
        return requeryRepository.getReceiptByUuid(uuid)
    }

    override suspend fun updateReceiptDbSyncId(
        uuid: UUID,
        dbSyncId: Long,
        updatedAt: Long,
        closedDate: Long?
    ) {
        return requeryRepository.updateReceiptDbSyncId(uuid, dbSyncId, updatedAt, closedDate)
    }

    override suspend fun getOpenReceiptsToSync(): List<ReceiptDetails> {
        return requeryRepository.getOpenReceiptsToSync()
    }
}
