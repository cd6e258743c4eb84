package com.valsalia.domain.interactor.processor

import com.valsalia.domain.Shift
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class ShiftProcessor(private val shiftRepository: ShiftPaymentRepository,
                     private val merchantRepository: MerchantRepository,
                     private val credentialsRepository: CredentialsRepository,
                     private val shiftEventRepository: UnsentEventRepository) {

    /**
     * Does nothing when no shift is loaded or the merchant for its id has no name; otherwise only
     * the payment whose id equals the loaded shift's id is renamed.
     */
    suspend fun actualizeShiftMerchantName() {
        val shift = shiftRepository.loadPayments() ?: return
        val shiftId = shift.id
        val merchantName = merchantRepository.getMerchant(shiftId)?.name ?: return
        shiftRepository.forEachPayment { shift -> withMerchantName(shiftId, merchantName, shift) }
    }

    fun openShiftCaseWithCashAmount(cashAmount: Long): Completable {
        // The steps run in order and only once the Completable is subscribed; the same trade
        // number is stored on the shift and put on the event.
        return rxCompletable {
            val merchant = merchantRepository.fetchMerchant()
            val openedData = credentialsRepository.clearOpenReceipts()
            val tradeNumber = credentialsRepository.fetchTradeNumbers()
            val shift = shiftRepository.updatePaymentDetails(cashAmount, merchant.id, merchant.name, tradeNumber)
            val shiftEvent = ShiftEvent.OpenShiftEvent(
                    loggedAmount = shift.difference,
                    outletId = openedData.selectedOutlet.id,
                    loggedTotal = shift.totalAmount,
                    registerId = openedData.cashRegister.id,
                    loggedCashAmount = shift.countedAmount,
                    merchantId = merchant.id,
                    tradeNumber = tradeNumber)
            shiftEventRepository.removeEvent(shiftEvent)
        }
    }

    companion object {

        // Keeps the existing entries for the given taxes, adds empty ones for new taxes and drops the rest.
        fun Shift.applyTaxes(taxes: List<Tax>): Shift {
            // The result keeps the order of taxes; if two share an id, the later one wins.
            val currentTaxes = taxes.map {
                it.id to (this.taxes[it.id] ?: Shift.ShiftTax(it.id, it.name, 0, it.rate, 0, 0, it.included))
            }.toMap()
            return copy(taxes = currentTaxes)
        }

        private fun withMerchantName(shiftId: Long, merchantName: String, payment: Shift): Shift {
            // Other payments pass through unchanged.
            if (payment.id != shiftId) return payment
            return payment.copy(merchantName = merchantName)
        }
    }
}
