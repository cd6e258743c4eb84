/*
 * Reads the pending refund state from the repository and returns only the tips amount that the
 * refund currently returns, wrapped in a one-field result.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetRefundTipsCase(
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetRefundTipsCase.Result>(dispatcher) {


    override suspend fun execute(params: Unit): Result {
        // Throws IllegalArgumentException with this message when no pending refund is saved, so a
        // refund state must be saved first.
        val refundState = requireNotNull(refundMainStateRepository.getPendingRefunds()) {
            "Refund state cannot be null"
        }
        // The tips the draft refunds now, as last set on it.
        val tipsToRefund = refundState.tipsItem.tipsToRefund
        return Result(
            tipsToRefund
        )
    }

    data class Result(
        val tipsToRefund: Long
    )

}
