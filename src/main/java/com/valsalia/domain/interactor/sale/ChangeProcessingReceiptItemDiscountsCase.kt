/*
 * Replaces the discounts of the receipt item being processed with the given map, merged with the
 * item's current amount-type discounts. It saves the resulting state without committing the item.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

/**
 * Save item discounts
 */
class ChangeProcessingReceiptItemDiscountsCase(
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        threadExecutor: TaskExecutor)
    : UseCase<Map<DiscountKey, Discount>, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {

    override suspend fun execute(param: Map<DiscountKey, Discount>) = updateDiscounts(param)

    /**
     * On a key clash, the item's current AMOUNT discount wins over the passed one. Non-AMOUNT
     * discounts that are not in the argument are dropped, and a missing item or discounts map
     * leaves the argument as it is.
     */
    protected suspend fun updateDiscounts(discounts: Map<DiscountKey, Discount>) = processingReceiptStateRepository
            .getLatest()
            .let { state ->
                state.changeProcessingReceiptItemDiscounts(discounts +
                        (state.processingItem?.item?.discounts?.filterValues { it.calculationType == Discount.CalculationType.AMOUNT }
                                ?: emptyMap()))
            }
            .also { state -> processingReceiptStateRepository.saveState(state) }
}
