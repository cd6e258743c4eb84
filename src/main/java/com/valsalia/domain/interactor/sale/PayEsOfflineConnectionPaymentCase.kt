/*
 * Runs an offline-connection payment for the current receipt and reports the outcome as a Result.
 * The entry point checks its parameters, then checks the system setting before doing any payment
 * work. The payment step checks the customer's tax number, then finalises rewards into a single
 * payment. It then stores the returned state and submits the receipt. All steps read or write the
 * shared state through processingReceiptStateRepository, and a plain submit failure rewrites that
 * state with every payment unpaid.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

class PayEsOfflineConnectionPaymentCase constructor(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val finaliseRewardsAndCreateSinglePaymentCase: FinaliseRewardsAndCreateSinglePaymentCase,
    private val systemService: ISystemServices,
    private val formatterParser: MoneyFormatter,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<PayEsOfflineConnectionPaymentCase.Result, PayEsOfflineConnectionPaymentCase.Params>(
    threadExecutor,
    postExecutionThread
) {

    // Stores the state again with every distributed payment no longer paid, so the sale stays open.
    private suspend fun saveReceiptPayments(
        state: ProcessingReceiptState,
    ): Unit = processingReceiptStateRepository.saveState(
        state.withPaymentsState(
            state.paymentsState.withPayments(
                state.paymentsState.distributedPayments.map { it.copy(isPaid = false) }
            )
        )
    )

    /**
     * Reads the latest stored state and looks up a customer only when customerId is set. The
     * tax-number check runs first, so an invalid number returns early and no payment is created.
     */
    private suspend fun startPayment(params: Params): Result {
        val state = processingReceiptStateRepository.getLatest()
        val customer = state.customerId?.let { customerRepository.getCustomerById(it) }
        val isTaxNumberValid = PaymentHelpers.isCustomerTaxNumberValid(
            formatterParser,
            state.paymentsState.grandTotal,
            customer?.vatNumber
        )
        if (!isTaxNumberValid) {
            return Result.CustomerTaxNumberRequired
        }

        // The when below has exactly two branches: Success carries the new receipt state onward,
        // and InternetRequired is passed straight back to the caller.
        val payPaymentOutcome = finaliseRewardsAndCreateSinglePaymentCase(
            FinaliseRewardsAndCreateSinglePaymentCase.Params(
                params.paymentType,
                params.amount,
                params.tips
            )
        )
        return when (payPaymentOutcome) {
            is FinaliseRewardsAndCreateSinglePaymentCase.Result2.Success -> {
                tryPayOfflinePayment(payPaymentOutcome.receiptState)
            }
            FinaliseRewardsAndCreateSinglePaymentCase.Result2.InternetRequired -> {
                Result.InternetRequired
            }
        }
    }

    private suspend fun tryPayOfflinePayment(state: ProcessingReceiptState): Result {
        // Saves the new state before submitting, so the stored state holds the new payment
        // whatever the response is.
        processingReceiptStateRepository.saveState(state)
        // A FiscalFailure response is reported as Success. Only a plain Failure leads to a
        // rollback and an Error.
        return when (val response = receiptProcessor.tryToSubmitEsReceipt()) {
            is ReceiptRemote.SubmitResponse.FiscalFailure -> {
                Result.Success
            }
            is ReceiptRemote.SubmitResponse.Failure -> {
                // Overwrites the state saved above with the same payments marked unpaid, then
                // returns the error type and message.
                saveReceiptPayments(state)
                Result.Error(response.type, response.message)
            }
        }
    }

    override fun buildUseCaseObservable(params: Params): Single<Result> {
        return buildPaymentObservable(params)
    }

    fun buildPaymentObservable(param: Params): Single<Result> {
        // Both require calls throw IllegalArgumentException at once, before any Single exists, so
        // the caller gets an exception rather than an error emission.
        require(param.paymentType.method.connectionType == PaymentType.Method.ConnectionType.OFFLINE) {
            "Invalid state: payment connection type must be OFFLINE"
        }
        // For example, Cash with amount 500 passes, a non-cash method with a null amount passes,
        // and Cash with a null amount fails.
        require(
            (param.paymentType.method == PaymentType.Method.Cash && param.amount != null) ||
                    (param.paymentType.method != PaymentType.Method.Cash && param.amount == null)
        ) {
            "Invalid state: If the payment method is Cash, the amount must not be null; otherwise, it must be null."
        }
        return rxSingle(dispatcher) {
            // If the loaded setting resolves to false, the call ends with InternetRequired and no
            // state is read or saved.
            val useInternet = systemService.loadSystemSettings()
            if (!useInternet.await()) {
                return@rxSingle Result.InternetRequired
            }
            startPayment(param)
        }
    }

    /**
     * The amount is set only for Cash, as the check above enforces. Tips are passed unchanged to
     * the reward-finalising step.
     */
    data class Params(
        val paymentType: PaymentType,
        val amount: Long?,
        val tips: Long?,
    )

    sealed class Result {

        data class Error(
            val type: ReceiptRemote.EsFiscalErrorType,
            val message: String?,
        ) : Result()

        data object Success : Result()

        data object InternetRequired : Result()

        data object CustomerTaxNumberRequired : Result()
    }

}
