/*
 * Clamps the refund quantity of one receipt item after a plus, minus or set action. The upper
 * bound is the item's sold quantity less what earlier refunds already returned, read by server id
 * from the repository's pending refund state. A missing state or item throws
 * IllegalArgumentException.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.Dispatchers

class CalculateRefundableQuantityCase(
    private val refundMainStateRepository: RefundRepository,
) : UseCase<CalculateRefundableQuantityCase.Param, Long>(Dispatchers.Unconfined) {

    /**
     * PLUS and MINUS step from quantityToRefund; only SET reads requestedQuantityToRefund.
     */
    data class Param(val itemServerId: Long, val quantityToRefund: Long, val requestedQuantityToRefund: Long?, val action: Action) {
        enum class Action { PLUS, MINUS, SET }
    }

    override suspend fun execute(param: Param): Long {
        val refundState = refundMainStateRepository.getPendingRefunds() ?: throw IllegalArgumentException("Refund state cannot be null")
        val receiptItem = refundState.mapArchiveReceiptItems[param.itemServerId] ?: throw IllegalArgumentException("Item with serverId $param not found in refund draft")
        val alreadyRefunded = refundState.mapRefundedReceiptItemQuantities[param.itemServerId] ?: 0L
        // Example: 5000 sold with 2000 already refunded gives maxQuantity 3000, so PLUS from 2500
        // returns 3000 rather than 3500.
        val maxQuantity = receiptItem.quantity - alreadyRefunded
        // PLUS and MINUS change the quantity by a step of 1000
        return when (param.action) {
            Param.Action.PLUS -> (param.quantityToRefund + 1000L).coerceAtMost(maxQuantity)
            // MINUS bottoms out at one step, not zero, and is also capped at maxQuantity.
            Param.Action.MINUS -> (param.quantityToRefund - 1000L).coerceAtLeast(1000L).coerceAtMost(maxQuantity)
            // SET throws IllegalArgumentException when requestedQuantityToRefund is null, and
            // unlike MINUS it can return 0.
            Param.Action.SET -> requireNotNull(param.requestedQuantityToRefund).coerceIn(0L, maxQuantity)
        }
    }
}
