/*
 * Streams the current shift's payments, newest first, with each payment's merchant name refreshed
 * from the merchant repository. Every time the payment repository emits a list, all merchants are
 * loaded and indexed by id. Each payment then takes the name of the merchant whose id matches its
 * merchantId. The enriched list is sorted by creation time, latest first.
 */
package com.valsalia.domain.interactor.shift

import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

@OptIn(ExperimentalCoroutinesApi::class)
class ObserveShiftPaymentsCase(
        private val currentShiftRepository: ShiftPaymentRepository,
        private val merchantRepository: MerchantRepository,
        dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<ShiftPayment>>(dispatcher) {

    override fun createFlow(param: Unit): Flow<List<ShiftPayment>> {
        // mapLatest cancels an unfinished merchant lookup when a newer payment list arrives, so
        // only results for the latest list are emitted.
        return currentShiftRepository.observePayments().mapLatest { payments ->
            val merchants = merchantRepository.getAll()
            val merchantsById = merchants.associateBy { it.id }
            payments.map { payment ->
                val merchantName = merchantsById[payment.merchantId]?.name
                // Keeps the payment's own merchantName when no merchant has that id or the matched
                // merchant's name is null.
                payment.copy(merchantName = merchantName ?: payment.merchantName)
            }.sortedWith(PaymentDescendingComparator())
        }
    }

    private class PaymentDescendingComparator : Comparator<ShiftPayment> {
        override fun compare(first: ShiftPayment, second: ShiftPayment): Int {
            // The arguments are swapped to reverse the natural order, so a payment created at 200
            // sorts before one created at 100.
            return compareValues(second.created, first.created)
        }
    }
}
