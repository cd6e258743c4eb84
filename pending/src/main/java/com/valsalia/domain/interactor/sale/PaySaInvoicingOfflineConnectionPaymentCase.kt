package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method.CashMethod
import com.valsalia.domain.PaymentType.Method.ConnectionType
import com.valsalia.domain.ResultHandler
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.FinaliseRewardsAndCreateSinglePaymentCase.FinaliseOutcome
import com.valsalia.domain.interactor.sale.FinaliseRewardsAndCreateSinglePaymentCase.FinaliseParams
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.ReceiptRemote.ReceiptRemoteResult
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

class PaySaInvoicingOfflineConnectionPaymentCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val finaliseRewardsAndCreateSinglePaymentCase: FinaliseRewardsAndCreateSinglePaymentCase,
    private val systemService: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<PaySaInvoicingOfflineConnectionPaymentCase.Params, PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult>(
    threadExecutor,
    postExecutionThread
) {
    sealed interface SaInvoicingResult {

        data object Success : SaInvoicingResult

        data object InternetRequired : SaInvoicingResult

        data class SaInvoicingError(
            val errors: List<ErrorType>
        ) : SaInvoicingResult

        data class SaInvoicingWarning(
            val warnings: List<WarningType>,
        ) : SaInvoicingResult

        data object SaMultipleStandardRatesNotAllowed : SaInvoicingResult

        data object SaInvoicingCertificateRevoked : SaInvoicingResult

        data object SaInvoicingCertificateExpired : SaInvoicingResult

        data object CustomerWithVatNotAllowed : SaInvoicingResult


    }

    data class Params(
        val paymentType: PaymentType,
        val amount: Long?,
        val tips: Long?,
    )


    /**
     * Rolls a rejected submission back: every distributed payment is stored with isPaid = false,
     * while the rest of the state is kept.
     */
    private suspend fun saveUpdatedReceipt(state: ProcessingReceiptState) {
        with(state) {
            val distributedPayments =
                this.paymentsState.distributedPayments.map { payment -> payment.copy(isPaid = false) }
            val updatedPaymentsState =
                paymentsState.withPayments(payments = distributedPayments)
            val updatedState = state.withPaymentsState(updatedPaymentsState)
            processingReceiptStateRepository.saveState(updatedState)

        }
    }

    private suspend fun startPayment(params: Params): SaInvoicingResult {
        val state = processingReceiptStateRepository.getLatest()
        // With no customerId, null is passed on to the VAT check and no lookup is made.
        val customerHasVatNumber =
            ResultHandler.isVatNotAllowed(state.customerId?.let { customerRepository.findById((it)) }?.vatNumber)
        // Returns before finalising, so the stored state is left unchanged.
        if (customerHasVatNumber) return SaInvoicingResult.CustomerWithVatNotAllowed
        val finaliseOutcome =
            finaliseRewardsAndCreateSinglePaymentCase(
                FinaliseParams(
                    paymentType = params.paymentType,
                    tips = params.tips,
                    amount = params.amount
                )
            )

        return when (finaliseOutcome) {
            is FinaliseOutcome.FinaliseWithState ->
                tryPayOfflinePayment(finaliseOutcome.state)

            // When there is nothing to finalise, the caller gets the same result as having no
            // connection.
            FinaliseOutcome.NothingToFinalise -> SaInvoicingResult.InternetRequired
        }

    }

    /**
     * The finalised state is saved before submission, so the repository holds it whatever the
     * processor returns.
     */
    private suspend fun tryPayOfflinePayment(outcomeState: ProcessingReceiptState): SaInvoicingResult {
        processingReceiptStateRepository.saveState(outcomeState)
        // Accepted and warnings keep the saved payments as they are; every rejection below marks
        // them unpaid again.
        return when (val result = receiptProcessor.tryToSubmitSaReceipt()) {

            is ReceiptRemoteResult.Accepted ->
                SaInvoicingResult.Success

            is ReceiptRemoteResult.InvoicingErrors -> run {
                saveUpdatedReceipt(outcomeState)
                SaInvoicingResult.SaInvoicingError(
                    errors = result.errors,
                )
            }

            is ReceiptRemoteResult.InvoicingWarnings ->
                SaInvoicingResult.SaInvoicingWarning(
                    warnings = result.warnings,
                )

            ReceiptRemoteResult.MultipleStandardRatesRejected -> run {
                saveUpdatedReceipt(outcomeState)
                SaInvoicingResult.SaMultipleStandardRatesNotAllowed
            }

            ReceiptRemoteResult.CertificateRevoked -> run {
                saveUpdatedReceipt(outcomeState)
                SaInvoicingResult.SaInvoicingCertificateRevoked

            }

            ReceiptRemoteResult.CertificateExpired -> run {
                saveUpdatedReceipt(outcomeState)
                SaInvoicingResult.SaInvoicingCertificateExpired
            }

        }
    }

    /**
     * Both checks run when the Single is built, not when it is subscribed to.
     */
    override fun buildUseCaseObservable(params: Params): Single<SaInvoicingResult> {
        require(
            (params.paymentType.method.connectionType == ConnectionType.OFFLINE)
        ) { "Invalid state: payment connection type must be OFFLINE" }

        // Cash payments must carry an amount and every other method must leave it null; any other
        // combination throws before any work is scheduled.
        require(
            !((params.paymentType.method == CashMethod && params.amount == null) ||
                    (params.paymentType.method != CashMethod && params.amount != null))
        ) { "Invalid state: If the payment method is Cash, the amount must not be null; otherwise, it must be null." }

        return rxSingle(executionCoroutineContext()) {
            // check inet
            val areInternetPresent = systemService.loadSystemSettings().await()
            // Without connectivity, nothing is loaded, finalised or submitted, even though the
            // payment type is OFFLINE.
            if (!areInternetPresent)
                return@rxSingle SaInvoicingResult.InternetRequired
            startPayment(params)
        }
    }

}
