package com.valsalia.domain.interactor.sale

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentCalculator
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.interactor.sale.helpers.SaleAmountValidator
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.OwnerRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptEventRepository
import com.valsalia.domain.repository.SettingsStore
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.ISystemServices
import app.ui.state.PaymentState
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class StartAndroidConnectionPaymentCase(
    private val ownerProfileRepository: OwnerRepository,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val externalPaymentSystemStateRepository: ReceiptEventRepository,
    private val customerRepository: SettingsStore,
    private val resolveValsaliaPaymentSetupReadinessCase: ResolveValsaliaPaymentSetupReadinessCase,
    private val systemService: ISystemServices,
    private val formatterParser: FormatterParser,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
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
        return when (resolveValsaliaPaymentSetupReadinessCase.executeSuspend()) {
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
        val updatedPayments = Payment2.FlaggedPayment(
            uuid = UUID.randomUUID(),
            paymentType = param.paymentType,
            discountValue = processingReceipt.receipt.totals.amount,
            tips = param.tips ?: 0L,
            0L,
            isSyncNew = true
        )
        val distributedPayments = ProcessingPaymentsState.factory.create(
            updatedPayment = updatedPayments,
            availablePaymentsTypes = processingReceipt.paymentsState.paymentTypes,
            fiscalIntegration = processingReceipt.paymentsState.fiscalIntegration
        )

        // The updated receipt is saved before the waiting event is emitted, so the receipt state
        // is already stored when the event is written.
        val processingUpdateState = processingReceipt.updateProcessingPayments(processingPayments = distributedPayments)
        processingReceiptStateRepository.saveState(processingUpdateState)

        val paymentWaitingState = PaymentState.PaymentWaiting(
            discountValue = processingReceipt.receipt.totals.amount,
            paymentType = param.paymentType,
            tips = param.tips ?: 0L,
            amountDue = PaymentCalculator.calculate(
                payment = distributedPayments.distributedPayments.single(),
                amount = processingReceipt.receipt.totals
            )
        )
        externalPaymentSystemStateRepository.saveEvent(paymentWaitingState)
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
        val ownerCountryCode = ownerProfileRepository.refreshOwnerProfile()
        // A receipt counts as Spanish if either the owner country is ES or the fiscal integration
        // is the Spanish one.
        val isSpainReceipt = ownerCountryCode == CountryCode.ES || processingReceipt.paymentsState.fiscalIntegration.isSpainIntegrated()

        return if (isSpainReceipt) {
            // With no receiptId, no customer is loaded and the validator gets a null tax number.
            val selectedCustomer = processingReceipt.receiptId?.let { customerId -> customerRepository.getById(customerId) }
            // Tips count towards the threshold. For example, a total of 10000 with 500 tips is
            // validated as 10500.
            val totalAmount = processingReceipt.paymentsState.totalAmount + (param.tips ?: 0L)

            SaleAmountValidator.isSaleAmountAcceptable(
                parser = formatterParser,
                totalPrice = totalAmount,
                customerTaxNumber = selectedCustomer?.vatNumber
            )
        } else true
    }
}
