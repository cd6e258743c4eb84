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
) : SingleUseCase<CancelProcessingPaymentsCase.Param, CancelProcessingPaymentsCase.Result>(
    threadExecutor,
    postExecutionThread
) {

    private suspend fun resetOrderNumberIfNecessary() {
        val processingState = processingReceiptStateRepository.getLatest()
        // Only a closed receipt that has a transaction gets its order number reset. Otherwise the
        // state is left untouched.
        if (processingState.receiptState !is ReceiptDraft || processingState.transaction == null) {
            return
        }

        // The receipt is recalculated from the closed receipt state after the reset.
        val newProcessingState = processingState.resetOrderNumber()
            .copy(receipt = calculator.calculate("CancelProcessingPaymentsCase", processingState.receiptState))

        processingReceiptStateRepository.saveState(newProcessingState)
        credentialsRepository.fetchDeviceId()
    }

    private suspend fun resetPaymentState(copyPayments: Boolean, processingState: ProcessingReceiptState) {
        val payments = if (copyPayments) {
            // Every distributed payment is copied, active or not, with a fresh UUID but the same
            // type and amount.
            processingState.paymentsState.distributedPayments.map {
                PaymentRecord.PaymentItem(
                    uuid = UUID.randomUUID(),
                    paymentType = it.paymentType(),
                    amount = it.amount()
                )
            }
        } else {
            emptyList()
        }
        val newProcessingState =
            processingState.withPaymentsState(processingState.paymentsState.withPayments(payments))

        processingReceiptStateRepository.saveState(newProcessingState)

        // This runs after the save because it reloads the state from the repository. Run earlier,
        // its save would overwrite the new payments.
        resetOrderNumberIfNecessary()
    }

    override fun buildUseCaseObservable(param: Param): Single<Result> = rxSingle(dispatcher) {
        val processingState = processingReceiptStateRepository.getLatest()
        val hasCardPayment = processingState.paymentsState.distributedPayments.any {
            it.paymentType().method() == PaymentType.Method.CardMethod
                && it.isActive()
        }
        // Returns before anything is changed. The caller must run again with
        // paygateCancelConfirmed set to true.
        if (hasCardPayment && !param.paygateCancelConfirmed) {
            return@rxSingle Result.NEED_PAYGATE_CONFIRMATION
        }

        // Card payments are never passed here, only active payments of other methods.
        processingState.paymentsState.distributedPayments.filter {
            it.isActive()
                && it.paymentType().method() != PaymentType.Method.CardMethod
        }.forEach {
            receiptProcessor.handlePaymentByConnectionType(it)
        }

        // reset payments, keeping the payment methods if requested
        resetPaymentState(copyPayments = param.keepPaymentMethods, processingState)

        return@rxSingle Result.SUCCESS
    }

    data class Param(
        val paygateCancelConfirmed: Boolean = false,
        val keepPaymentMethods: Boolean = false
    )

    enum class Result {
        SUCCESS,
        NEED_PAYGATE_CONFIRMATION
    }
}
