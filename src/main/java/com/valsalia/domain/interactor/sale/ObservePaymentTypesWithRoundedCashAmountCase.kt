/*
 * Combines the live processing receipt state with a one-time load of the store and publishes, as
 * an RxJava Observable, the payment types, the cash amount to pay, banknote suggestions for that
 * amount and the receipt. The store is loaded once per subscription and reused for every later
 * receipt state, so each new state produces one Result.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.processor.PaymentRounding
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.utils.CashSuggester
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asObservable
import receipt.DiscountedReceiptSale

class ObservePaymentTypesWithRoundedCashAmountCase(
    private val paymentTypeRepository: PaymentTypeRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<ObservePaymentTypesWithRoundedCashAmountCase.Result, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Nothing is emitted until the store has loaded and the first receipt state has arrived. After
     * that, the transform reruns on each new receipt state with the same store value. The cash
     * rules come from the first payment type whose method is Cash.
     */
    override fun buildUseCaseObservable(param: Unit): Observable<Result> =
            combine(
                processingReceiptStateRepository.observe(),
                flow { emit(ownerProfileRepository.loadStore()) },
                transform = { processingReceiptState, moneyFormat ->
                    val preparedReceipt = processingReceiptState.paymentsState
                    val cashPaymentType =
                        preparedReceipt.paymentTypes.firstOrNull { it.method == PaymentType.Method.Cash }
                    // With a cash payment type the total is rounded by its rules, otherwise it is taken as is
                    val roundedCashAmount = if (cashPaymentType != null) {
                        // Only the first part of the pair returned by roundAmount is kept as the
                        // amount.
                        PaymentRounding.roundAmount(preparedReceipt.totalAmount, cashPaymentType).first
                    } else {
                        preparedReceipt.totalAmount
                    }
                    val bankNoteValues = CashSuggester.suggest(moneyFormat, roundedCashAmount)
                    Result(
                        types = preparedReceipt.paymentTypes,
                        roundedCashAmount = roundedCashAmount,
                        receipt = processingReceiptState.receipt,
                        bankNoteValues = bankNoteValues,
                        fiscalIntegration = preparedReceipt.fiscalIntegration
                    )
                }
            ).asObservable()

    data class Result(
        val types: List<PaymentType>,
        val roundedCashAmount: Long,
        val receipt: DiscountedReceiptSale,
        val bankNoteValues: List<Long>,
        val fiscalIntegration: OwnerProfile.FiscalIntegration
    )

}
