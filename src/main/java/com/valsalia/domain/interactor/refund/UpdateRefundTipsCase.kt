/*
 * Sets how much tip the pending refund should return. execute delegates to the overridable
 * updateTips, which loads the pending refund state from the repository, checks the requested
 * amount against the tips still left, and hands SaveRefundStateCase a copy with only tipsToRefund
 * changed. Nothing is saved when there is no pending state or the amount is out of range.
 */
package com.valsalia.domain.interactor.refund

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.RefundRepository

open class UpdateRefundTipsCase(
        private val refundMainStateRepository: RefundRepository,
        private val saveRefundStateCase: SaveRefundStateCase,
        dispatcher: kotlinx.coroutines.CoroutineDispatcher)
    : UseCase<UpdateRefundTipsCase.Param, Unit>(dispatcher) {

    override suspend fun execute(param: Param) = updateTips(param)

    protected open suspend fun updateTips(tipsParam: Param) {

        with(tipsParam) {
            // Updating tips needs a refund already in progress, so a missing state is rejected.
            val pendingRefundState =
                    refundMainStateRepository.getPendingRefunds()
                            ?: throw  IllegalArgumentException(
                                    "Refund state cannot be null"
                            )
            // Tips to refund may not be negative nor exceed the tips that are still left after earlier refunds
            if (tipsToRefund < 0 ||
                    tipsToRefund > pendingRefundState.tipsItem.tips - pendingRefundState.tipsItem.tipsRefunded) {

                // Thrown for both bounds: with tips 500 and 200 already refunded, 0 to 300 pass,
                // while -1 and 301 both end here.
                throw  IllegalArgumentException(
                        "Tips to refund cannot be negative"
                )
            }
            // The copy keeps tips, tipsRefunded and every other state field as they were.
            saveRefundStateCase.invoke(pendingRefundState.copy(tipsItem = pendingRefundState.tipsItem.copy(tipsToRefund = tipsToRefund)))
        }


    }

    data class Param(
            val tipsToRefund: Long,
    )

}
