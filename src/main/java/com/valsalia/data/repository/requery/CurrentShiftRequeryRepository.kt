/*
 * Keeps one open shift and its list of shift payments in a requery store, and mirrors both in two
 * in-memory state flows that callers observe. Reads go to the flows, not the database. dismiss()
 * loads both flows from the store, and after that each write changes the store first and then the
 * matching flow. Every writing method except dismiss() runs under one mutex, so read-modify-write
 * steps on the cached shift cannot interleave. The shift's tax, discount and payment items sit in
 * three separate tables, which are written or cleared together with the shift row.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CurrentShiftDiscountRequery
import com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity
import com.valsalia.data.entity.CurrentShiftPaymentRequery
import com.valsalia.data.entity.CurrentShiftPaymentRequeryEntity
import com.valsalia.data.entity.CurrentShiftRequery
import com.valsalia.data.entity.CurrentShiftRequeryEntity
import com.valsalia.data.entity.CurrentShiftTaxRequery
import com.valsalia.data.entity.CurrentShiftTaxRequeryEntity
import com.valsalia.data.entity.ShiftPaymentRequery
import com.valsalia.data.entity.ShiftPaymentRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Dismissible
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.requery.CoroutineEntityStore
import analytics.EventLoggerRegistry
import io.requery.kotlin.BlockingEntityStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Until dismiss() runs, the cached shift is null and the payment list is empty, so loadPayments()
 * and both observers report no shift even if one is stored.
 */
internal class CurrentShiftRequeryRepository(
    private val db: CoroutineEntityStore,
    private val timeRepository: ClockSource,
) : ShiftPaymentRepository, Dismissible {
    /**
     * A kotlinx Mutex is not reentrant, so a method holding it must not call another locking
     * method here. The locked methods read the cache through loadPayments(), which takes no lock.
     */
    private val mutex = Mutex()
    /**
     * Holds the shift payments that observers see. Most writes replace it whole; addPayment
     * appends to it.
     */
    private val payments = MutableStateFlow(listOf<ShiftPayment>())
    /**
     * A null value means no open shift is known.
     */
    private val currentShift = MutableStateFlow(null as Shift?)

    /**
     * Only dismiss() calls this, to fill the payment cache from the store.
     */
    private suspend fun readPayments(): List<ShiftPayment> {
        return db.select(ShiftPaymentRequery::class).map { it.toDomain() }
    }

    // The open shift is kept as a single row with id 1.
    private fun writeShift(store: BlockingEntityStore<io.requery.Persistable>, shift: Shift) {
        // Takes the store as a parameter so it can run inside a runInStore block that is already
        // open, as in updateShiftInTransaction.
        val e = CurrentShiftRequeryEntity()
        e.setId(1)
        e.fillFromDomain(shift)

        // All item entities are built before any write, so a failure while mapping leaves the
        // store untouched.
        val taxes = shift.taxItems.values.map { CurrentShiftTaxRequeryEntity().apply { fillFromDomain(it) } }
        val discounts = shift.discountItems.values.map { CurrentShiftDiscountRequeryEntity().apply { fillFromDomain(it) } }
        val paymentTarifs = shift.paymentItems.values.map { CurrentShiftPaymentRequeryEntity().apply { fillFromDomain(it) } }

        // Upsert lets an already stored shift be written again over its existing rows without a
        // duplicate-key insert.
        store.upsert(e)
        store.upsert(paymentTarifs)
        store.upsert(discounts)
        store.upsert(taxes)
    }

    /**
     * Opens its own store block, for callers that are not already inside one.
     */
    private suspend fun saveShift(shift: Shift) {
        db.runInStore {
            writeShift(this, shift)
        }
    }

    private suspend fun readCurrentShift(): Shift? {
        return db.query {
            EventLoggerRegistry.log("CurrentShiftRequeryRepository", "getCurrentShiftFromDb")
            // If there is no row with id 1, the item tables are not read and the method returns
            // null.
            val shift = findByKey(CurrentShiftRequery::class, 1) ?: return@query null.also {
                EventLoggerRegistry.log("CurrentShiftRequeryRepository", "shift not found in db")
            }
            // Reads every row of each item table without a filter, because only one shift is ever
            // stored.
            val discounts = select(CurrentShiftDiscountRequery::class).get().toList()
            val tarifs = select(CurrentShiftPaymentRequery::class).get().toList()
            val taxes = select(CurrentShiftTaxRequery::class).get().toList()
            EventLoggerRegistry.log("CurrentShiftRequeryRepository", "shift found in db")
            shift.toDomain(discounts.map { it.toDomain() }, tarifs.map { it.toDomain() }, taxes.map { it.toDomain() })
        }
    }

    /**
     * Runs the caller's store work and the shift write in one runInStore call. The caller's work
     * always runs, even when no shift is cached or update returns null. Its result is returned as
     * is.
     */
    suspend fun updateShiftInTransaction(
        update: (Shift) -> Shift?,
        transaction: (BlockingEntityStore<io.requery.Persistable>) -> Any?,
    ): Any? = mutex.withLock {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "updateCurrentShiftIfOpenInTransaction")
        // loadPayments() reads the cached shift, not the database, so this works on whatever
        // dismiss() or the last write left there.
        val sourceShift = loadPayments()
        // When update returns null, the shift is left unchanged but the caller's work still runs.
        val updatedShift = sourceShift?.let(update)
        if (updatedShift == null) {
            EventLoggerRegistry.log("CurrentShiftRequeryRepository", "shift null, skip update")
        }
        db.runInStore {
            val result = transaction(this)
            updatedShift?.let { writeShift(this, it) }
            result
        }.also {
            // Runs only after the store block returns, so if the block throws, the cache keeps the
            // old shift.
            updatedShift?.let { currentShift.value = it }
        }
    }

    /**
     * Blocks the calling thread until both reads finish, and does not take the mutex.
     */
    override fun dismiss() {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "initResource")
        runBlocking {
            currentShift.value = readCurrentShift()
            payments.value = readPayments()
        }
    }

    override fun observePayments(): Flow<List<ShiftPayment>> {
        return payments.asStateFlow()
    }

    /**
     * Applies update to the cached shift, saves the result and caches it. Returns the new shift,
     * or null when no shift is open.
     */
    override suspend fun forEachPayment(update: (Shift) -> Shift): Shift? {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "updateCurrentShiftIfOpen")
        return mutex.withLock {
            val sourceShift = loadPayments()
            val updatedShift = sourceShift?.let(update) ?: run {
                EventLoggerRegistry.log("CurrentShiftRequeryRepository", "shift null, skip update")
                null
            }
            updatedShift?.let { saveShift(it) }
            updatedShift?.also { currentShift.value = it }
        }
    }

    /**
     * Sets the shift number only once. For example, if the cached shift has no number, calling
     * with 7 stores 7 in both the row and the cache, and a later call with 8 is skipped. Throws
     * IllegalStateException when no shift is cached.
     */
    override suspend fun getPaymentById(shiftNumber: Long) {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "setCurrentShiftNumber")
        mutex.withLock {
            val closeShift = checkNotNull(loadPayments()) { "Cannot set shift number to closed shift" }
            if (closeShift.shiftNumber != null) {
                EventLoggerRegistry.log("CurrentShiftRequeryRepository", "shift already has number, skip")
            } else {
                val newOne = closeShift.copy(shiftNumber = shiftNumber)
                val e = CurrentShiftRequeryEntity()
                e.setId(1)
                e.fillFromDomain(newOne)
                // Updates only the shift row, because the item rows do not change when the number
                // is set.
                db.update(e)
                currentShift.value = newOne
            }
        }
    }

    override suspend fun deleteAllPayments() = mutex.withLock {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "clearCurrentShift")
        // Empties all five tables in one store block, and only then clears both caches.
        db.runInStore {
            delete(CurrentShiftRequery::class).get().call()
            delete(ShiftPaymentRequery::class).get().call()
            delete(CurrentShiftDiscountRequery::class).get().call()
            delete(CurrentShiftPaymentRequery::class).get().call()
            delete(CurrentShiftTaxRequery::class).get().call()
        }
        payments.value = emptyList()
        currentShift.value = null
    }

    /**
     * Checks precondition while holding the lock and returns false without changes when it fails.
     * For example, with a null shift and three new payments, all tables are emptied, the payment
     * flow becomes empty, and the method returns true.
     */
    override suspend fun applyPayments(
        shift: Shift?,
        newPayments: List<ShiftPayment>,
        precondition: suspend () -> Boolean,
    ): Boolean {
        return mutex.withLock {
            EventLoggerRegistry.log("CurrentShiftRequeryRepository", "replaceCurrentShift")
            if (!precondition()) {
                EventLoggerRegistry.log("CurrentShiftRequeryRepository", "replaceCurrentShift rejected by precondition")
                return@withLock false
            }
            val shiftEntity = shift?.let {
                CurrentShiftRequeryEntity().apply {
                    setId(1)
                    fillFromDomain(it)
                }
            }
            // Payments are stored only alongside a shift. With no shift they are dropped.
            val paymentsToStore = if (shift != null) newPayments else emptyList()
            val shiftPaymentEntities = shift?.paymentItems.orEmpty().values.map {
                CurrentShiftPaymentRequeryEntity().apply { fillFromDomain(it) }
            }
            val discounts = shift?.discountItems.orEmpty().values.map {
                CurrentShiftDiscountRequeryEntity().apply { fillFromDomain(it) }
            }
            val tarifs = shift?.taxItems.orEmpty().values.map {
                CurrentShiftTaxRequeryEntity().apply { fillFromDomain(it) }
            }
            val entities = paymentsToStore.map { ShiftPaymentRequeryEntity().apply { fillFromDomain(it) } }

            // Plain inserts are enough because every table has just been emptied in the same
            // block.
            db.runInStore {
                delete(CurrentShiftRequery::class).get().call()
                delete(ShiftPaymentRequery::class).get().call()
                delete(CurrentShiftDiscountRequery::class).get().call()
                delete(CurrentShiftPaymentRequery::class).get().call()
                delete(CurrentShiftTaxRequery::class).get().call()
                if (shiftEntity != null) {
                    insert(shiftEntity)
                    insert(shiftPaymentEntities)
                    insert(discounts)
                    insert(tarifs)
                    insert(entities)
                }
            }
            currentShift.value = shift
            payments.value = paymentsToStore
            true
        }
    }

    /**
     * first() on a StateFlow returns the current value at once. No lock is taken, which lets the
     * locked methods call this.
     */
    override suspend fun loadPayments(): Shift? = currentShift.first()

    override fun observeTotals(): Flow<Shift?> {
        return currentShift.asStateFlow()
    }

    /**
     * Uses insert, not upsert, so it expects that no shift row with id 1 or matching item rows
     * exist yet. The payment cache is left as it is.
     */
    override suspend fun getPaymentsFor(shift: Shift) = mutex.withLock {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "restoreCurrentShift")
        val shiftEntity = CurrentShiftRequeryEntity().also {
            it.setId(1)
            it.fillFromDomain(shift)
        }

        val paymentEntities = shift.paymentItems.values.map { payment ->
            CurrentShiftPaymentRequeryEntity().also { it.fillFromDomain(payment) }
        }
        val discounts = shift.discountItems.values.map { discount ->
            CurrentShiftDiscountRequeryEntity().also { it.fillFromDomain(discount) }
        }
        val taxes = shift.taxItems.values.map { tax ->
            CurrentShiftTaxRequeryEntity().also { it.fillFromDomain(tax) }
        }
        db.runInStore {
            insert(shiftEntity)
            insert(paymentEntities)
            insert(discounts)
            insert(taxes)
        }

        currentShift.value = shift
    }

    /**
     * The payment joins the cached list only after its row is stored, so observers never see an
     * unsaved payment.
     */
    override suspend fun addPayment(payment: ShiftPayment) = mutex.withLock {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "addPayment")
        val entity = ShiftPaymentRequeryEntity().apply { fillFromDomain(payment) }
        db.upsert(entity)
        payments.update { it + payment }
    }

    /**
     * Returns the cached shift's deviceShiftId, which insertNewShift sets to the clock reading
     * taken when the shift opens. Returns null when no shift is cached, and takes no lock.
     */
    override suspend fun countPayments(): Long? {
        return currentShift.value?.deviceShiftId
    }

    /**
     * Opens a new shift with no items, caches it and resets the payment cache to empty.
     */
    override suspend fun updatePaymentDetails(
        cashAmountAtTheBeginning: Long,
        openedMerchantId: Long,
        openedMerchantName: String,
        shiftNumber: Long?,
    ): Shift = mutex.withLock {
        EventLoggerRegistry.log("CurrentShiftRequeryRepository", "createNewShift")
        val newShift = db.runInStore {
            insertNewShift(
                this@CurrentShiftRequeryRepository,
                cashAmountAtTheBeginning,
                shiftNumber,
                openedMerchantId,
                openedMerchantName,
                this,
            )
        }.toDomain(emptyList(), emptyList(), emptyList())
        currentShift.value = newShift
        payments.value = emptyList()
        newShift
    }

    companion object {
        /**
         * Sits in the companion, so it takes the repository as a parameter to reach
         * timeRepository.
         */
        private fun insertNewShift(
            repository: CurrentShiftRequeryRepository,
            cashAmountAtTheBeginning: Long,
            shiftNumber: Long?,
            openedMerchantId: Long,
            openedMerchantName: String,
            store: BlockingEntityStore<io.requery.Persistable>,
        ): CurrentShiftRequeryEntity {
            // Throws IllegalStateException while a shift row still exists, so the open shift must
            // be cleared before a new one is opened.
            check(store.findByKey(CurrentShiftRequery::class, 1) == null) { "Close shift before open a new one" }
            val at = repository.timeRepository.currentTimeMillis()
            // Clears item rows left behind without a shift row, so the new shift starts with no
            // items.
            store.delete(CurrentShiftDiscountRequery::class).get().call()
            store.delete(CurrentShiftPaymentRequery::class).get().call()
            store.delete(CurrentShiftTaxRequery::class).get().call()
            val newShift = CurrentShiftRequeryEntity().apply {
                setId(1)
                // deviceShiftId and beginning share one clock reading. For example, a reading of
                // 5000 sets both fields to 5000.
                deviceShiftId = at
                this.cashAmountAtTheBeginning = cashAmountAtTheBeginning
                beginning = at
                this.shiftNumber = shiftNumber
                legacyShiftMode = false
                this.openedMerchantId = openedMerchantId
                this.openedMerchantName = openedMerchantName
            }
            return store.insert(newShift)
        }
    }
}
