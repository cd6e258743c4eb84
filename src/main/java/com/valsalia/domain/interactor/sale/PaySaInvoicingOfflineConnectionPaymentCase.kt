/*
 * Takes payment for the latest processing receipt with an offline payment type, then submits it as
 * an Sa invoicing receipt and turns the submission outcome into a SaInvoicingResult.
 * buildUseCaseObservable checks the params and the loaded system setting. startPayment then
 * refuses customers with a VAT number and runs the rewards finalisation case. tryPayOfflinePayment
 * saves the finalised state before calling tryToSubmitSaReceipt. On errors, multiple-rates
 * rejection and certificate problems, it saves the state again with its distributed payments
 * marked unpaid.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method.Cash
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.PaymentType.Method.ConnectionType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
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
) : SingleUseCase<PaySaInvoicingOfflineConnectionPaymentCase.SaInvoicingResult, PaySaInvoicingOfflineConnectionPaymentCase.Params>(
    threadExecutor,
    postExecutionThread
) {
    /**
     * Every ReceiptRemoteResult case maps to exactly one of these results. InternetRequired can
     * come from either the settings check or the rewards finalisation.
     */
    sealed interface SaInvoicingResult {

        data object Success : SaInvoicingResult

        data object InternetRequired : SaInvoicingResult

        data class SaInvoicingError(
            val errors: List<ReceiptRemote.SaInvoicingIssue?>
        ) : SaInvoicingResult

        data class SaInvoicingWarning(
            val warnings: List<ReceiptRemote.SaInvoicingIssue?>,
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
     * Copies each distributed payment with isPaid = false and saves the rebuilt state. This
     * overwrites the state tryPayOfflinePayment saved just before submission, so the stored
     * receipt shows none of its payments as paid.
     */
    private suspend fun saveUpdatedReceipt(state: ProcessingReceiptState) {
        with(state) {
            val distributedPayments =
                this.paymentsState.distributedPayments.map { payment -> payment.copy(isPaid = false) }
            val updatedPaymentsState =
                paymentsState.withPayments(distributedPayments)
            val updatedState = state.withPaymentsState(updatedPaymentsState)
            processingReceiptStateRepository.saveState(updatedState)

        }
    }

    private suspend fun startPayment(params: Params): SaInvoicingResult {
        val state = processingReceiptStateRepository.getLatest()
        // With no customerId, no lookup is made. A simplified receipt can't carry a customer's VAT
        // number.
        val customerHasVatNumber =
            !state.customerId?.let { customerRepository.getCustomerById(it) }?.vatNumber.isNullOrEmpty()
        if (customerHasVatNumber) return SaInvoicingResult.CustomerWithVatNotAllowed
        val finaliseOutcome =
            finaliseRewardsAndCreateSinglePaymentCase(
                FinaliseRewardsAndCreateSinglePaymentCase.Params(
                    params.paymentType,
                    params.amount,
                    params.tips
                )
            )

        // Result2 has only these two cases here, so the when needs no else branch.
        return when (finaliseOutcome) {
            is FinaliseRewardsAndCreateSinglePaymentCase.Result2.Success ->
                tryPayOfflinePayment(finaliseOutcome.receiptState)

            // When the rewards need a connection, the caller gets InternetRequired.
            FinaliseRewardsAndCreateSinglePaymentCase.Result2.InternetRequired -> SaInvoicingResult.InternetRequired
        }

    }

    private suspend fun tryPayOfflinePayment(outcomeState: ProcessingReceiptState): SaInvoicingResult {
        // The finalised state is stored before submission. That makes it the latest state at the
        // time tryToSubmitSaReceipt runs, and it stays stored when the submission is accepted.
        processingReceiptStateRepository.saveState(outcomeState)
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

    override fun buildUseCaseObservable(params: Params): Single<SaInvoicingResult> {
        // require throws IllegalArgumentException when the Single is built, before anything is
        // subscribed. A bad param therefore reaches the caller as a thrown exception, not as an
        // emitted error.
        require(
            (params.paymentType.method.connectionType == ConnectionType.OFFLINE)
        ) { "Invalid state: payment connection type must be OFFLINE" }

        // Cash must come with an amount and every other method must come without one. For example,
        // Cash with amount 500 passes, Cash with null fails, and a non-Cash method with 500 fails.
        require(
            !((params.paymentType.method == Cash && params.amount == null) ||
                    (params.paymentType.method != Cash && params.amount != null))
        ) { "Invalid state: If the payment method is Cash, the amount must not be null; otherwise, it must be null." }

        // All suspend steps run inside rxSingle on the inherited dispatcher, so the whole flow is
        // one Single.
        return rxSingle(dispatcher) {
            // check inet
            val areInternetPresent = systemService.loadSystemSettings().await()
            // A false setting returns InternetRequired before any receipt state is read or saved.
            if (!areInternetPresent)
                return@rxSingle SaInvoicingResult.InternetRequired
            startPayment(params)
        }
    }

}
