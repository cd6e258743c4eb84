/*
 * Removes the given discounts, and optionally the bonus amount, from the latest processing receipt
 * state, recalculates the receipt and saves it, completing with no value. buildUseCaseObservable
 * reads the state, transforms it through the private removeReceiptDiscounts extension, then saves,
 * all inside one rxCompletable on the dispatcher.
 */
package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.rxCompletable

class RemoveReceiptDiscountsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<RemoveReceiptDiscountsCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param) = rxCompletable(dispatcher) {
        // The save happens only after the transform returns, so a failure during removal or
        // recalculation leaves the stored state unchanged.
        processingReceiptStateRepository.getLatest().removeReceiptDiscounts(param)
            .also { processingReceiptStateRepository.saveState(it) }
    }

    private fun ProcessingReceiptState.removeReceiptDiscounts(param: Param): ProcessingReceiptState {

        val discountKeys: List<DiscountKey> = param.discountKeys

        // fold passes the state through each key in order, so keys [k1, k2] give
        // this.removeDiscount(k1).removeDiscount(k2); an empty list leaves it unchanged.
        // Afterwards the bonus amount is set to 0 only when isBonusDiscountRemoved is true.
        val withoutDiscounts = discountKeys.fold(this) { state, discountKey ->
            state.removeDiscount(discountKey)
        }.let { state ->
            if (param.isBonusDiscountRemoved) state.withBonusAmount(0) else state
        }

        //recalculate to correctly calculate final totals
        // The saved totals are the recalculated ones, so the stored amount matches the remaining
        // discounts.
        return withoutDiscounts.copy(
            receipt = calculator.calculateReceipt("RemoveReceiptDiscountsCase", withoutDiscounts.receipt)
        )
    }

    /**
     * With an empty discountKeys list, only the bonus flag and the recalculation change the saved
     * state.
     */
    data class Param(val discountKeys: List<DiscountKey>, val isBonusDiscountRemoved: Boolean)
}
