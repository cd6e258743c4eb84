/*
 * Finds a cash payment among the distributed payments of the processing receipt and suggests
 * banknote values for its amount. The receipt state and the store data are both loaded inside one
 * coroutine-backed Single. The store data is passed to CashSuggester together with the payment
 * amount. An unknown id or a non-cash payment yields an empty RxNullable rather than an error.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.utils.CashSuggester
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

open class GetPartialCashPaymentCase(private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
                                     private val ownerProfileRepository: OwnerProfileRepository,
                                     threadExecutor: TaskExecutor,
                                     postExecutionThread: SchedulerProvider)
    : SingleUseCase<RxNullable<GetPartialCashPaymentCase.Result>, UUID>(threadExecutor, postExecutionThread) {

    /**
     * The id must match a distributed payment; the payment's method must be Cash, or the result is
     * empty.
     */
    override fun buildUseCaseObservable(param: UUID): Single<RxNullable<Result>> {
        return rxSingle(dispatcher) {
            val state = processingReceiptStateRepository.getLatest()

            // The store data is loaded on every call, even when the payment turns out not to be
            // cash.
            val moneyFormat = ownerProfileRepository.loadStore()

            state.paymentsState.distributedPayments
                    .firstOrNull { it.id == param }
                    ?.takeIf { it.paymentType.method == PaymentType.Method.Cash }
                    ?.let { Result(it, CashSuggester.suggest(moneyFormat, it.amount)).toRxNullable<Result>() }
                    ?: RxNullable.empty<Result>()
        }
    }

    /**
     * bankNoteValues holds CashSuggester's output for payment.amount.
     */
    data class Result(val payment: PaymentRecord.PaymentItem,
                      val bankNoteValues: List<Long>)
}
