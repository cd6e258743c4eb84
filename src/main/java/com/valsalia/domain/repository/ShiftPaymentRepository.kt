package com.valsalia.domain.repository

import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import kotlinx.coroutines.flow.Flow

/**
 * The POS's open shift (at most one) and the pay-ins/pay-outs recorded in it.
 */
interface ShiftPaymentRepository {
    /** Records a pay-in or pay-out in the open shift. */
    suspend fun addPayment(payment: ShiftPayment)

    /** The open shift, or null when none is open. */
    suspend fun loadPayments(): Shift?

    /**
     * Replaces the open shift by [shift] and adds [payments], but only if [precondition] still
     * holds inside the update; returns whether it was applied.
     */
    suspend fun applyPayments(shift: Shift?, payments: List<ShiftPayment>, precondition: suspend () -> Boolean): Boolean

    /** Sets the number of the open shift; throws when none is open. */
    suspend fun getPaymentById(shiftNumber: Long)

    /** The device id of the open shift, or null when none is open. */
    suspend fun countPayments(): Long?

    /** Closes the open shift and drops its payments. */
    suspend fun deleteAllPayments()

    /** Applies [update] to the open shift and stores the result; null when none is open. */
    suspend fun forEachPayment(update: (Shift) -> Shift): Shift?

    /** Stores [shift] as the open shift (restored from the server or an older install). */
    suspend fun getPaymentsFor(shift: Shift)

    fun observePayments(): Flow<List<ShiftPayment>>

    /** Opens a new shift with the starting cash and the merchant who opened it. */
    suspend fun updatePaymentDetails(
        cashAmountAtTheBeginning: Long,
        openedMerchantId: Long,
        openedMerchantName: String,
        shiftNumber: Long?,
    ): Shift

    /** The open shift as it changes; null while no shift is open. */
    fun observeTotals(): Flow<Shift?>
}
