/*
 * Takes an offline payment for the receipt currently being processed. It first checks the inputs
 * and, in the Spanish fiscal region, the customer's tax number, then hands the payment to the
 * finalise-rewards use case. The work runs in a coroutine bridged to an RxJava Single on the use
 * case's dispatcher. A successful finalisation saves the returned receipt state, and only then, in
 * a second step on the same dispatcher, archives the receipt with its printing tasks; other
 * outcomes pass through unchanged.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Customer
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class PayOfflineConnectionPaymentCase(
    private val receiptProcessor: ReceiptProcessor,
    private val finaliseRewardsAndCreateSinglePaymentCase: FinaliseRewardsAndCreateSinglePaymentCase,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val formatterParser: MoneyFormatter,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<PayOfflineConnectionPaymentCase.Result, PayOfflineConnectionPaymentCase.Params>(threadExecutor, postExecutionThread) {

    sealed class Result {
        data object CustomerTaxNumberRequired : Result()
        data object InternetRequired : Result()
        data object Success : Result()
    }

    /**
     * An amount is required for Cash and must be null for every other method; tips is passed
     * through unchanged.
     */
    data class Params(val paymentType: PaymentType, val amount: Long?, val tips: Long?)

    override fun buildUseCaseObservable(param: Params): Single<Result> {
        return rxSingle(dispatcher) {
            val method = param.paymentType.method

            // For example, Cash with amount 500 passes, while Card with amount 500 fails with
            // IllegalArgumentException, which the Single emits as an error.
            require(
                (method == PaymentType.Method.Cash && param.amount != null) ||
                        (method != PaymentType.Method.Cash && param.amount == null)
            ) {
                "Invalid state: If the payment method is Cash, the amount must not be null; otherwise, it must be null."
            }

            // This is checked after the amount rule, so a method that breaks both rules reports
            // the amount message.
            require(method.connectionType == PaymentType.Method.ConnectionType.OFFLINE) { "Invalid state: The payment method must be offline." }

            val currentReceiptState: ProcessingReceiptState = processingReceiptStateRepository.getLatest()
            // No customer is loaded when the receipt has no customerId, so the tax number check
            // receives null.
            val customer: Customer? =
                currentReceiptState.customerId?.let { customerRepository.getCustomerById(it) }
            val country = ownerProfileRepository.getCountry()
            if (country.isSpainFiscalRegion()) {
                // The check uses the receipt's final amount together with the customer's VAT
                // number; outside this region it is skipped entirely.
                val requireTaxNumber =
                    PaymentHelpers.isCustomerTaxNumberValid(
                        formatterParser,
                        currentReceiptState.receipt.calculation.finalAmount,
                        customer?.vatNumber
                    )

                if (!requireTaxNumber) {
                    // Returning here leaves the receipt state untouched and skips both
                    // finalisation and archiving.
                    return@rxSingle Result.CustomerTaxNumberRequired
                }
            }

            val finaliseResult: FinaliseRewardsAndCreateSinglePaymentCase.Result2 =
                finaliseRewardsAndCreateSinglePaymentCase(
                    FinaliseRewardsAndCreateSinglePaymentCase.Params(
                        param.paymentType,
                        param.amount,
                        param.tips
                    )
                )

            // The when covers every Result2 case without an else, so any new case added there must
            // be handled here.
            when (finaliseResult) {
                FinaliseRewardsAndCreateSinglePaymentCase.Result2.InternetRequired -> Result.InternetRequired
                is FinaliseRewardsAndCreateSinglePaymentCase.Result2.Success -> {
                    // The state is saved before the flatMap step archives the receipt.
                    processingReceiptStateRepository.saveState(finaliseResult.receiptState)
                    Result.Success
                }
            }
        }
            // The receipt is finished only after a successful payment
            .flatMap { if (it is Result.Success) rxSingle(dispatcher) { receiptProcessor.finishProcessingReceiptAsArchiveWithPrintingTasks(); it } else Single.just(it) }
    }
}
