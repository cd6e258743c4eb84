package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CloseShiftEventRequery
import com.valsalia.data.entity.CloseShiftEventRequeryEntity
import com.valsalia.data.entity.OpenShiftEventRequery
import com.valsalia.data.entity.OpenShiftEventRequeryEntity
import com.valsalia.data.entity.PayInOutEventRequery
import com.valsalia.data.entity.PayInOutEventRequeryEntity
import com.valsalia.data.entity.ShiftHistoryEventRequery
import com.valsalia.data.entity.ShiftHistoryEventRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.TransactionIsolation
import wp.g_2

class ShiftEventRequeryRepository(
    private val db: CoroutineEntityStore,
) : UnsentEventRepository {

    override suspend fun saveEvent(shiftReport: ShiftReport) {
        val shift = ShiftHistoryEventRequeryEntity().also { it.fillFromDomain(shiftReport) }
        db.update(shift)
    }

    override suspend fun deleteSent() {
        db.withTransaction {
            a(ShiftHistoryEventRequery::class)
                .d(ShiftHistoryEventRequeryEntity.SYNCED.k(true))
                .get()
                .call()
        }
    }

    override suspend fun markAllSent(): Set<Long> = db.query {
        listOf(
            OpenShiftEventRequeryEntity.DEVICE_SHIFT_ID,
            CloseShiftEventRequeryEntity.DEVICE_SHIFT_ID,
            PayInOutEventRequeryEntity.DEVICE_SHIFT_ID,
        )
            .flatMap { column ->
                n(column)
                    .distinct()
                    .get()
                    .map { it.get(column) }
            }
            .toSet()
    }

    override suspend fun isShiftEventsSynced(): Boolean {
        // True only when no unsent event is found.
        return getUnsentEvents().isEmpty()
    }

    override suspend fun saveShift(event: ShiftEvent) {
        // The when has no else branch, so a new ShiftEvent subtype fails to compile until it is
        // mapped here.
        val shiftEvent = when (event) {
            is ShiftEvent.OpenEvent -> OpenShiftEventRequeryEntity().also { it.fillFromDomain(event) }
            is ShiftEvent.CloseEvent -> CloseShiftEventRequeryEntity().also { it.fillFromDomain(event) }
            is ShiftEvent.PayInOutEvent -> PayInOutEventRequeryEntity().also { it.fillFromDomain(event) }
        }
        db.upsert(shiftEvent)
    }

    /**
     * Candidate ids and timestamps from all three event tables are merged, sorted by timestamp and
     * cut to limit overall, then grouped by table so each table is read once for its chosen ids.
     * With limit 3, opens at 1 and 5, a close at 2 and a pay-in/out at 3, the result is the events
     * at 1, 2 and 3.
     */
    override suspend fun getUnsentEvents(limit: Int) = db.withTransaction(TransactionIsolation.READ_COMMITTED) {
        listOf(
            Triple(
                OpenShiftEventRequeryEntity::class,
                OpenShiftEventRequeryEntity.ID,
                OpenShiftEventRequeryEntity.TIMESTAMP
            ),
            Triple(
                CloseShiftEventRequeryEntity::class,
                CloseShiftEventRequeryEntity.ID,
                CloseShiftEventRequeryEntity.TIMESTAMP
            ),
            Triple(
                PayInOutEventRequeryEntity::class,
                PayInOutEventRequeryEntity.ID,
                PayInOutEventRequeryEntity.TIMESTAMP
            ),
        )
            .flatMap { (etype, identifier, timestamp) ->
                n(identifier, timestamp)
                    .distinct()
                    .c(timestamp)
                    .d0(limit)
                    .get()
                    .map { result ->
                        Triple(etype to identifier, result.get(identifier), result.get(timestamp))
                    }
            }
            .sortedBy { (_, _, timestamp) -> timestamp }
            .take(limit)
            .groupBy(
                keySelector = { (typeAndIdentifier, _) -> typeAndIdentifier },
                valueTransform = { (_, identifier, _) -> identifier },
            )
            .flatMap { (typeAndIdentifier, ids) ->
                val (etype, identifier) = typeAndIdentifier
                e(etype)
                    .d(identifier.r(ids))
                    .get()
                    .map { toShiftEvent(it) }
            }
            .sortedBy { it.timestamp }
    }

    override suspend fun markSent(closedAfter: Long, limit: Int, unsyncedOnly: Boolean): List<ShiftReport> {
        return db.query {
            // Only enabled filters are kept. With closedAfter <= 0 and unsyncedOnly false the list
            // is empty, reduceOrNull gives null and no filter is applied.
            val existingShiftStatus = listOfNotNull(
                if (closedAfter > 0) ShiftHistoryEventRequeryEntity.CLOSED.Q(closedAfter) else null,
                if (unsyncedOnly) ShiftHistoryEventRequeryEntity.SYNCED.k(false) else null,
            ).reduceOrNull { left, right -> left.b(right) ?: right }

            val selection = e(ShiftHistoryEventRequery::class)
            val task = (if (existingShiftStatus != null) selection.d(existingShiftStatus) else selection)
                .c(ShiftHistoryEventRequeryEntity.CLOSED.J())

            (if (limit > 0) task.d0(limit) else task).get().map {
                it.toDomain()
            }

        }
    }

    override suspend fun deleteEvents(shiftReports: List<ShiftReport>) {
        db.withTransaction {
            shiftReports
                .map { ShiftHistoryEventRequeryEntity().also { entity -> entity.fillFromDomain(it) } }
                .let(this::B)
        }
    }

    override suspend fun deleteByIds(ids: Set<java.util.UUID>) {
        db.withTransaction {
            // The same id set is applied to all three event tables, because an id alone does not
            // tell which kind of event it is.
            a(OpenShiftEventRequery::class)
                .d(OpenShiftEventRequeryEntity.ID.r(ids))
                .get()
                .call()

            a(CloseShiftEventRequery::class)
                .d(CloseShiftEventRequeryEntity.ID.r(ids))
                .get()
                .call()

            a(PayInOutEventRequery::class)
                .d(PayInOutEventRequeryEntity.ID.r(ids))
                .get()
                .call()
        }
    }

    /**
     * Only the three shift event entity types map; any other entity throws IllegalStateException.
     */
    private fun toShiftEvent(entity: g_2): ShiftEvent = when (entity) {
        is OpenShiftEventRequery -> entity.toDomain()
        is CloseShiftEventRequery -> entity.toDomain()
        is PayInOutEventRequery -> entity.toDomain()
        else -> error("Cannot map to shift event $entity")
    }
}
