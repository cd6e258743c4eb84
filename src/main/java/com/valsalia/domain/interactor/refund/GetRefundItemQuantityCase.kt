/*
 * Reports an item's name together with the quantity currently set to refund for it, both read by
 * server id from the pending refund state.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher

open class GetRefundItemQuantityCase(
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Long, GetRefundItemQuantityCase.ItemQuantityResult>(dispatcher) {

    data class ItemQuantityResult(val name: String, val quantityToRefund: Long) {
        override fun toString(): String = "Result(name=$name, quantityToRefund=$quantityToRefund)"
    }

    /**
     * Throws IllegalArgumentException when there is no pending state or when the server id is not
     * among the archived receipt items.
     */
    override suspend fun execute(itemServerId: Long): ItemQuantityResult {
        val refundState = refundMainStateRepository.getPendingRefunds() ?: throw IllegalArgumentException("Refund state cannot be null")
        val receiptItem = refundState.mapArchiveReceiptItems[itemServerId] ?: throw IllegalArgumentException("Item with serverId $itemServerId not found in refund draft")
        // A quantity already chosen in the draft takes precedence. Otherwise, including when the
        // draft entry has no receiptItemToRefund, the default is everything not yet refunded. For
        // example, 4000 sold minus 1000 refunded gives 3000.
        val qQuantityModel = refundState.mapProductItemsToRefund[itemServerId]
            ?.receiptItemToRefund?.quantity ?: (
                receiptItem.quantity - (refundState.mapRefundedReceiptItemQuantities[itemServerId] ?: 0L)
                )
        return ItemQuantityResult(receiptItem.name, qQuantityModel)
    }

}
