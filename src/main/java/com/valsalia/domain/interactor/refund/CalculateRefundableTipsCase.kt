/*
 * Caps a requested tip refund at the tips still refundable in the pending refund state, and throws
 * IllegalArgumentException when that state or its tips item is absent.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.Dispatchers

class CalculateRefundableTipsCase(
    private val refundMainStateRepository: RefundRepository,
) : UseCase<CalculateRefundableTipsCase.TipsParam, Long>(Dispatchers.Unconfined) {

    data class TipsParam(val requestedTipsToRefund: Long) {
        override fun toString(): String = "Param(requestedTipsToRefund=$requestedTipsToRefund)"
    }

    override suspend fun execute(param: TipsParam): Long {
        val refundState = refundMainStateRepository.getPendingRefunds() ?: throw IllegalArgumentException("Refund state cannot be null")
        val tipsItem = refundState.tipsItem ?: throw IllegalArgumentException("Tips item cannot be null in refund state")
        // Example: 800 tips with 300 already refunded leave 500, so a request of 700 returns 500,
        // while a request of 200 passes unchanged.
        val availableTips = tipsItem.tips - tipsItem.tipsRefunded
        return param.requestedTipsToRefund.coerceAtMost(availableTips)
    }
}
