/*
 * Stores closed-shift history reports and three kinds of shift events (open, close, pay in/out) in
 * the store, and reads them back as domain objects. Each event kind lives in its own table, so
 * most methods run the same query over all three tables and then merge the results. The event
 * reads combine per-table id and timestamp selects, then load the entities, and `toShiftEvent`
 * maps each one back to a domain event. History rows are removed by device shift id or by their
 * synced flag.
 */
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
import io.requery.Persistable
import io.requery.TransactionIsolation
import io.requery.kotlin.`in`
import io.requery.kotlin.eq
import io.requery.kotlin.gt
import kotlin.reflect.KClass

class ShiftEventRequeryRepository(
    private val db: CoroutineEntityStore,
) : UnsentEventRepository {

    /**
     * Builds a new history entity from the report, then writes it through `db.update` rather than
     * an insert.
     */
    override suspend fun saveEvent(shiftReport: ShiftReport) {
        val shift = ShiftHistoryEventRequeryEntity().also { it.fillFromDomain(shiftReport) }
        db.update(shift)
    }

    /**
     * Only history rows whose SYNCED flag is true are removed; unsynced rows stay.
     */
    override suspend fun clearUnsent() {
        db.withTransaction {
            delete(ShiftHistoryEventRequery::class)
                .where(ShiftHistoryEventRequeryEntity.SYNCED.eq(true))
                .get()
                .call()
        }
    }

    /**
     * Collects the distinct device shift ids from all three event tables into one set, so an id
     * used in several tables appears once.
     */
    override suspend fun markAllSent(): Set<Long> = db.query {
        listOf(
            OpenShiftEventRequeryEntity.DEVICE_SHIFT_ID,
            CloseShiftEventRequeryEntity.DEVICE_SHIFT_ID,
            PayInOutEventRequeryEntity.DEVICE_SHIFT_ID,
        )
            .flatMap { column ->
                select(column)
                    .distinct()
                    .get()
                    .map { it.get<Long>(column) }
            }
            .toSet()
    }

    /**
     * Returns true when no events are found; loading at most 10 is enough to tell whether any
     * exist.
     */
    override suspend fun getUnsentCount(): Boolean {
        return getAllUnsentEvents(10).isEmpty()
    }

    /**
     * Maps the domain event to the entity of its own table and upserts it, so an existing row with
     * the same key is overwritten.
     */
    override suspend fun removeEvent(event: ShiftEvent) {
        val shiftEvent = when (event) {
            is ShiftEvent.OpenShift -> OpenShiftEventRequeryEntity().also { it.fillFromDomain(event) }
            is ShiftEvent.CloseShift -> CloseShiftEventRequeryEntity().also { it.fillFromDomain(event) }
            is ShiftEvent.PayInOut -> PayInOutEventRequeryEntity().also { it.fillFromDomain(event) }
        }
        db.upsert(shiftEvent)
    }

    /**
     * Each table gives at most `limit` (id, timestamp) pairs in timestamp order. The merged list
     * is then cut back to the `limit` oldest. For example, with limit 2 and timestamps open 1 and
     * 5, close 3, pay 2, only open 1 and pay 2 are kept. The remaining ids are grouped per table
     * so that each table is loaded with one IN query.
     */
    override suspend fun getAllUnsentEvents(limit: Int): List<ShiftEvent> = db.withTransaction(TransactionIsolation.READ_COMMITTED) {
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
                select(identifier, timestamp)
                    .distinct()
                    .orderBy(timestamp)
                    .limit(limit)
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
                // The entity class is cast so that `select` accepts it; the entity type is
                // restored later in `toShiftEvent`.
                @Suppress("UNCHECKED_CAST")
                select(etype as KClass<Persistable>)
                    .where(identifier.`in`(ids))
                    .get()
                    .map { toShiftEvent(it) }
            }
            .sortedBy { it.timestamp }
    }

    /**
     * Each filter applies only when it is requested, and the active filters are joined with AND.
     * With closedAfter 0 and unsyncedOnly false there is no where clause at all, and a limit of 0
     * or less returns every row, newest closed first.
     */
    override suspend fun getEventsSince(closedAfter: Long, limit: Int, unsyncedOnly: Boolean): List<ShiftReport> {
        return db.query {
            val existingShiftStatus = listOfNotNull(
                if (closedAfter > 0) ShiftHistoryEventRequeryEntity.CLOSED.gt(closedAfter) else null,
                if (unsyncedOnly) ShiftHistoryEventRequeryEntity.SYNCED.eq(false) else null,
            ).reduceOrNull { left, right -> left.and(right) }

            val selection = select(ShiftHistoryEventRequery::class)
            val task = (if (existingShiftStatus != null) selection.where(existingShiftStatus) else selection)
                .orderBy(ShiftHistoryEventRequeryEntity.CLOSED.desc())

            (if (limit > 0) task.limit(limit) else task).get().map {
                it.toDomain()
            }

        }
    }

    /**
     * Every element must be a ShiftReport, or the cast throws.
     */
    override suspend fun markSent(shiftReports: List<*>) {
        db.withTransaction {
            // Deleted by key: the shift history's page also holds shifts the backend sent, which
            // were never stored here (deleting the entities themselves demands that every row exist).
            delete(ShiftHistoryEventRequery::class)
                .where(ShiftHistoryEventRequeryEntity.DEVICE_SHIFT_ID.`in`(shiftReports.map { (it as ShiftReport).shiftId }))
                .get()
                .call()
        }
    }

    /**
     * Each id must be a UUID, or the cast throws before anything is deleted.
     */
    override suspend fun deleteEvents(ids: Set<*>) {
        val uuids = ids.map { it as java.util.UUID }
        // Each id is tried against all three tables inside one transaction, so an id is removed
        // from whichever table holds it.
        db.withTransaction {
            delete(OpenShiftEventRequery::class)
                .where(OpenShiftEventRequeryEntity.ID.`in`(uuids))
                .get()
                .call()

            delete(CloseShiftEventRequery::class)
                .where(CloseShiftEventRequeryEntity.ID.`in`(uuids))
                .get()
                .call()

            delete(PayInOutEventRequery::class)
                .where(PayInOutEventRequeryEntity.ID.`in`(uuids))
                .get()
                .call()
        }
    }

    /**
     * Any entity outside the three event types throws an IllegalStateException.
     */
    private fun toShiftEvent(entity: Persistable): ShiftEvent = when (entity) {
        is OpenShiftEventRequery -> entity.toDomain()
        is CloseShiftEventRequery -> entity.toDomain()
        is PayInOutEventRequery -> entity.toDomain()
        else -> error("Cannot map to shift event $entity")
    }
}
