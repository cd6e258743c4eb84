/*
 * Finishes the current receipt after partial payments and turns every result into a
 * UseCaseOutcome. The coroutine first finalises reward redemptions. It then reads the latest
 * processing receipt state and picks a path from its fiscal integration flags: Saudi Arabia,
 * Spain, or a plain archive. Both fiscal paths check connectivity and the customer loaded from the
 * state before submitting through ReceiptProcessor, then map the remote result onto an outcome.
 * Rejections and missing prerequisites come back as outcome values.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

class FinishCurrentReceiptWithPartialPaymentsCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    private val systemService: ISystemServices,
    private val formatterParser: MoneyFormatter,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Results the caller receives; ErrorResult and SaFiscalOutcome extend it, so a when over it
     * must also cover their cases.
     */
    sealed interface UseCaseOutcome {

        /**
         * Declared inside UseCaseOutcome but typed as ErrorResult, so it matches both an
         * ErrorResult check and a UseCaseOutcome check.
         */
        data object CustomerTaxNumberRequired : ErrorResult

        data object InternetRequired : UseCaseOutcome

        data object Success : UseCaseOutcome
    }

    sealed interface ErrorResult : UseCaseOutcome {

        /**
         * Carries the Spanish remote's rejection type and optional message unchanged from a
         * Failure response.
         */
        data class Error(
            val type: ReceiptRemote.EsFiscalErrorType,
            val message: String?
        ) : ErrorResult
    }

    sealed interface SaFiscalOutcome : UseCaseOutcome {

        data object SaMultipleStandardRatesNotAllowed : SaFiscalOutcome

        data object SaInvoicingCertificateExpired : SaFiscalOutcome

        data object SaInvoicingCertificateRevoked : SaFiscalOutcome

        /**
         * The list elements are nullable and are passed straight through from the remote result.
         */
        data class SaInvoicingError(val errors: List<ReceiptRemote.SaInvoicingIssue?>) : SaFiscalOutcome

        data class SaInvoicingWarning(val warnings: List<ReceiptRemote.SaInvoicingIssue?>) : SaFiscalOutcome

        data object CustomerWithVatNotAllowed : SaFiscalOutcome
    }

    override fun buildUseCaseObservable(params: Unit): Single<UseCaseOutcome> {
        return rxSingle(dispatcher) {

            // Reward redemptions are finalised first, so a NoInternet result stops the flow before
            // the receipt state is read or any receipt is submitted.
            val finaliseRewardRedemptionsOutcome = finaliseRewardRedemptionsCase(Unit)

            if (finaliseRewardRedemptionsOutcome == FinaliseRewardRedemptionsCase.FinaliseResult.NoInternet) {
                return@rxSingle UseCaseOutcome.InternetRequired
            }

            val state = processingReceiptStateRepository.getLatest()

            val fiscalIntegration = state.paymentsState.fiscalIntegration

            // Saudi Arabia is tested first, so a state with both integration flags set takes the
            // SA path.
            when {
                fiscalIntegration.isSaudiArabiaIntegrated -> {
                    return@rxSingle startSaFiscalPayment(state)
                }

                fiscalIntegration.isSpainIntegrated -> {
                    return@rxSingle startEsFiscalPayment(state)
                }

                else -> {
                    return@rxSingle startNonFiscalPayment(state)
                }
            }
        }
    }

    private suspend fun startEsFiscalPayment(state: ProcessingReceiptState): UseCaseOutcome {
        // The awaited Boolean acts as the connectivity gate: false returns InternetRequired before
        // the customer is loaded.
        val isConnected = systemService.loadSystemSettings().await()

        if (!isConnected) {
            return UseCaseOutcome.InternetRequired
        }

        val customer = loadCustomer(state)


        // The check receives the receipt's final amount, so whether a missing or invalid VAT
        // number blocks the sale depends on that total as judged by PaymentHelpers.
        if (
            !PaymentHelpers.isCustomerTaxNumberValid(
                moneyFormatter = formatterParser,
                receiptTotal = state.receipt.calculation.finalAmount,
                taxNumber = customer?.vatNumber
            )
        ) {
            return UseCaseOutcome.CustomerTaxNumberRequired
        }

        // Taken (FiscalFailure) and Failure are the only results. A rejection keeps its type and
        // message for the caller.
        return when (val result = receiptProcessor.tryToSubmitEsReceipt()) {
            is ReceiptRemote.SubmitResponse.FiscalFailure -> {
                UseCaseOutcome.Success
            }

            is ReceiptRemote.SubmitResponse.Failure -> {
                ErrorResult.Error(
                    type = result.type,
                    message = result.message
                )
            }
        }
    }

    private suspend fun startNonFiscalPayment(state: ProcessingReceiptState): UseCaseOutcome {
        val customer = loadCustomer(state)


        val countryCode = ownerProfileRepository.getCountry()


        // Even without Spanish integration, an owner in a Spanish fiscal region gets the same tax
        // number check as the ES path. Other countries skip it and go straight to archiving.
        if (countryCode.isSpainFiscalRegion() && !PaymentHelpers.isCustomerTaxNumberValid(
                moneyFormatter = formatterParser,
                receiptTotal = state.receipt.calculation.finalAmount,
                taxNumber = customer?.vatNumber
            )
        ) {
            return UseCaseOutcome.CustomerTaxNumberRequired
        }

        // Archiving with printing tasks is the only work on this path, and no connectivity check
        // comes before it.
        receiptProcessor.finishProcessingReceiptAsArchiveWithPrintingTasks()

        return UseCaseOutcome.Success
    }

    private suspend fun startSaFiscalPayment(state: ProcessingReceiptState): UseCaseOutcome {
        val isConnected = systemService.loadSystemSettings().await()

        if (!isConnected) {
            return UseCaseOutcome.InternetRequired
        }

        val customer = loadCustomer(state)

        // The customer VAT check runs before submission, so a disallowed customer never reaches
        // the remote.
        // A simplified receipt can't carry a customer's VAT number.
        if (!customer?.vatNumber.isNullOrEmpty()) {
            // Worked cases: with no customer the VAT number is null, which isNullOrEmpty treats as
            // empty, so the receipt proceeds. A customer with an empty VAT number also proceeds. A
            // customer with any non-empty VAT number stops here.
            return SaFiscalOutcome.CustomerWithVatNotAllowed
        }

        // The when has no else branch, so a new ReceiptRemoteResult type won't compile until it is
        // mapped here.
        return when (val result = receiptProcessor.tryToSubmitSaReceipt()) {
            is ReceiptRemote.ReceiptRemoteResult.Accepted -> {
                UseCaseOutcome.Success
            }

            is ReceiptRemote.ReceiptRemoteResult.InvoicingErrors -> {
                SaFiscalOutcome.SaInvoicingError(result.errors)

            }

            is ReceiptRemote.ReceiptRemoteResult.InvoicingWarnings -> {
                // Warnings become a non-Success outcome, so the caller decides how to treat them.
                SaFiscalOutcome.SaInvoicingWarning(result.warnings)
            }

            ReceiptRemote.ReceiptRemoteResult.CertificateExpired -> {
                SaFiscalOutcome.SaInvoicingCertificateExpired
            }

            ReceiptRemote.ReceiptRemoteResult.CertificateRevoked -> {
                SaFiscalOutcome.SaInvoicingCertificateRevoked

            }

            ReceiptRemote.ReceiptRemoteResult.MultipleStandardRatesRejected -> {
                SaFiscalOutcome.SaMultipleStandardRatesNotAllowed
            }
        }

    }

    /**
     * A receipt without a customer id yields null without a repository call. The tax number checks
     * then see a null VAT number, and the SA VAT check lets a null customer through.
     */
    private suspend fun loadCustomer(state: ProcessingReceiptState): Customer? {
        val customerId = state.customerId

        return if (customerId == null) {
            null
        } else {
            customerRepository.getCustomerById(customerId)
        }
    }
}
