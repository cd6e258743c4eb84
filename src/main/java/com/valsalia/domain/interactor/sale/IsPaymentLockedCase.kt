/*
 * Tells whether payment on the receipt being processed is locked: true if any payment in
 * newListPayments is paid, and otherwise true if that list has any payment at all.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import kotlinx.coroutines.CoroutineDispatcher

class IsPaymentLockedCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(params: Unit): Boolean {
        val state = processingReceiptStateRepository.getLatest()
        val payments = state.paymentsState.newListPayments
        val locked = payments.any {
            it.isPaid
        }
        // Both branches come down to a non-empty list giving true and an empty list giving false.
        return if (locked) {
            return true
        } else {
            payments.isNotEmpty()
        }
    }

}
