/*
 * Switches the latest stored receipt to split payment, after two gates. The connectivity gate
 * applies only when the stored fiscal integration is Spain-integrated; otherwise the receipt
 * counts as online. The tax gate applies when Spanish fiscal rules hold, either through that
 * integration or because the owner country is ES, and requires a customer tax number that
 * PaymentHelpers accepts for the total. When both gates pass, the payment state is replaced with
 * new empty payments using the lowest-order payment type and then saved. StartOutcome reports
 * success or which gate stopped the flow.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class StartProcessingPartialPaymentsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val formatterParser: MoneyFormatter,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val systemService: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<StartProcessingPartialPaymentsCase.StartOutcome, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Both gates read getLatest separately, so the state is fetched twice.
     */
    override fun buildUseCaseObservable(param: Unit): Single<StartOutcome> =
        isOnlineIfSpainIntegrated().flatMap { splitIfOnline(it) }

    private fun splitIfOnline(online: Boolean): Single<StartOutcome> =
        if (online) startSplit() else Single.just(StartOutcome.InternetRequired)

    private fun ProcessingPaymentsState.addPaymentType(paymentType: PaymentType): ProcessingPaymentsState =
        if (totalAmount >= 2L) {
            ProcessingPaymentsState.ofTwoEmptyPayments(totalAmount, paymentType, paymentTypes, fiscalIntegration)
        } else {
            ProcessingPaymentsState.ofSinglePayment(totalAmount, paymentType, paymentTypes, fiscalIntegration)
        }

    private fun isOnlineIfSpainIntegrated(): Single<Boolean> =
        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest().paymentsState.fiscalIntegration }
            .flatMap(::resolveOnlineRequirement)

    private fun resolveOnlineRequirement(retailerIntegration: OwnerProfile.FiscalIntegration): Single<Boolean> {
        return if (retailerIntegration.isSpainIntegrated) {
            // Only a true settings result counts as online; anything else ends in
            // InternetRequired.
            systemService.loadSystemSettings().map { it == true }
        } else {
            Single.just(true)
        }
    }

    private fun startSplit(): Single<StartOutcome> = rxSingle(dispatcher) {
        val state = processingReceiptStateRepository.getLatest()
        val profile = state.paymentsState
        // Prefer the payment type with the lowest position.
        val paymentType = profile.paymentTypes.minByOrNull { it.order } ?: profile.paymentTypes.firstOrNull() ?: error("No payment types exist")
        // Without a customer id no lookup happens, and a null tax number reaches the validity
        // check.
        val customer = state.customerId?.let { customerRepository.getCustomerById(it) }
        val ownerCountry = ownerProfileRepository.getCountry()
        // A Spanish owner without the integration still faces the tax check, even though the
        // connectivity gate skipped them.
        val isSpainFiscalRequired = state.paymentsState.fiscalIntegration.isSpainIntegrated || ownerCountry == CountryCode.ES

        if (isSpainFiscalRequired) {
            val customerProfileValid = PaymentHelpers.isCustomerTaxNumberValid(
                formatterParser,
                state.paymentsState.totalAmount,
                customer?.vatNumber
            )
            // Returning here leaves the stored state unchanged.
            if (!customerProfileValid) return@rxSingle StartOutcome.CustomerTaxNumberRequired
        }
        val paymentState = profile.addPaymentType(paymentType)
        val updatedState = state.withPaymentsState(paymentState)
        processingReceiptStateRepository.saveState(updatedState)
        return@rxSingle StartOutcome.Success
    }

    sealed class StartOutcome {
        data object Success : StartOutcome()
        data object CustomerTaxNumberRequired : StartOutcome()
        data object InternetRequired : StartOutcome()
    }

    companion object
}
