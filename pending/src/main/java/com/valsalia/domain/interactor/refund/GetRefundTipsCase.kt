package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetRefundTipsCase(
    private val refundMainStateRepository: RefundRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<GetRefundTipsCase.Result, Unit>(dispatcher) {


    override suspend fun execute(params: Unit): Result {
        // Throws IllegalArgumentException when no pending refund is stored.
        val refundState = requireNotNull(refundMainStateRepository.pendingRefunds()) {
            "Refund state cannot be null"
        }
        // Tips net of added taxes take priority. Only when that is not positive is the added-tax
        // share used, e.g. 1100 - 1000 = 100.
        val tipsToRefund = if (refundState.tipsItem.finalAmountWithoutAddedTaxes > 0) {
            refundState.tipsItem.finalAmountWithoutAddedTaxes
        } else {
            refundState.tipsItem.finalAmount - refundState.tipsItem.finalAmountMinusAddedTax
        }
        return Result(
            tipsToRefund
        )
    }

    data class Result(
        val tipsToRefund: Long
    )

}
