/*
 * Pairs each processing-receipt state with its customer's email, found by customer id, and joins
 * that pair with the owner's country code to build a Result. The coroutine flow is converted to an
 * RxJava Observable to fit the ObservableUseCase base class, which gets the task executor and
 * permission source for threading. The Japan receipt flag is set only when the country is JP and
 * the printer pool has at least one receipt printer.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.CustomerRepository
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Observes the data needed once a payment is finished
 */
@Suppress("CanBeParameter")
class ObservePaymentFinishedDataCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val customerRepository: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printerPool: PrinterPool,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<ObservePaymentFinishedDataCase.Result, Unit>(threadExecutor, postExecutionThread) {


    /**
     * Nothing is emitted until the owner profile gives its country code. That read runs
     * once per subscription, and later receipt-state changes reuse the same code. Printers are
     * checked again on each emission. The email is the receipt customer's: null when there is no customer, no match, or
     * no email.
     */
    override fun buildUseCaseObservable(params: Unit): Observable<Result> =
        combine(
            processingReceiptStateRepository.observe().map { state ->
                state to state.customerId?.let { customerRepository.getCustomerById(it) }?.email
            },
            flow { emit(ownerProfileRepository.getCountry()) }) { (receiptState, email), countryCode ->
            Result(
                receiptState = receiptState,
                paymentState = receiptState.paymentsState,
                customerEmail = email,
                useJapanReceipt = countryCode == CountryCode.JP &&
                        printerPool.receiptPrinters.isNotEmpty()
            )
        }.asObservable()


    /**
     * Holds the values built in buildUseCaseObservable, where paymentState is taken from
     * receiptState.paymentsState. Both fields still take part in equals and hashCode.
     */
    class Result(
        val receiptState: ProcessingReceiptState,
        val paymentState: ProcessingPaymentsState,
        val customerEmail: String?,
        val useJapanReceipt: Boolean
    ) {
        // Compares all four fields one by one. Two Results built from equal receipt states, with
        // the same email and flag, are therefore equal. State equality depends on the state
        // classes' own equals.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (receiptState != other.receiptState) return false
            if (paymentState != other.paymentState) return false
            if (customerEmail != other.customerEmail) return false
            if (useJapanReceipt != other.useJapanReceipt) return false

            return true
        }

        // Folds the field hashes with a multiplier of 31, so equal Results give equal hashes. A
        // null email adds 0, and a Boolean hashes to 1231 for true or 1237 for false. For example,
        // with state hashes r and p, no email, and a true flag, the result is
        // ((r*31+p)*31+0)*31+1231.
        override fun hashCode(): Int {
            var result = receiptState.hashCode()
            result = 31 * result + paymentState.hashCode()
            result = 31 * result + (customerEmail?.hashCode() ?: 0)
            result = 31 * result + useJapanReceipt.hashCode()
            return result
        }

        // Lists all four fields, and a missing email prints as null.
        override fun toString(): String {
            return "Result(" +
                    "receiptState=$receiptState, " +
                    "paymentState=$paymentState, " +
                    "customerEmail=$customerEmail, " +
                    "useJapanReceipt=$useJapanReceipt" +
                    ")"
        }
    }
}
