package com.valsalia.domain.interactor.sale

import app.state.PaymentSystemTransaction
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TipCalculations
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

class StartAndroidConnectionPaymentCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val externalPaymentSystemStateRepository: ProductRepository2,
    private val customerRepository: CustomerRepository,
    private val resolveValsaliaPaymentSetupReadinessCase: ResolveValsaliaPaymentSetupReadinessCase,
    private val systemService: ISystemServices,
    private val formatterParser: MoneyFormatter,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<StartAndroidConnectionPaymentCase.ConnectionStartState, StartAndroidConnectionPaymentCase.Params>(threadExecutor, postExecutionThread) {

    data class Params(
        val paymentType: PaymentType,
        val tips: Long?
    )

    sealed class ConnectionStartState {
        data object Started : ConnectionStartState()
        data object InternetRequired : ConnectionStartState()
        data object CustomerTaxNumberRequired : ConnectionStartState()
        data object ValsaliaAccountNotReady : ConnectionStartState()
        data object ValsaliaTerminalNotPaired : ConnectionStartState()
    }

    /**
     * @throws IllegalArgumentException If payment type does not have [ANDROID_BASED] connection type
     */
    override fun buildUseCaseObservable(param: Params): Single<ConnectionStartState> {
        // Checked when the Single is built, so a wrong connection type throws to the caller
        // directly and no network or repository call is made.
        require(param.paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
            "Invalid state: payment connection type must be ANDROID_BASED"
        }

        return systemService
            .fetchConfig()
            .flatMap { isNetworkReachable ->
                rxSingle(dispatcher) {
                    // Offline wins over every other check, so neither Valsalia readiness nor the
                    // tax number is looked at without a network.
                    when {
                        isNetworkReachable.not() -> ConnectionStartState.InternetRequired
                        param.paymentType.method == PaymentType.Method.ValsaliaPayment -> processValsaliaPayment(param)
                        else -> proceedWithPayment(param)
                    }
                }
            }
    }

    /**
     * @return null if checks passed. Otherwise the state describing the failed check
     */
    private suspend fun validateValsaliaIntegration(): ConnectionStartState? {
        // An exhaustive when, so a new readiness state fails to compile until it is mapped here.
        return when (resolveValsaliaPaymentSetupReadinessCase(Unit)) {
            ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.Ready -> null
            ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.AccountNotReady -> ConnectionStartState.ValsaliaAccountNotReady
            ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.TerminalNotPaired -> ConnectionStartState.ValsaliaTerminalNotPaired
        }
    }

    private suspend fun proceedWithPayment(param: Params): ConnectionStartState {
        val processingReceipt = processingReceiptStateRepository.getLatest()

        // Runs before anything is saved, so a missing tax number leaves the stored receipt state
        // and events unchanged.
        if (validateCustomerTaxNumber(processingReceipt, param).not())
            return ConnectionStartState.CustomerTaxNumberRequired
        // A single payment for the full receipt amount, with missing tips counted as 0.
        val calculation = processingReceipt.receipt.calculation
        val payment = PaymentRecord.PaymentItem(
            id = UUID.randomUUID(),
            paymentType = param.paymentType,
            paidAmount = calculation.finalAmount,
            tipAmount = param.tips ?: 0L,
        )
        // The payment is not paid yet: the payment system's answer marks it.
        val distributedPayments = ProcessingPaymentsState(
            calculation.finalAmount,
            listOf(payment),
            processingReceipt.paymentsState.paymentTypes,
            processingReceipt.paymentsState.fiscalIntegration
        )

        // The updated receipt is saved before the transaction is handed over, so the receipt state
        // is already stored when the payment system's transaction is written.
        val processingUpdateState = processingReceipt.withPaymentsState(distributedPayments)
        processingReceiptStateRepository.saveState(processingUpdateState)

        // The whole sale goes to the payment system, not a split part, so no payment UUID is
        // given; tips are figured on the part the payment type takes them from.
        val singlePayment = distributedPayments.distributedPayments.single()
        externalPaymentSystemStateRepository.saveProduct(
            PaymentSystemTransaction.Requested(
                singlePayment.amount,
                param.paymentType,
                null,
                singlePayment.tipAmount,
                TipCalculations.calculateTip(singlePayment, calculation)
            )
        )
        return ConnectionStartState.Started
    }

    private suspend fun processValsaliaPayment(param: Params): ConnectionStartState {
        // A null result means every readiness check passed, and only then does the payment start.
        return validateValsaliaIntegration() ?: proceedWithPayment(param)
    }


    /**
     * Spain receipts may require the customer tax number depending on the total sum of the receipt
     *
     * @return false if required tax number missed. True if not required or if tax number do not missed
     */
    private suspend fun validateCustomerTaxNumber(
        processingReceipt: ProcessingReceiptState,
        param: Params
    ): Boolean {
        val ownerCountryCode = ownerProfileRepository.getCountry()
        // A receipt counts as Spanish if either the owner country is ES or the fiscal integration
        // is the Spanish one.
        val isSpainReceipt = ownerCountryCode == CountryCode.ES || processingReceipt.paymentsState.fiscalIntegration.isSpainIntegrated

        return if (isSpainReceipt) {
            // With no customer on the receipt, none is loaded and the validator gets a null tax
            // number.
            val selectedCustomer = processingReceipt.customerId?.let { customerId -> customerRepository.getCustomerById(customerId) }
            // Tips count towards the threshold. For example, a total of 10000 with 500 tips is
            // validated as 10500.
            val totalAmount = processingReceipt.paymentsState.totalAmount + (param.tips ?: 0L)

            PaymentHelpers.isCustomerTaxNumberValid(formatterParser, totalAmount, selectedCustomer?.vatNumber)
        } else true
    }
}
