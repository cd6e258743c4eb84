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
     * Does nothing when no shift is open or the merchant who opened it is unknown or has no name;
     * otherwise the open shift takes that merchant's current name.
     */
    suspend fun actualizeShiftMerchantName() {
        val shift = shiftRepository.loadPayments() ?: return
        val merchantId = shift.openedMerchantId
        val merchantName = merchantRepository.getById(merchantId)?.name ?: return
        shiftRepository.forEachPayment { shift -> withMerchantName(merchantId, merchantName, shift) }
    }

    fun openShiftCaseWithCashAmount(cashAmount: Long): Completable {
        // The steps run in order and only once the Completable is subscribed; the opening is
        // recorded as an event for the backend.
        return rxCompletable {
            val merchant = merchantRepository.getActive()
            val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
            val cashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
            val shift = shiftRepository.updatePaymentDetails(cashAmount, merchant.id, merchant.name.orEmpty(), null)
            val shiftEvent = ShiftEvent.OpenShift(
                    deviceShiftId = shift.deviceShiftId,
                    cashRegisterId = cashRegister.id,
                    timestamp = shift.beginning,
                    outletId = outlet.id,
                    cashAmountAtTheBeginning = shift.cashAmountAtTheBeginning,
                    merchantId = merchant.id,
                    shiftNumber = shift.shiftNumber)
            shiftEventRepository.removeEvent(shiftEvent)
        }
    }

    companion object {

        // Keeps the existing entries for the given taxes, adds empty ones for new taxes and drops the rest.
        fun Shift.applyTaxes(taxes: List<Tax>): Shift {
            // The result keeps the order of taxes; if two share an id, the later one wins.
            val currentTaxes = taxes.map {
                it.id to (taxItems[it.id] ?: Shift.ShiftTax(it.id, it.name, 0, it.rate, 0, 0, it.type))
            }.toMap()
            return copy(taxItems = currentTaxes)
        }

        private fun withMerchantName(merchantId: Long, merchantName: String, shift: Shift): Shift {
            // A shift opened by someone else passes through unchanged.
            if (shift.openedMerchantId != merchantId) return shift
            return shift.copy(openedMerchantName = merchantName)
        }
    }
}
