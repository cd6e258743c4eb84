/*
 * Reverses loyalty reward redemptions on the latest processing receipt. execute returns Success at
 * once when no applicable discount is flagged teyaLoyalty. Otherwise it awaits the config fetch
 * result: if it is true, it asks the rewards remote to cancel the redemption for the receipt id;
 * if not, it strips redemptions locally. Local removal drops all redemptions, recalculates the
 * receipt and sets the payment amount before saving. A declined remote cancel leaves the state
 * unchanged and yields Rejected.
 */
package com.valsalia.domain.interactor.rewards

import com.valsalia.core.common.LogException
import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.remote.RewardsRemote.CancelResult.CancelDeclined
import com.valsalia.domain.remote.RewardsRemote.CancelResult.CancelSuccess
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.rethrowIfCancelled
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import logging2.Logger2
import pricing.ReceiptDiscountCalculator
import java.util.UUID

class ReverseRewardRedemptionsCase(
    private val rewardsRemote: RewardsRemote,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val systemServices: ISystemServices,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ReverseRewardRedemptionsCase.ReverseResult>(dispatcher) {

    companion object {
        private const val TAG = "ReverseRewardRedemptionsCase"
    }

    sealed class ReverseResult {
        data object Rejected : ReverseResult()
        data object RemovedLocally : ReverseResult()
        data object Success : ReverseResult()
    }

    override suspend fun execute(param: Unit): ReverseResult {
        val original = processingReceiptStateRepository.getLatest()
        if (original.receipt.applicableDiscounts.none(Discount::teyaLoyalty)) return ReverseResult.Success

        // The boolean from fetchConfig alone chooses the path; false skips the remote entirely.
        val connected = systemServices.fetchConfig().await()
        return if (connected) {
            reverseRemotely(original.id)
        } else {
            removeRedemptionsLocally()
            ReverseResult.RemovedLocally
        }
    }

    /**
     * A thrown remote call still removes redemptions locally and ends as RemovedLocally through
     * getOrDefault, while coroutine cancellation is rethrown instead.
     */
    private suspend fun reverseRemotely(receiptUuid: UUID): ReverseResult =
        runCatching { rewardsRemote.cancelRedemption(receiptUuid) }
            .rethrowIfCancelled()
            .onFailure {
                Logger2.error(TAG, exception = LogException("reverseRewards", it))
                removeRedemptionsLocally()
            }
            .map {
                when (it) {
                    is CancelSuccess -> {
                        removeRedemptionsLocally()
                        ReverseResult.Success
                    }
                    is CancelDeclined -> ReverseResult.Rejected
                }
            }
            .getOrDefault(ReverseResult.RemovedLocally)

    private suspend fun removeRedemptionsLocally() {
        // Reloads the state rather than reusing execute's copy, so it works on whatever was saved
        // last.
        processingReceiptStateRepository.getLatest()
            .removeAllRewardRedemptions()
            .let { state ->
                state.copy(
                    receipt = saleReceiptCalculator.calculateReceipt(TAG, state.receipt),
                )
            }
            .let { state -> state.updatePaymentStateAmount(state.receipt.calculation.finalAmount) }
            .also { updated ->
                processingReceiptStateRepository.saveState(updated)
            }
    }
}
