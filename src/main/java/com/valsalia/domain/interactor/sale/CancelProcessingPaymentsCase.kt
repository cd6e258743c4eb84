/*
 * Cancels the payments of the receipt being processed. The observable reads the latest state and
 * asks for confirmation when a paid PayGate payment exists. It then passes the other paid payments
 * to the receipt processor and saves the state with the payment list replaced by fresh copies or
 * emptied. Last, it re-reads the state and, for a draft already submitted to the backend, clears
 * the server receipt id and recalculates the receipt.
 */
package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import receipt.ReceiptDraft
import java.util.UUID

class CancelProcessingPaymentsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val credentialsRepository: CredentialsRepository,
    private val receiptProcessor: ReceiptProcessor,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<CancelProcessingPaymentsCase.Result, CancelProcessingPaymentsCase.Param>(
    threadExecutor,
    postExecutionThread
) {

    private suspend fun resetOrderNumberIfNecessary() {
        val processingState = processingReceiptStateRepository.getLatest()
        // Only a new sale (a draft) already submitted to the fiscal backend loses that
        // submission. Otherwise the state is left untouched.
        if (processingState.receipt !is ReceiptDraft || processingState.serverReceiptId == null) {
            return
        }

        // The receipt is recalculated from the draft after the reset.
        val newProcessingState = processingState
            .copy(serverReceiptId = null, receipt = calculator.calculateReceipt("CancelProcessingPaymentsCase", processingState.receipt))

        processingReceiptStateRepository.saveState(newProcessingState)
        credentialsRepository.fetchDeviceId()
    }

    /**
     * Copied items get new UUIDs but keep each payment's type and paid amount; with copyPayments
     * false the receipt is left with no payments.
     */
    private suspend fun resetPaymentState(copyPayments: Boolean, processingState: ProcessingReceiptState) {
        val payments = if (copyPayments) {
            processingState.paymentsState.distributedPayments.map {
                PaymentRecord.PaymentItem(
                    id = UUID.randomUUID(),
                    paymentType = it.paymentType,
                    paidAmount = it.paidAmount
                )
            }
        } else {
            emptyList()
        }
        val newProcessingState =
            processingState.withPaymentsState(processingState.paymentsState.withPayments(payments))

        processingReceiptStateRepository.saveState(newProcessingState)

        // Runs after saveState, so the state it re-reads through getLatest is requested after the
        // new payments were stored.
        resetOrderNumberIfNecessary()
    }

    override fun buildUseCaseObservable(param: Param): Single<Result> = rxSingle(dispatcher) {
        val processingState = processingReceiptStateRepository.getLatest()
        // Only paid PayGate payments count; an unpaid PayGate payment does not trigger the
        // confirmation.
        val hasCardPayment = processingState.paymentsState.distributedPayments.any {
            it.paymentType.method == PaymentType.Method.PayGate
                && it.isPaid
        }
        // For example, with one paid PayGate payment and the default Param, the result is
        // NEED_PAYGATE_CONFIRMATION and nothing is processed or saved. A second call with
        // paygateCancelConfirmed = true goes on to the reset.
        if (hasCardPayment && !param.paygateCancelConfirmed) {
            return@rxSingle Result.NEED_PAYGATE_CONFIRMATION
        }

        // PayGate payments are never passed here, only paid payments of other methods.
        processingState.paymentsState.distributedPayments.filter {
            it.isPaid
                && it.paymentType.method != PaymentType.Method.PayGate
        }.forEach {
            receiptProcessor.handlePaymentByConnectionType(it)
        }

        // reset payments, keeping the payment methods if requested
        resetPaymentState(copyPayments = param.keepPaymentMethods, processingState)

        return@rxSingle Result.SUCCESS
    }

    /**
     * Both flags default to false, so a default Param requires confirmation for paid PayGate
     * payments and clears all payments.
     */
    data class Param(
        val paygateCancelConfirmed: Boolean = false,
        val keepPaymentMethods: Boolean = false
    )

    enum class Result {
        SUCCESS,
        NEED_PAYGATE_CONFIRMATION
    }
}
