package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Sets how much of one sold line the refund draft returns; 0 takes the line off the refund. The
 * draft is saved through [SaveRefundStateCase], which recalculates the refund.
 */
class UpdateRefundItemQuantityCase(
    private val refundMainStateRepository: RefundRepository,
    private val saveRefundStateCase: SaveRefundStateCase,
    dispatcher: CoroutineDispatcher
) : UseCase<UpdateRefundItemQuantityCase.Param, Unit>(dispatcher) {

    override suspend fun execute(param: Param) {
        val state = refundMainStateRepository.getPendingRefunds()
            ?: throw IllegalArgumentException("Refund state cannot be null")
        val soldItem = state.mapArchiveReceiptItems[param.itemId]
            ?: throw IllegalArgumentException("Item with serverId ${param.itemId} not found in refund draft")
        val refunded = state.mapRefundedReceiptItemQuantities[param.itemId] ?: 0L
        // Nothing below zero, nor more than was sold and not refunded yet.
        if (param.quantity < 0 || param.quantity > soldItem.quantity - refunded) {
            throw IllegalArgumentException("Quantity to refund ${param.quantity} is out of range")
        }
        val product = state.mapProductItemsToRefund[param.itemId]
            ?: RefundMainState.RefundItem.Product(soldItem, refunded, null)
        val child = if (param.quantity == 0L) null
        else product.receiptItemToRefund?.withQuantity(param.quantity) ?: soldItem.createChild(param.quantity)
        val refund = state.newReceiptRefund
        val children = refund.listRefundReceiptItems.filter { it.parentReceiptItemLocalUUID != soldItem.localUUID } + listOfNotNull(child)
        saveRefundStateCase(
            state.copy(
                mapProductItemsToRefund = state.mapProductItemsToRefund + (param.itemId to product.copy(receiptItemToRefund = child)),
                newReceiptRefund = refund.copy(listRefundReceiptItems = children)
            )
        )
    }

    data class Param(val itemId: Long, val quantity: Long)
}
